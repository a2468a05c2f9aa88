/*
 * Has a single method, so it can be given as a lambda that takes the MtopError.
 */
package com.ali.music.api.core.net;

/**
 * Callback receiving the error of a failed call.
 */
public interface MtopErrorHandler {
    void handle(MtopError error);
}
