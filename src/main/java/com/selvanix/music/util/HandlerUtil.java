/*
 * Re-exposes ProcessUtil.mainHandler, whose reference is read once when this class initialises.
 */
package com.selvanix.music.util;

import android.os.Handler;

/**
 * The handler of the main thread.
 */
public final class HandlerUtil {

    public static final Handler mainHandler = ProcessUtil.mainHandler;

    private HandlerUtil() {
    }
}
