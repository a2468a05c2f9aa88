/*
 * Reports enabled exactly when ContextHolder holds a non-null application context, checked anew on
 * every call.
 */
package com.selvanix.music.util;

/**
 * Whether the app's music services can run: they need the application context set in
 * {@link ContextHolder#init}.
 */
public final class MusicUtil {

    private MusicUtil() {
    }

    public static boolean isEnabled() {
        return ContextHolder.getAppContext() != null;
    }
}
