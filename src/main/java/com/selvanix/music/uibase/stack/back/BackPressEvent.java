/*
 * Carries one back request's origin unchanged through the back chains.
 */
package com.selvanix.music.uibase.stack.back;

/**
 * One back request and its origin.
 */
public class BackPressEvent {
    public final BackOrigin origin;

    public BackPressEvent(BackOrigin origin) {
        this.origin = origin;
    }
}
