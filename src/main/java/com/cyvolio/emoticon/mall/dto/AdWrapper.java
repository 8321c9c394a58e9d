/*
 * Bundles one Ad entity with a list of AdImage entities as a single DTO; Lombok supplies its
 * builder, accessors and both constructors.
 */
package com.cyvolio.emoticon.mall.dto;

import com.cyvolio.emoticon.mall.domain.Ad;
import com.cyvolio.emoticon.mall.domain.AdImage;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class AdWrapper extends AbstractDto {
	private Ad ad;
	private List<AdImage> adImages;
}
