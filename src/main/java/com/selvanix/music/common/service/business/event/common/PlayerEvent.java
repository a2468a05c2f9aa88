/*
 * Pairs a PlayerEventType with one payload of type T; both are mutable, and the no-argument
 * constructor leaves the type null until setType.
 */
package com.selvanix.music.common.service.business.event.common;

import com.selvanix.music.eventcenter.IEvent;

/**
 * 播放器事件
 */
public class PlayerEvent<T> implements IEvent {
	private PlayerEventType mType;
	private T obj;

	public PlayerEvent() {}

	public PlayerEvent(PlayerEventType type) {
		this.mType = type;
	}

	public PlayerEventType getType() {
		return mType;
	}

	public void setType(PlayerEventType type) {
		this.mType = type;
	}

	public T getObj() {
		return obj;
	}

	public void setObj(T obj) {
		this.obj = obj;
	}

}
