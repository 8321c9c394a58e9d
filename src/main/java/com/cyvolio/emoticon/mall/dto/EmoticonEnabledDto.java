/*
 * Pairs a list of ids with a single Boolean enabled flag; either may be null when unset.
 */
package com.cyvolio.emoticon.mall.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class EmoticonEnabledDto extends AbstractDto {
	private List<Long> ids;
	private Boolean enabled;
}
