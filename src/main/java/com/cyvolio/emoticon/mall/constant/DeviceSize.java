/*
 * Lists four device size codes: SS, SM, MS and LS.
 */
package com.cyvolio.emoticon.mall.constant;

public enum DeviceSize {
	SS, SM, MS, LS
}
