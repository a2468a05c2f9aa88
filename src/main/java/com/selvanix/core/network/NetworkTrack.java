/*
 * Passes url, tag and message unchanged to LogTrack.log, so both trace classes produce the same
 * line format.
 */
package com.selvanix.core.network;

/**
 * Traces SPDY connection events, keyed by url.
 */
public class NetworkTrack {
    public static void log(String url, String tag, String message) {
        LogTrack.log(url, tag, message);
    }
}
