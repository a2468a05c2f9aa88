package com.selvanix.music.eventcenter;

/**
 * Event Model 定义
 * 利用接口技巧,提供方便的定义event
 * 没有任何可执行的代码,是一个标记接口,继承自此接口表示定义了一个Event Model
 */
public interface IEvent {
}
