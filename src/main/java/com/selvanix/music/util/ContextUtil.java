/*
 * Static accessor that returns whatever ContextHolder.getAppContext returns, so callers need not
 * reach the holder.
 */
package com.selvanix.music.util;

import android.content.Context;

/**
 * The application context, as set in {@link ContextHolder#init}.
 */
public final class ContextUtil {

    private ContextUtil() {
    }

    public static Context getContext() {
        return ContextHolder.getAppContext();
    }
}
