/*
 * Keeps static registries for five bridge interfaces that callers install with setters and read
 * with getters. Four slots start null and return null until set. The hybrid slot starts with a
 * no-op implementation, and its setter rejects null, so getHybridBridge never returns null.
 */
package com.selvanix.music.common.service.business.bridge;

import android.support.annotation.NonNull;

import com.selvanix.music.common.service.business.bridge.impl.NotNullHybridBridgeImpl;

public class BusinessBridge {
    private static IWidgetBridge mWidgetBridge;
    private static IGlobalBridge mGlobalBridge;
    private static IMediaBridge mMediaBridge;
    private static ISongItemBridge mSongItemBridge;
    /**
     * Defaults to the do-nothing implementation so callers can use the hybrid bridge before any
     * real one is installed.
     */
    private static IHybridBridge mHybridBridge = new NotNullHybridBridgeImpl();

    public static IWidgetBridge getWidgetBridge() {
        return mWidgetBridge;
    }

    public static void setWidgetBridge(IWidgetBridge bridge) {
        mWidgetBridge = bridge;
    }

    public static IGlobalBridge getGlobalBridge() {
        return mGlobalBridge;
    }

    public static void setGlobalBridge(IGlobalBridge bridge) {
        mGlobalBridge = bridge;
    }

    public static IMediaBridge getMediaBridge() {
        return mMediaBridge;
    }

    public static void setMediaBridge(IMediaBridge bridge) {
        mMediaBridge = bridge;
    }
    public static ISongItemBridge getSongItemBridge() {
        return mSongItemBridge;
    }

    public static void setSongItemBridge(ISongItemBridge bridge) {
        mSongItemBridge = bridge;
    }

    public static IHybridBridge getHybridBridge() {
        return mHybridBridge;
    }

    public static void setHybridBridge(@NonNull IHybridBridge bridge) {
        // A null argument is ignored despite the annotation, keeping the previous bridge in place.
        if (bridge != null) {
            mHybridBridge = bridge;
        }
    }
}
