/*
 * Holds one random UUID string, made when the class initialises, and hands out that same value for
 * the rest of the process.
 */
package com.sl.whale.init;

import java.util.UUID;

/**
 * The app's current run: one session id for the whole process, made when the class is first used,
 * so every event tracked in this run carries the same one.
 */
public final class AppSession {

    private static final String SESSION_ID = UUID.randomUUID().toString();

    private AppSession() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
