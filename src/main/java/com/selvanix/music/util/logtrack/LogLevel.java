/*
 * Six log levels ordered from the most detailed, VRBOSE, up to NONE.
 */
package com.selvanix.music.util.logtrack;

public enum LogLevel {
    VRBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE,
}
