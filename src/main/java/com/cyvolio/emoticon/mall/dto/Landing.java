/*
 * Aggregates a name, a downloaded flag and lists of slideshows, emoticon wrappers and emoticons
 * into one DTO.
 */
package com.cyvolio.emoticon.mall.dto;

import com.google.common.collect.Lists;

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
public class Landing extends AbstractDto {
	/**
	 * These initial values apply only through the no-args constructor; Lombok's builder ignores
	 * them, so fields left unset on the builder come out null.
	 */
	private String name = "";
	private Boolean downloaded = false;
	private List<SlideShowDto> slideShows = Lists.newArrayList();
	private List<EmoticonWrapper> emoticonWrappers = Lists.newArrayList();
	private List<EmoticonDto> emoticons = Lists.newArrayList();
}
