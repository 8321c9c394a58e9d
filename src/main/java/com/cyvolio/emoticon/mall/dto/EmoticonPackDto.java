/*
 * Empty transfer object for emoticon packs that adds nothing to AbstractDto.
 */
package com.cyvolio.emoticon.mall.dto;

public class EmoticonPackDto extends AbstractDto {
}
