/*
 * Names the two mobile platforms a device can be: iOS or Android.
 */
package com.cyvolio.emoticon.mall.constant;

public enum DeviceType {
	IOS, ANDROID
}
