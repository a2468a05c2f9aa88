/*
 * Three static helpers send synchronous requests over the kubus EventBus to ask the player about
 * embedded stream ads and report positions. Each one builds a request event, sends optional data,
 * and reads the body only when the response code is 200. Any exception is logged and swallowed, so
 * callers always get a value: the default set at the top of the method. The event is released
 * whether or not the request succeeds.
 */
package com.youku.player2.plugin.embeddedstreamad;

import android.util.Log;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;

import java.util.HashMap;

public class EmbeddedStreamAdUtil {
    private static final String TAG = "EmbeddedStreamAdUtil";

    /**
     * Sends the current position and returns true only when a 200 response carries a Boolean true.
     * Otherwise it returns false.
     */
    public static boolean isPlayingCutAdv(EventBus bus, int position) {
        boolean result = false;
        Event event = new Event("kubus://player/request/is_playing_embedded_stream_ad");
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("currentPosition", position);
        try {
            Response response = bus.request(event, data);
            if (response.code == 200) {
                result = (Boolean) response.body;
            }
        } catch (Exception e) {
            // This also catches a ClassCastException from a body of the wrong type and a
            // NullPointerException from unboxing a null body, so the default result stands.
            Log.e(TAG, e.getMessage());
        } finally {
            // Runs in finally, so the request event is released on success and on failure.
            bus.release(event);
        }
        return result;
    }

    /**
     * Asks the player to map a displayed position to the real one. If the request fails or does
     * not return 200, it returns currentPosition unchanged; for example, 45000 comes back as
     * 45000.
     */
    public static int getRealPosition(EventBus bus, int currentPosition, boolean isPlayingCutAdv) {
        int result = currentPosition;
        Event event = new Event("kubus://player/request/get_real_position");
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("currentPosition", currentPosition);
        data.put("is_embedded_stream_ad", isPlayingCutAdv);
        try {
            Response response = bus.request(event, data);
            if (response.code == 200) {
                result = (Integer) response.body;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            bus.release(event);
        }
        return result;
    }

    /**
     * Sends no data with the request. It returns 0 when the ad count cannot be obtained.
     */
    public static int getAdvNumber(EventBus bus) {
        int result = 0;
        Event event = new Event("kubus://player/request/get_adv_number");
        try {
            Response response = bus.request(event);
            if (response.code == 200) {
                result = (Integer) response.body;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            bus.release(event);
        }
        return result;
    }
}
