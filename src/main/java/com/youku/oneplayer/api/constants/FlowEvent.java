package com.youku.oneplayer.api.constants;

/**
 * 流量
 */
public interface FlowEvent extends IEvent {

    public static final String PLAY_FLOW = SCHEME + "://" + Subject.FLOW + "/";
    public static final String SHOW_3G_DATA_TIP = PLAY_FLOW + REQUEST + "/show_3g_data_tip";
    /**
     * This event is a NOTIFICATION, while ON_3G_TIP_PENDING_START below is a REQUEST, despite the
     * shared "ON_" prefix.
     */
    public static final String ON_3G_TIP_PENDING = PLAY_FLOW + NOTIFICATION + "/play_3g_tip_pending";
    public static final String ON_CONNECT_WIFI = PLAY_FLOW + NOTIFICATION + "/on_connect_wifi";//连接wifi
    /**
     * The paths spell "pengding"; a subscriber must use that exact spelling for the event to
     * match.
     */
    public static final String ON_3G_TIP_PENDING_START = PLAY_FLOW + REQUEST + "/play_3g_tip_pengding_start";
    public static final String ON_3G_TIP_CONTINUE_PLAY = PLAY_FLOW + REQUEST + "/play_3g_tip_continue_play";
    public static final String HIDE_PLAYER_COVER = PLAY_FLOW + REQUEST + "/hide_player_cover";//隐藏播放器封面
    public static final String ON_CHINA_UNICOM_PENDING_START = PLAY_FLOW + REQUEST + "/china_unicom_pengding_start";//中国联通免流
    public static final String ON_CHINA_MOBILE_PENDING_START = PLAY_FLOW + REQUEST + "/china_mobile_pengding_start";//中国移动免流

}
