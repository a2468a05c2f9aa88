package com.youku.oneplayer.api.constants;

public interface DLNAEvent extends IEvent {

    public static final String PRE_DLNA = SCHEME + "://" + Subject.DLNA + "/";
    public static final String DLNA_MODE_CHANGE = PRE_DLNA + NOTIFICATION + "/on_dlna_mode_change";
    public static final String SHOW_DLNA_NOTIFY_TIP = PRE_DLNA + NOTIFICATION + "/show_dlna_notify_tip";
    /**
     * The constant name misspells PROJECTION, but the path is spelled correctly, and only the path
     * is matched.
     */
    public static final String REQUEST_DLNA_PROJECTIION = PRE_DLNA + NOTIFICATION + "/request_dlna_projection";
    public static final String DLNA_DANMAKU_ABILITY = PRE_DLNA + NOTIFICATION + "/on_dlna_danmaku_ability";
    public static final String REQUEST_DLNA_SHOW_SMALL = PRE_DLNA + NOTIFICATION + "/request_dlna_show_small";
    public static final String REQUEST_DLNA_SHOW_DEFINITION = PRE_DLNA + NOTIFICATION + "/request_dlna_show_definition";
    public static final String REQUEST_DLNA_SHOW_FULLSCREEN = PRE_DLNA + NOTIFICATION + "/request_dlna_show_fullscreen";
    public static final String REQUEST_DLNA_CHANGE_DEFINITION = PRE_DLNA + NOTIFICATION + "/request_dlna_change_definition";
    public static final String CHANGE_DLNA_QUALITY = PRE_DLNA + NOTIFICATION + "/on_change_dlna_quality";
    /**
     * This is the only REQUEST in this interface; every other DLNA event is a notification.
     */
    public static final String TOGGLE_DLNA_PLAY_PAUSE_STATUS = PRE_DLNA + REQUEST + "/toggle_dlna_play_pause_status";

}
