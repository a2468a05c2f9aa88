/*
 * Holds process-wide static slots for a UI bridge and a message bridge, filled through the setters
 * and read through the getters.
 */
package com.selvanix.music.common.service.business.bridge;

public class Bridge {
    /**
     * Stays null until setUiBaseBridge runs, so getUiBaseBridge can return null.
     */
    private static IUiBaseBridge mUiBaseBridge;
    private static IMessageBridge mMessageBridge;

    public static IUiBaseBridge getUiBaseBridge() {
        return mUiBaseBridge;
    }

    public static void setUiBaseBridge(IUiBaseBridge bridge) {
        mUiBaseBridge = bridge;
    }

    public static IMessageBridge getMessageBridge() {
        return mMessageBridge;
    }

    public static void setMessageBridge(IMessageBridge bridge) {
        mMessageBridge = bridge;
    }
}
