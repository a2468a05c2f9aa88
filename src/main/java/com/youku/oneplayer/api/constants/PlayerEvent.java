package com.youku.oneplayer.api.constants;

public interface PlayerEvent extends IEvent {

    public static final String PRE_PLAYER = SCHEME + "://" + Subject.PLAYER + "/";
    //-------------------------------------------------------
    public static final String ON_PLAYER_INIT = PRE_PLAYER + NOTIFICATION + "/init_player";//创建播放器实例
    public static final String ON_PLAYER_VIEW_INIT = PRE_PLAYER + NOTIFICATION + "/init_player_view";//创建播放器view
    public static final String ON_IMAGE_AD_CLICK = PRE_PLAYER + NOTIFICATION + "/on_image_ad_click";//图片广告点击
    /**
     * The segment is in the past tense, "on_screen_lock_state_changed".
     * ON_SCREEN_LOCK_VISIBILITY_CHANGE further down is a separate string.
     */
    public static final String SCREEN_LOCK_STATE_CHANGE = PRE_PLAYER + NOTIFICATION + "/on_screen_lock_state_changed";
    public static final String ON_INTERACTIVE_VIDEO_PLAYER_COMPLETION = PRE_PLAYER + NOTIFICATION + "/on_interactive_video_player_completion";//互动视频播放结束
    public static final String REQUEST_PLAYER_COVER = PRE_PLAYER + REQUEST + "/player_cover";//获取播放器播放封面
    public static final String REQUEST_PLAYER_REAL_VIDEO_VIEW_HEIGHT = PRE_PLAYER + REQUEST + "/real_video_view_height";
    public static final String REQUEST_PLAYER_REAL_VIDEO_VIEW_WIDTH = PRE_PLAYER + REQUEST + "/real_video_view_width";

    public static final String REQUEST_JUMP_VIP_PAY = PRE_PLAYER + REQUEST + "/request_jump_vip_pay";//vip付费
    /**
     * A NOTIFICATION with segment "on_new_request"; the word "request" here has nothing to do with
     * the REQUEST message type.
     */
    public static final String ON_NEW_REQUEST = PRE_PLAYER + NOTIFICATION + "/on_new_request";



    /**
     * The names differ by a few letters between ON_PLUGIN_CREATED and ON_PLUGINS_CREATE_*, but the
     * values are distinct: "on_plugin_created" versus "on_plugins_create_begin" and
     * "on_plugins_create_finish".
     */
    public static final String ON_PLUGINS_CREATE_BEGIN = PRE_PLAYER + NOTIFICATION + "/on_plugins_create_begin";//播放器所有插件开始创建
    public static final String ON_PLUGIN_CREATED = PRE_PLAYER + NOTIFICATION + "/on_plugin_created";//播放器单个插件创建完
    public static final String ON_PLUGINS_CREATE_FINISH = PRE_PLAYER + NOTIFICATION + "/on_plugins_create_finish";//播放器所有插件加载创建完成

    public static final String ON_PLUGIN_ENABLE = PRE_PLAYER + NOTIFICATION + "/on_plugin_enable";//插件启用
    public static final String ON_PLUGIN_DISABLE = PRE_PLAYER + NOTIFICATION + "/on_plugin_disable";//插件停用

    public static final String ON_LOADING_START = PRE_PLAYER + NOTIFICATION + "/on_loading_start";//loading开始
    public static final String ON_LOADING_END = PRE_PLAYER + NOTIFICATION + "/on_loading_end";//loading结束

    /**
     * A REQUEST whose segment repeats the constant name in lower case:
     * "request_player_resume_play_change".
     */
    public static final String REQUEST_PLAYER_RESUME_PLAY_CHANGE = PRE_PLAYER + REQUEST + "/request_player_resume_play_change";

