/*
 * Wraps a bus request so that the event is always released afterwards, even if the request throws.
 */
package com.youku.oneplayer;

import com.youku.kubus.Event;
import com.youku.kubus.Response;

/**
 * Asks a question over the player context's bus and answers the body, or null when no plugin
 * answered.
 */
public class KubusUtils {
    public static Object request(PlayerContext playerContext, Event event) {
        try {
            Response response = playerContext.getEventBus().request(event);
            // Any code other than 200 yields null, the same as no answer.
            return response.code == 200 ? response.body : null;
        } finally {
            playerContext.getEventBus().release(event);
        }
    }
}
