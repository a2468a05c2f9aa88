/*
 * Declares one query, isAppInited, answered by whichever implementation is registered through
 * BusinessBridge.setGlobalBridge.
 */
package com.selvanix.music.common.service.business.bridge;

public interface IGlobalBridge {
    boolean isAppInited();
}
