/*
 * Sets static vendor flags from Build.DISPLAY; they stay false until check is called.
 */
package com.selvanix.music.util;

import android.content.Context;
import android.os.Build;

/**
 * Which vendor system the device runs; {@link #check} fills the flags.
 */
public final class OsUtil {

    public static boolean isFlyme = false;
    public static boolean isFlyme4 = false;

    private OsUtil() {
    }

    public static void check(Context context) {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        isFlyme = display.toLowerCase().contains("flyme");
        // Case-insensitive match on flyme, an optional os and then a 4, so "Flyme OS 4.1" and
        // "flyme4" match but "Flyme 5.4" does not.
        isFlyme4 = isFlyme && display.matches("(?i).*flyme\\s*(os)?\\s*4.*");
    }
}
