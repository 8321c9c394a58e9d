/*
 * Groups one EmoticonPackDto with a list of EmoticonDto items, built through Lombok's builder or
 * constructors.
 */
package com.cyvolio.emoticon.mall.dto;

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
public class EmoticonWrapper extends AbstractDto {
	private EmoticonPackDto emoticonPack;
	private List<EmoticonDto> emoticons;
}
