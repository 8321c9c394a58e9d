/*
 * Fixed popularity points for each action kind: download 15, share 6, favorite 40.
 */
package com.cyvolio.emoticon.mall.constant;

public enum Action {
	DOWNLOAD(15), SHARE(6), FAVORITE(40);
	private int popularity = 0;
	
	private Action(int popularity) {
		this.popularity = popularity;
	}
	
	public int getPopularity() {
		return this.popularity;
	}
}