    public static final String ON_BUFFERING_CHANGE = PRE_PLAYER + NOTIFICATION + "/on_buffering_change";//播放器缓冲状态变化
    public static final String ON_VIDEO_SIZE_CHANGE = PRE_PLAYER + NOTIFICATION + "/on_video_size_change";//视频尺寸发生变化
    public static final String ON_CANVAS_CHANGE = PRE_PLAYER + NOTIFICATION + "/on_canvas_change";
    public static final String ON_DOLBY_STATE_CHANGE = PRE_PLAYER + REQUEST + "/dolby_state";
    /**
     * The Dolby group from here through REQUEST_DOLBY_BUTTON_POSITION is all REQUEST strings with
     * short segments such as "close_dolby" and "open_dolby".
     */
    public static final String REQUEST_CLOSE_DOLBY = PRE_PLAYER + REQUEST + "/close_dolby";//关闭杜比功能
    public static final String REQUEST_OPEN_DOLBY = PRE_PLAYER + REQUEST + "/open_dolby";//打开杜比功能
    public static final String REQUEST_SHOW_DOLBY_INFO = PRE_PLAYER + REQUEST + "/show_dolby_info";//显示杜比信息
    public static final String REQUEST_CAN_DOLBY_CLICK = PRE_PLAYER + REQUEST + "/can_dolby_click";//杜比按钮是否可点击
    public static final String REQUEST_DOLBY_BUTTON_POSITION = PRE_PLAYER + REQUEST + "/dolby_button_position";//杜比按钮位置

    /**
     * Pre-roll ad start and end are NOTIFICATION strings. The mid-roll and post-roll pairs below
     * use their own segments, so each ad position has separate values.
     */
    public static final String ON_AD_PLAY_START = PRE_PLAYER + NOTIFICATION + "/on_ad_play_start";//片头广告开始
    public static final String ON_AD_PLAY_END = PRE_PLAYER + NOTIFICATION + "/on_ad_play_end";//片头广告播放完毕
    /**
     * 广告加载时的网络延迟
     */
    public static final String ON_AD_CONNECT_DELAY = PRE_PLAYER + NOTIFICATION + "/on_ad_connect_delay";
    /**
     * 广告302请求的网络延迟
     */
    public static final String ON_AD_302_DELAY = PRE_PLAYER + NOTIFICATION + "/on_ad302_delay";
    /**
     * 视频加载时的网络延迟
     */
    public static final String ON_VIDEO_CONNECT_DELAY = PRE_PLAYER + NOTIFICATION + "/on_video_connect_delay";
    /**
     * 视频302请求的网络延迟
     */
    public static final String ON_VIDEO_302_DELAY = PRE_PLAYER + NOTIFICATION + "/on_video302_delay";
    /**
     * 视频丢帧
     */
    public static final String ON_VIDEO_FRAME_DROP = PRE_PLAYER + NOTIFICATION + "/on_drop_video_frames";
    /**
     * 广告倒计时
     */
    public static final String ON_AD_TIME_COUNT_CHANGE = PRE_PLAYER + NOTIFICATION + "/on_ad_count_change";
    public static final String ON_MID_AD_PLAY_START = PRE_PLAYER + NOTIFICATION + "/on_mid_ad_play_start";
    public static final String ON_MID_AD_PLAY_END = PRE_PLAYER + NOTIFICATION + "/on_mid_ad_play_end";
    public static final String ON_MID_AD_LOADING_START = PRE_PLAYER + NOTIFICATION + "/on_mid_ad_loading_start";
    public static final String ON_AFTER_AD_PLAY_START = PRE_PLAYER + NOTIFICATION + "/on_after_ad_play_start";
    public static final String ON_AFTER_AD_PLAY_END = PRE_PLAYER + NOTIFICATION + "/on_after_ad_play_end";
    public static final String ON_SUBTITLE_UPDATE = PRE_PLAYER + NOTIFICATION + "/on_subtitle_update";//字幕文字更新
    /**
     * The constant name speaks of a right button group, but the segment is
     * "show_fullscreen_hotseat", and the type is NOTIFICATION.
     */
    public static final String SHOW_RIGHT_BUTTON_GROUP = PRE_PLAYER + NOTIFICATION + "/show_fullscreen_hotseat";
    public static final String REQUEST_PLAYER_TOP_BTN = PRE_PLAYER + NOTIFICATION + "/request_player_top_btn";

