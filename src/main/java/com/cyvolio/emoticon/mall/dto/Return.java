package com.cyvolio.emoticon.mall.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class Return extends AbstractDto {
	private int code;
	private String msg;

	/**
	 * A copy with this message; shared constants such as SUCCESS_RETURN stay unchanged.
	 */
	public Return msg(String msg) {
		return new Return(code, msg);
	}
}
