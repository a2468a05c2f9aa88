/*
 * Declares a message-count service that can read the count, refresh everything or push a new
 * count.
 */
package com.selvanix.music.common.service.commoninterface;

public interface IMessageProxyService {
    String SERVICE_NAME = "IMessageProxyService";
    String PROXY_NAME = "IMessageProxy";

    int getMessageCount();

    void refreshAll();

    void refreshMessageCount(Integer count);

}
