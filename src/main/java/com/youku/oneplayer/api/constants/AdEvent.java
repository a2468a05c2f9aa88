/*
 * Holds the advertisement event identifiers under the prefix built from Subject.AD. It mixes
 * synchronous REQUEST strings, used for queries and commands, with NOTIFICATION strings for ad
 * state, image display, skip clicks and errors.
 */
package com.youku.oneplayer.api.constants;

public interface AdEvent extends IEvent {

    public static final String PRE_AD = SCHEME + "://" + Subject.AD + "/";

    public static final String IS_MID_AD_SHOWING = PRE_AD + REQUEST + "/is_mid_ad_showing";
    public static final String IS_AD_SHOWING = PRE_AD + REQUEST + "/is_ad_showing";
    public static final String AD_STATE_CHANGE = PRE_AD + NOTIFICATION + "/ad_state_change";
    public static final String ON_IMAGE_AD_SHOWING = PRE_AD + NOTIFICATION + "/image_ad_showing";
    public static final String ON_AD_SKIP_CLICK = PRE_AD + NOTIFICATION + "/ad_skip_click";
    /**
     * The constant name drops the "play" part that its segment keeps, so the value ends in
     * "/on_play_ad_error".
     */
    public static final String ON_AD_ERROR = PRE_AD + NOTIFICATION + "/on_play_ad_error";
    public static final String HIDE_PAUSE_AD = PRE_AD + REQUEST + "/hide_pause_ad";
    public static final String REQUEST_AD_VISIBILITY = PRE_AD + REQUEST + "/request_ad_visibility";
    /**
     * The segment is "set_investigate_ad_hide", while the constant name speaks of changing
     * visibility.
     */
    public static final String CHANGE_INVESTIGATE_AD_VISIBILITY = PRE_AD + REQUEST + "/set_investigate_ad_hide";
    public static final String SHOW_IMAGE_AD = PRE_AD + REQUEST + "/show_image_ad";
    public static final String HIDE_IMAGE_AD = PRE_AD + REQUEST + "/hide_image_ad";
    public static final String HIDE_SCENE_AD = PRE_AD + REQUEST + "/hide_scene_ad";
    public static final String PAUSE_INTERACTIVE_AD = PRE_AD + REQUEST + "/pause_interactive_ad";
    public static final String IS_CONTENT_AD = PRE_AD + REQUEST + "/is_content_ad";//是否内容广告
    /**
     * This and IS_CONTENT_AD both use the REQUEST type and differ only in their final segment.
     */
    public static final String IS_CONTENT_AD_RESULT = PRE_AD + REQUEST + "/is_content_ad_result";
    public static final String IS_QUALITY_AD_SHOW_ABLE = PRE_AD + REQUEST + "/quality_ad_show_able";
    public static final String IS_MID_AD_AFTER_END_NO_SEEK = PRE_AD + REQUEST + "/is_mid_ad_after_end_no_seek";
    public static final String PAUSE_WITHOUT_AD = PRE_AD + REQUEST + "/pause_no_ad";//暂停，但是不显示暂停广告

}
