package com.selvanix.music.common.service.business.model;

/**
 * 歌曲，歌词状态
 */
public enum SongStatus {
	/**
	 * code() gives the numeric value; codes skip 4 and 5, so do not use ordinal().
	 */
	normal(0),
    newRelease(1),//上新
    unReleased(2),//未发行
    offShelve(3),//下架 1en
    oneBlock(6),//1位下架(3enk)
    allOffShelve(7),//1en包含3位下架(7en)
    allBlock(8);//1enk(8enk)

	final int status;

	SongStatus(int status) {
		this.status = status;
	}

	public int code() {
		return status;
	}
}
