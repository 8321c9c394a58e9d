/*
 * Marks whether something is a whole emoticon pack or a single emoticon.
 */
package com.cyvolio.emoticon.mall.constant;

public enum Type {
	EMOTICON_PACK, EMOTICON
}