    /**
     * This constant ends in "on_screen_mode_changed", while REQUEST_SCREEN_MODE_CHANGE ends in
     * "screen_mode_change"; the two also differ in message type.
     */
    public static final String ON_SCREEN_MODE_CHANGE = PRE_PLAYER + NOTIFICATION + "/on_screen_mode_changed";//屏幕model变化
    public static final String REQUEST_SCREEN_MODE_CHANGE = PRE_PLAYER + REQUEST + "/screen_mode_change";//请求屏幕model变化
    /**
     * These three seek strings are separate from ON_PLAYER_SEEK_TO and ON_PLAYER_SEEK_COMPLETE
     * further down, which carry their own segments.
     */
    public static final String ON_SEEK_CHANGED = PRE_PLAYER + NOTIFICATION + "/on_seek_changed";//视频seek进度变化
    public static final String ON_SEEK_START = PRE_PLAYER + NOTIFICATION + "/on_seek_start";//视频开始seek
    public static final String ON_SEEK_STOP = PRE_PLAYER + NOTIFICATION + "/on_seek_stop";//视频完成seek

    public static final String ON_PLAYER_PREPARING = PRE_PLAYER + NOTIFICATION + "/on_player_preparing";//播放器准备中
    public static final String ON_PLAYER_PREPARED = PRE_PLAYER + NOTIFICATION + "/on_player_prepared";//播放器prepared
    public static final String ON_PLAYER_START = PRE_PLAYER + NOTIFICATION + "/on_player_start";//播放器开始播放
    public static final String ON_PLAYER_RELEASE = PRE_PLAYER + NOTIFICATION + "/on_player_release";//播放器release
    public static final String ON_PLAYER_PAUSE = PRE_PLAYER + NOTIFICATION + "/on_player_pause";//播放器暂停
    public static final String ON_PLAYER_COMPLETION = PRE_PLAYER + NOTIFICATION + "/on_player_completion";//播放结束
    public static final String ON_PLAYER_DESTROY = PRE_PLAYER + NOTIFICATION + "/on_player_destroy";//播放器destroy
    /**
     * Replay is split the same way: ON_PLAYER_REPLAY is a NOTIFICATION and REQUEST_PLAYER_REPLAY
     * is a REQUEST, with segments "on_player_replay" and "request_player_replay".
     */
    public static final String ON_PLAYER_REPLAY = PRE_PLAYER + NOTIFICATION + "/on_player_replay";//播放器重播
    public static final String REQUEST_PLAYER_REPLAY = PRE_PLAYER + REQUEST + "/request_player_replay";//请求播放器重播
    /**
     * Screenshot progress, success and failure are three NOTIFICATION strings under
     * "on_screenshot_", written as one word, unlike in the constant names.
     */
    public static final String ON_SCREEN_SHOT_PROGRESS_UPDATE = PRE_PLAYER + NOTIFICATION + "/on_screenshot_progress_update";//截屏进度更新
    public static final String ON_SCREEN_SHOT_FINISHED = PRE_PLAYER + NOTIFICATION + "/on_screenshot_finished";//截屏成功
    public static final String ON_SCREEN_SHOT_ERROR = PRE_PLAYER + NOTIFICATION + "/on_screenshot_error";//截屏失败
    public static final String ON_PLAYER_BUFFER_VIEW_SHOW = PRE_PLAYER + NOTIFICATION + "/on_player_buffer_view_show";//显示缓冲界面
    public static final String ON_PLAYER_BUFFER_VIEW_HIDE = PRE_PLAYER + NOTIFICATION + "/on_player_buffer_view_hide";//隐藏缓冲界面
    public static final String ON_PLAYER_SPEED_CHANGE = PRE_PLAYER + NOTIFICATION + "/on_player_speed_change";//速度变化
    /**
     * The twenty and sixty appear only in names, segments and comments; no interval value is
     * defined here.
     */
    public static final String ON_PLAY_HEART_TWENTY = PRE_PLAYER + NOTIFICATION + "/on_play_heart_twenty_interval";//20的心跳
    public static final String ON_PLAY_HEART_SIXTY = PRE_PLAYER + NOTIFICATION + "/on_play_heart_sixty_interval";//60的心跳
    /**
     * Both segments start with "notify_" rather than "on_", e.g. "notify_change_video_cut_mode".
     */
    public static final String ON_CHANGE_VIDEO_CUT_MODE = PRE_PLAYER + NOTIFICATION + "/notify_change_video_cut_mode";//缩放方式改变
    public static final String ON_CHANGE_VIDEO_ORIENTATION = PRE_PLAYER + NOTIFICATION + "/notify_change_video_orientation";//视频方向改变
    /**
     * ON_CHANGE_VIDEO_QUALITY ("on_change_quality") and ON_NOTIFY_CHANGE_VIDEO_QUALITY
     * ("on_notify_change_video_quality") carry the same existing comment but are different
     * strings.
     */
    public static final String ON_CHANGE_VIDEO_QUALITY = PRE_PLAYER + NOTIFICATION + "/on_change_quality";//清晰度改变
    public static final String ON_NOTIFY_CHANGE_VIDEO_QUALITY = PRE_PLAYER + NOTIFICATION + "/on_notify_change_video_quality";//清晰度改变
    public static final String ON_CHANGE_LANGUAGE = PRE_PLAYER + NOTIFICATION + "/on_change_language";//语言改变
    public static final String REQUEST_CHANGE_VIDEO_QUALITY = PRE_PLAYER + REQUEST + "/change_video_quality";//请求切换清晰度
    /**
     * Success has two distinct strings with the same existing comment, and the second's segment
     * carries one extra word; failure has a single string.
     */
    public static final String ON_GET_VIDEO_INFO_SUCCESS = PRE_PLAYER + NOTIFICATION + "/on_get_video_info_success";//获取视频信息成功
    public static final String ON_GET_YOUKU_VIDEO_INFO_SUCCESS = PRE_PLAYER + NOTIFICATION + "/on_get_youku_video_info_success";//获取视频信息成功
    public static final String ON_GET_VIDEO_INFO_FAILED = PRE_PLAYER + NOTIFICATION + "/on_get_video_info_failed";//获取视频信息失败
    public static final String ON_VIDEO_QUALITY_CHANGE_SUCCESS = PRE_PLAYER + NOTIFICATION + "/on_quality_change_success";//清晰度切换
    /**
     * The segment adds "smooth" and ends in "fail": "on_quality_smooth_change_fail".
     */
    public static final String ON_VIDEO_QUALITY_CHANGE_FAILED = PRE_PLAYER + NOTIFICATION + "/on_quality_smooth_change_fail";//清晰度切换失败
    public static final String ON_PLAYER_INFO = PRE_PLAYER + NOTIFICATION + "/on_player_info";//播放器信息
    /**
     * SHOW_CONTROL, SHOW_CONTROL_CONTINUE and HIDE_CONTROL are REQUEST strings. The visibility
     * strings that follow are NOTIFICATION strings with "notify_" segments.
     */
    public static final String SHOW_CONTROL = PRE_PLAYER + REQUEST + "/show_control";//显示控制栏
    public static final String SHOW_CONTROL_CONTINUE = PRE_PLAYER + REQUEST + "/show_control_continue";//显示控制栏，并开启自动隐藏机制
    public static final String HIDE_CONTROL = PRE_PLAYER + REQUEST + "/hide_control";//隐藏控制栏
    public static final String ON_SCREEN_SHARE_VISIBILITY_CHANGE = PRE_PLAYER + NOTIFICATION + "/notify_screen_share_show_change";//分享的显示
    public static final String ON_SCREEN_LOCK_VISIBILITY_CHANGE = PRE_PLAYER + NOTIFICATION + "/notify_screen_lock_show_change";//锁屏的显示
    public static final String ON_CONTROL_TOP_VISIBILITY_CHANGE = PRE_PLAYER + NOTIFICATION + "/notify_control_top_show_change";//顶部显示状态变化
    public static final String ON_CONTROL_VISIBILITY_CHANGE = PRE_PLAYER + NOTIFICATION + "/notify_control_show_change";//显示状态变化
    public static final String ON_CONTROL_BOTTOM_VISIBILITY_CHANGE = PRE_PLAYER + NOTIFICATION + "/notify_control_bottom_show_change";//底部的显示

