package com.selvanix.music.eventcenter;

/**
 * Event Register定义
 */
public interface IEventSubscriber {
	/**
	 * 获得注册对象的handled方法列表
	 */
    EventSubscriberDesc[] getEventSubscriberDescList();
}
