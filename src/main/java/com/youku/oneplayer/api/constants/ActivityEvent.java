/*
 * Defines the string identifiers for activity lifecycle, back press and key events, each built
 * from SCHEME, "://", the activity subject and a trailing slash, then the NOTIFICATION type and an
 * event segment.
 */
package com.youku.oneplayer.api.constants;

public interface ActivityEvent extends IEvent {

    public static final String PRE_ACTIVITY = SCHEME + "://" + Subject.ACTIVITY + "/";

    public static final String ON_ACTIVITY_BACK_PRESS = PRE_ACTIVITY + NOTIFICATION + "/on_activity_back_press";//点击返回键的事件
    public static final String ON_ACTIVITY_KEY_DOWN = PRE_ACTIVITY + NOTIFICATION + "/on_activity_key_down";
    public static final String ON_ACTIVITY_CREATE = PRE_ACTIVITY + NOTIFICATION + "/on_activity_create";//onCreate()
    public static final String ON_ACTIVITY_START = PRE_ACTIVITY + NOTIFICATION + "/on_activity_start";//onStart()
    public static final String ON_ACTIVITY_RESUME = PRE_ACTIVITY + NOTIFICATION + "/on_activity_resume";//onResume()
    public static final String ON_ACTIVITY_PAUSE = PRE_ACTIVITY + NOTIFICATION + "/on_activity_pause";//onPause()
    public static final String ON_ACTIVITY_STOP = PRE_ACTIVITY + NOTIFICATION + "/on_activity_stop";//onStop()
    public static final String ON_ACTIVITY_DESTROY = PRE_ACTIVITY + NOTIFICATION + "/on_activity_destroy";//onDestroy()
    /**
     * Every constant in this interface uses the NOTIFICATION type; none is a REQUEST.
     */
    public static final String ON_ACTIVITY_MULTI_WINDOW_MODE_CHANGED = PRE_ACTIVITY + NOTIFICATION + "/on_activity_multi_window_mode_changed";//onMultiWindowModeChanged()

}
