/*
 * Flat holder for one emoticon's id, name, two URLs and GIF flag.
 */
package com.cyvolio.emoticon.mall.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class EmoticonDto extends AbstractDto {
	private Long id;
	private String name;
	private String displayUrl;
	private String downloadUrl;
	/**
	 * Because this is a Boolean wrapper, Lombok names the accessors getIsGIF and setIsGIF.
	 */
	private Boolean isGIF;
}
