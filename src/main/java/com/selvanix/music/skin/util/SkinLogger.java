/*
 * Skin-module logging through LogTrack: info messages are printed only while the static enabled
 * flag is set, which starts false, while errors are always logged under the SkinLogger tag.
 */
package com.selvanix.music.skin.util;

import com.selvanix.music.util.logtrack.LogTrack;

public class SkinLogger {
    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) {
            LogTrack.infoAlt("SkinLogger :: " + msg);
        }
    }

    public static void logWithTag(String tag, String msg) {
        if (enabled) {
            LogTrack.infoAlt(tag + " :: " + msg );
        }
    }

    public static void logError(String error) {
        LogTrack.errorWithTag("SkinLogger", error);
    }
}