    public static final String ON_CURRENT_POSITION_CHANGE = PRE_PLAYER + NOTIFICATION + "/on_current_position_change";//当前播放位置变化
    public static final String PLAY_VIDEO_WHEN_AD_OVER_TIME = PRE_PLAYER + REQUEST + "/play_video_when_ad_over_time";
    /**
     * Named as a request but typed NOTIFICATION, with segment "on_player_back_click".
     */
    public static final String REQUEST_GO_BACK = PRE_PLAYER + NOTIFICATION + "/on_player_back_click";//表示点击播放器的回退按钮

    public static final String ON_SUBTITLE_SWITCH_CHANGED = PRE_PLAYER + NOTIFICATION + "/on_subtitle_switch_changed";//字幕显隐




    /**
     * Slice start and end are a NOTIFICATION pair: "on_video_slice_start" and
     * "on_video_slice_end".
     */
    public static final String ON_VIDEO_SLICE_START = PRE_PLAYER + NOTIFICATION + "/on_video_slice_start";
    public static final String ON_VIDEO_SLICE_END = PRE_PLAYER + NOTIFICATION + "/on_video_slice_end";

    /**
     * A query and a command about the same Dolby animation or tip, both REQUEST strings.
     */
    public static final String IS_DOLBY_ANIMATION_OR_TIP_SHOWING = PRE_PLAYER + REQUEST + "/is_dolby_animation_or_tip_showing";
    public static final String HIDE_DOLBY_ANIMATION_OR_TIP = PRE_PLAYER + REQUEST + "/hide_dolby_animation_or_tip";

