/*
 * Logging entry points called by the preference classes with a tag and message, optionally a
 * throwable.
 */
package com.selvanix.music.storage.internal;

public class Logger2 {

    public static void log(String tag, String s) {
    }

    public static void log(String tag, String message, Throwable throwable) {
    }
}
