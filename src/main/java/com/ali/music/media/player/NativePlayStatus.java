/*
 * Player-level states with fixed integer codes from 1 to 5; value() returns a state's code and the
 * static valueOf(int) maps a code back.
 */
package com.ali.music.media.player;

/**
 * @description 播放器底层状态
 */
public enum NativePlayStatus {
	STATUS_STARTING(1),

	STATUS_PLAYING(2),

	STATUS_PAUSED(3),

	STATUS_STOPPED(4),
	
	STATUS_PREPARED(5);

	private int value = 0;

	private NativePlayStatus(int value) {
		this.value = value;
	}

	public static NativePlayStatus valueOf(int value) {
		NativePlayStatus state = null;
		// Any code outside 1 to 5 falls through every case and returns null, so callers must check
		// the result before using it.
		switch (value) {
		case 1:
			state = STATUS_STARTING;
			break;
		case 2:
			state = STATUS_PLAYING;
			break;
		case 3:
			state = STATUS_PAUSED;
			break;
		case 4:
			state = STATUS_STOPPED;
			break;
		case 5:
			state = STATUS_PREPARED;
			break;
		}
		return state;
	}

	public int value() {
		return this.value;
	}
}
