/*
 * Callback for the end of an auth request; it receives the request's start time and the resulting
 * token.
 */
package com.selvanix.basic.aouth;

/**
 * Told on the main thread how an auth request ended; token is null on failure.
 */
public interface XiamiAuthCallBack {
    boolean connectionEnd(long startTime, AuthToken token);
}
