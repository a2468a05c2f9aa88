/*
 * Declares one query returning a message count, installed through Bridge.setMessageBridge.
 */
package com.selvanix.music.common.service.business.bridge;

public interface IMessageBridge {
    int getMessageCount();
}
