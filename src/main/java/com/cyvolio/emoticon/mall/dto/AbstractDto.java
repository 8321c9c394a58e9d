/*
 * Subclasses inherit a reflective toString that prints the simple class name, then each field as
 * name=value inside brackets.
 */
package com.cyvolio.emoticon.mall.dto;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AbstractDto {
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
