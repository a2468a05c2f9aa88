package com.youku.oneplayer.api.constants;

public interface GestureEvent extends IEvent {

    public static final String PRE_GESTURE = SCHEME + "://" + Subject.GESTURE + "/";

    public static final String ON_GESTURE_LONG_PRESS = PRE_GESTURE + NOTIFICATION + "/on_gesture_long_press";
    public static final String ON_GESTURE_SCROLL_START = PRE_GESTURE + NOTIFICATION + "/on_gesture_scroll_start";
    /**
     * Scroll events come in start, scroll and end stages, each with its own path.
     */
    public static final String ON_GESTURE_SCROLL = PRE_GESTURE + NOTIFICATION + "/on_gesture_scroll";
    public static final String ON_GESTURE_SCROLL_END = PRE_GESTURE + NOTIFICATION + "/on_gesture_scroll_end";
    /**
     * The path is "on_gesture_ontouch", which is not the same as the constant name.
     */
    public static final String ON_GESTURE_TOUCH = PRE_GESTURE + NOTIFICATION + "/on_gesture_ontouch";
    public static final String ON_GESTURE_SINGLE_TAP = PRE_GESTURE + NOTIFICATION + "/on_gesture_single_tap";
    public static final String ON_GESTURE_DOUBLE_TAP = PRE_GESTURE + NOTIFICATION + "/on_gesture_double_tap";
    public static final String ON_GESTURE_SCALE_END = PRE_GESTURE + NOTIFICATION + "/on_gesture_scale_end";

}
