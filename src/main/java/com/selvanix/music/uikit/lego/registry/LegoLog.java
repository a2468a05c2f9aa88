/*
 * Thin static wrappers that send Lego messages to LogTrack under the "Lego" tag, each level
 * through its own LogTrack call.
 */
package com.selvanix.music.uikit.lego.registry;

import com.selvanix.music.util.logtrack.LogTrack;

public class LegoLog {

    public static void logDebug(String debug) {
        LogTrack.infoWithTagAlt("Lego", debug);
    }

    public static void logInfo(String info) {
        LogTrack.errorWithTag("Lego", info);
    }

    public static void logWarn(String warning) {
        LogTrack.infoWithTag("Lego", warning);
    }
}
