/*
 * States that a proxy records and reports through getPlayStatus.
 */
package com.ali.music.media.player;

/**
 * @description 媒体播放器状态
 */
public enum PlayStatus {
	STATUS_PLAYING,

	STATUS_PAUSED,

	STATUS_STOPPED,

	STATUS_ERROR,
	
	STATUS_LOADING,
}
