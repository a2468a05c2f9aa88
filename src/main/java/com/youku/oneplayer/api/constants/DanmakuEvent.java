package com.youku.oneplayer.api.constants;

public interface DanmakuEvent extends IEvent {

    public static final String DANMAKU = SCHEME + "://" + Subject.DANMAKU + "/";
    public static final String HIDE_DANMAKU_HOLDER = DANMAKU + NOTIFICATION + "/danmaku_holder_hide";
    public static final String INIT_DANMAKU_HOLDER = DANMAKU + NOTIFICATION + "/danmaku_holder_init";
    public static final String SHOW_DANMAKU_HOLDER = DANMAKU + NOTIFICATION + "/danmaku_holder_show";
    public static final String INIT_DANMAKU_ACTIVITY_VIEW_STATE = DANMAKU + NOTIFICATION + "/danmaku_activity_view_state_init";
    public static final String INIT_DANMAKU_WORD_VIEW_STATE = DANMAKU + NOTIFICATION + "/danmaku_word_view_state_init";
    public static final String SHOW_DANMAKU_ACTIVITY_PANEL_BTN_AND_BUBBLE = DANMAKU + NOTIFICATION + "/danmaku_activity_panel_btn_and_bubble_show";
    /**
     * The segment uses the past tense: "danmaku_activity_btn_state_changed".
     */
    public static final String NOTICE_DANMAKU_ACTIVITY_BTN_STATE_CHANGE = DANMAKU + NOTIFICATION + "/danmaku_activity_btn_state_changed";
    public static final String NOTICE_DANMAKU_WORD_VIEW_SHOW = DANMAKU + NOTIFICATION + "/notice_danmaku_word_view_show";
    public static final String NOTICE_DANMAKU_WORD_VIEW_HIDE = DANMAKU + NOTIFICATION + "/notice_danmaku_word_view_hide";
    public static final String UPDATE_DANMAKU_WORD_VIEW = DANMAKU + NOTIFICATION + "/update_danmaku_word_view";
    /**
     * The segment shortens the name's scenario interact point to "update_danmaku_scenario_point".
     */
    public static final String UPDATE_DANMAKU_SCENARIO_INTERACT_POINT = DANMAKU + NOTIFICATION + "/update_danmaku_scenario_point";
    /**
     * Although named as a getter, this constant, like GET_DANMAKU_SHOT, is a NOTIFICATION string,
     * not a REQUEST string.
     */
    public static final String GET_DANMAKU_MANAGER = DANMAKU + NOTIFICATION + "/get_danmaku_manager";
    public static final String GET_DANMAKU_SHOT = DANMAKU + NOTIFICATION + "/get_danmaku_shot";//获取弹幕的截图
    public static final String UPDATE_DANMAKU_BTN_ENABLE = DANMAKU + NOTIFICATION + "/danmaku_btn_enable_update";//更新弹幕按钮是否可用
    public static final String UPDATE_DANMAKU_BTN_STATE = DANMAKU + NOTIFICATION + "/danmaku_btn_state_update";//更新弹幕开关按钮的状态
    public static final String DANMAKU_OPEN = DANMAKU + REQUEST + "/danmaku_open";//弹幕开
    public static final String DANMAKU_CLOSE = DANMAKU + REQUEST + "/danmaku_close";//弹幕关

}
