/*
 * Takes no arguments, so the handler learns nothing about the call's outcome from it.
 */
package com.ali.music.api.core.net;

/**
 * Callback run once a call has delivered its responses.
 */
public interface MtopCompleteHandler {
    void handle();
}
