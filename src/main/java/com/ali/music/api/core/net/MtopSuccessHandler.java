/*
 * Has a single method typed by the payload O, so a lambda can receive the payload directly.
 */
package com.ali.music.api.core.net;

/**
 * Callback receiving the payload of a successful call.
 */
public interface MtopSuccessHandler<O> {
    void handle(O data);
}
