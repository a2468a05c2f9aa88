/*
 * Answers what the player is showing by reading the last sticky event for each mode from the
 * context's bus, so no state is kept here.
 */
package com.youku.oneplayer;

import com.youku.kubus.Event;

/**
 * Reads the player's modes from the sticky events that announce them: the screen mode
 * (on_screen_mode_changed: 0 small, 1 full screen, 2 vertical full screen), the screen lock and
 * DLNA projection; asks for a screen mode change over the bus.
 */
public class ModeManager {
    private static final String SCREEN_MODE = "kubus://player/notification/on_screen_mode_changed";
    private static final String LOCK = "kubus://player/notification/on_screen_lock_state_changed";
    private static final String DLNA = "kubus://dlna/notification/on_dlna_mode_change";

    /** Mode 0 (small) until a screen mode was announced. */
    public static int getCurrentScreenState(PlayerContext playerContext) {
        Event event = playerContext.getEventBus().getStickyEvent(SCREEN_MODE);
        // Data that is missing or not an Integer also reads as mode 0, so isSmallScreen is true by
        // default.
        return event != null && event.data instanceof Integer ? (Integer) event.data : 0;
    }

    public static boolean isSmallScreen(PlayerContext playerContext) {
        return getCurrentScreenState(playerContext) == 0;
    }

    public static boolean isFullScreen(PlayerContext playerContext) {
        return getCurrentScreenState(playerContext) == 1;
    }

    public static boolean isVerticalFullScreen(PlayerContext playerContext) {
        return getCurrentScreenState(playerContext) == 2;
    }

    public static boolean isLockScreen(PlayerContext playerContext) {
        return flag(playerContext, LOCK);
    }

    public static boolean isDlna(PlayerContext playerContext) {
        return flag(playerContext, DLNA);
    }

    private static boolean flag(PlayerContext playerContext, String type) {
        Event event = playerContext.getEventBus().getStickyEvent(type);
        // Only Boolean.TRUE counts: no event, null data or any other value reads as false.
        return event != null && Boolean.TRUE.equals(event.data);
    }

    public static void changeScreenMode(PlayerContext playerContext, int mode) {
        // Only posts a request with the mode as data. Nothing here records it, so the getters keep
        // reading the last announced mode.
        playerContext.getEventBus().post(new Event("kubus://player/request/screen_mode_change", mode));
    }
}
