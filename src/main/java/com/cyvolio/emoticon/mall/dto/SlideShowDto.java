/*
 * Empty transfer object for slide shows that adds nothing to AbstractDto.
 */
package com.cyvolio.emoticon.mall.dto;

public class SlideShowDto extends AbstractDto {
}
