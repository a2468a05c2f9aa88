/*
 * Forwards each trace line to the music-side LogTrack.infoFormat, with tag, url and message filled
 * into "[%s] %s: %s" in that order.
 */
package com.selvanix.core.network;

/**
 * Traces the life of one connection, keyed by its url.
 */
public class LogTrack {
    public static void log(String url, String tag, String message) {
        com.selvanix.music.util.logtrack.LogTrack.infoFormat("[%s] %s: %s", tag, url, message);
    }
}
