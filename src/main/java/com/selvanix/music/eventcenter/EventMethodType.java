/*
 * Plain enum whose constants carry no fields or behavior of their own.
 */
package com.selvanix.music.eventcenter;

/**
 * The thread an event handler runs on: the posting thread, the main thread, or a background thread.
 */
public enum EventMethodType {
    POSTING,
    MAIN,
    BACKGROUND
}