    public static final String REQUEST_PRELOAD_INTERACTIVE_VIDEO_BRANCHS = PRE_PLAYER + REQUEST + "/preload_interactive_video_branchs";//预加载互动视频分支
    public static final String REQUEST_SWITCH_INTERACTIVE_VIDEO_BRANCH = PRE_PLAYER + REQUEST + "/switch_interactive_video_branch";//切换互动视频分支



    //error的信息
    public static final String ON_ERROR_WITH_PARAMS= PRE_PLAYER + NOTIFICATION + "/on_error";


    public static final String ON_PLAYER_SEEK_TO = PRE_PLAYER + NOTIFICATION + "/on_player_seek_to";//seek到指定位置
    public static final String ON_PLAYER_SEEK_COMPLETE = PRE_PLAYER + NOTIFICATION + "/on_player_seek_complete";//seek完毕
    public static final String ON_PLAYER_REAL_VIDEO_START = PRE_PLAYER + NOTIFICATION + "/on_real_video_start";//真正的视频开始播放时候的回调
    /**
     * Two error strings coexist: this one ends in "on_player_error", and ON_ERROR_WITH_PARAMS
     * above ends in "on_error".
     */
    public static final String ON_PLAYER_ERROR= PRE_PLAYER + NOTIFICATION + "/on_player_error";//表示出现的error

    public static final String ON_PLAYER_COVER_CLICK= PRE_PLAYER + NOTIFICATION + "/on_player_cover_click";//表示界面上点击了cover

}
