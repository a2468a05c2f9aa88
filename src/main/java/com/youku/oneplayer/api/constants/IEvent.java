/*
 * Base for the event interfaces, supplying the scheme and the message-type segments that event
 * strings embed.
 */
package com.youku.oneplayer.api.constants;

public interface IEvent {

    public static final String SCHEME = "kubus";
    //消息处理类型
    public static final String RESPONSE = "response";//提供接口返回值
    public static final String REQUEST = "request";//同步请求
    public static final String NOTIFICATION = "notification";//通知，即通知一个事情发生了，无其他处理

    public static final String ASYNC_REQUEST = "async_request";//异步请求，即请求对应的是一个异步耗时的过程

}
