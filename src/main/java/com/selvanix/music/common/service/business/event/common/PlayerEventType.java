/*
 * Lists player event kinds, each tied to a fixed integer id that can be turned back into its
 * constant.
 */
package com.selvanix.music.common.service.business.event.common;

public enum PlayerEventType {
	prepare(1), playComplete(2), bufComplete(3), listChanged(5),
	stateChanged(6), modeChanged(7), error(8), inited(9), matchSong(10),
	matchList(11), notifyMain(13), startPlay(14),
	refreshSong(15), queryLocalSongDB(16), switchQuality(17), matchLocalSongByApi(18), degradeSuccess(19),
	preloadComplete(20), listChangedOnMainThread(21), actualPlay(22), manualPlay(23), manualPause(24);

	/**
	 * Ids are not consecutive: 4 and 12 have no constant.
	 */
	private final int id;

	PlayerEventType(int id) {
		this.id = id;
	}

	/**
	 * Maps an id back through an explicit switch rather than the id field, so a new constant needs
	 * its own case here. For example, 6 gives stateChanged, while 4, 12 or any unknown id gives
	 * null.
	 */
	public static PlayerEventType findById(int id) {
		PlayerEventType event = null;
		switch (id) {
			case 1:
				event = prepare;
				break;
			case 2:
				event = playComplete;
				break;
			case 3:
				event = bufComplete;
				break;
			case 5:
				event = listChanged;
				break;
			case 6:
				event = stateChanged;
				break;
			case 7:
				event = modeChanged;
				break;
			case 8:
				event = error;
				break;
			case 9:
				event = inited;
				break;
			case 10:
				event = matchSong;
				break;
			case 11:
				event = matchList;
				break;
			case 13:
				event = notifyMain;
				break;
			case 14:
				event = startPlay;
				break;
			case 15:
				event = refreshSong;
				break;
			case 16:
				event = queryLocalSongDB;
				break;
			case 17:
				event = switchQuality;
				break;
			case 18:
				event = matchLocalSongByApi;
				break;
			case 19:
				event = degradeSuccess;
				break;
			case 20:
				event = preloadComplete;
				break;
			case 21:
				event = listChangedOnMainThread;
				break;
			case 22:
				event = actualPlay;
				break;
			case 23:
				event = manualPlay;
				break;
			case 24:
				event = manualPause;
				break;
			default:
				break;
		}
		return event;
	}

	public int getId() {
		return id;
	}
}
