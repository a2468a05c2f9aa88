package com.youku.oneplayer.api;

import com.youku.oneplayer.api.constants.ActivityEvent;
import com.youku.oneplayer.api.constants.AdEvent;
import com.youku.oneplayer.api.constants.AudioEvent;
import com.youku.oneplayer.api.constants.DLNAEvent;
import com.youku.oneplayer.api.constants.DanmakuEvent;
import com.youku.oneplayer.api.constants.DetailEvent;
import com.youku.oneplayer.api.constants.FlowEvent;
import com.youku.oneplayer.api.constants.GestureEvent;
import com.youku.oneplayer.api.constants.IEvent;
import com.youku.oneplayer.api.constants.PlayerEvent;

/**
 * Implementing IEvent makes any constants that IEvent declares usable by simple name here and
 * reachable through ApiConstants.
 */
public class ApiConstants implements IEvent {

    /**
     * 播放器屏幕模式
     */
    public static class ScreenMode {

        /**
         * Screen modes are plain ints 0, 1 and 2 compared with == rather than an enum, so any
         * other int matches none of the modes.
         */
        public static final int MODE_SMALL = 0;
        public static final int MODE_FULL_SCREEN = 1;
        /**
         * MODE_FULL_SCREEN_VERTICAL is a separate value from MODE_FULL_SCREEN, so a test for full
         * screen in either orientation must check both.
         */
        public static final int MODE_FULL_SCREEN_VERTICAL = 2;
    }

    /**
     * Empty class whose only job is to expose any constants of the Subject interface as
     * ApiConstants.Subject.X.
     */
    public static class Subject implements com.youku.oneplayer.api.constants.Subject {}

    /**
     * 播放器事件参数
     */
    public static class EventParams {

        /**
         * Refer to these keys by constant rather than by literal, because several literals differ
         * from their names.
         */
        public static final String KEY_CODE = "key_code";
        public static final String KEY_EVENT = "key_event";
        public static final String IP = "ip";
        public static final String PERCENT = "percent";
        /**
         * IS_INITIAL maps to "onIsInitial", so code that builds a payload with the literal
         * "is_initial" would not be found under this key.
         */
        public static final String IS_INITIAL = "onIsInitial";
        public static final String FLAG = "flag";
        public static final String COUNT = "count";
        public static final String TIME = "time";
        public static final String MEDIA_PLAYER = "media_player";
        public static final String ARG1 = "arg1";
        public static final String ARG2 = "arg2";
        public static final String WHAT = "what";
        /**
         * POSITION maps to "currentPosition", not "position", so its value is stored and read
         * under that exact case-sensitive string.
         */
        public static final String POSITION = "currentPosition";
        public static final String CONFIG = "config";
        /**
         * Every key in this class is a distinct string, so values stored under different constants
         * in one payload never overwrite each other.
         */
        public static final String OBJECT = "object";
        public static final String VIDEO = "video";
        public static final String PLUGIN = "plugin";
        public static final String RESULT = "result";
        public static final String BUFFER = "buffer";
        public static final String PROGRESS = "progress";
        public static final String VIEW_VISIBLILITY = "view_visibility";
        public static final String VIEW_ENABLE = "view_enable";
        /**
         * FROM_QUALITY and TO_QUALITY are separate keys, so a single payload can carry both a from
         * value and a to value.
         */
        public static final String FROM_QUALITY = "from_quality";
        public static final String TO_QUALITY = "to_quality";
        public static final String AD_STATE = "ad_state";
        public static final String IS_NO_AD = "is_no_ad";
        public static final String IS_GESTURE = "is_gesture";
        public static final String IS_EMBEDDED_STREAM_AD = "is_embedded_stream_ad";
        /**
         * INTERACT_METHOD and INTERACT_PARAM map to the short literals "method" and "param"; only
         * the constant names carry the INTERACT prefix.
         */
        public static final String INTERACT_METHOD = "method";
        public static final String INTERACT_PARAM = "param";
        public static final String GO_PLAY_EXCEPTION = "go_play_exception";
        public static final String EXTRA = "extra";
        public static final String DANMAKU_ACTIVITY_STATUS = "danmaku_activity_status";
        public static final String DANMAKU_ACTIVITY_CONTENT = "danmaku_activity_content";
        public static final String QUALITY_MODE = "quality_mode";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String HIDE = "hide";
        public static final String QUALITY_NAME = "quality_name";
        public static final String URI = "uri";
        public static final String FROM_USER = "from_user";
        public static final String LANGUAGE_NAME = "language_name";
        public static final String LANGUAGE_CODE = "language_code";
        public static final String NAME = "name";
        public static final String VISIBLE = "visible";
        public static final String PLAY_VIDEO_INFO = "play_video_info";
        public static final String VIDEO_URL_INFO = "video_url_info";
        public static final String VALUE = "value";
        public static final String TYPE = "type";
        public static final String INDEX = "index";
        /**
         * MESSAGE is stored under the short key "msg".
         */
        public static final String MESSAGE = "msg";
    }

    /**
     * 服务类型
     */
    public static class Service {

        /**
         * Service type names in the same String form as the type argument of
         * IPlayerServiceProvider.getService and setService; each of the four values is distinct.
         */
        public static final String USER_OPERATION_MANAGER = "user_operation_manager";
        public static final String DOWNLOAD_MANAGER = "download_manager";
        public static final String PLAYER_3G_MANAGER = "player_3g_manager";
        public static final String VIDEO_QUALITY_MANAGER = "video_quality_manager";

    }

    /**
     * Empty class that only exposes the GestureScrollMode interface's members as
     * ApiConstants.GestureScrollMode.
     */
    public static class GestureScrollMode implements com.youku.oneplayer.api.constants.GestureScrollMode {}

    /**
     * Uses extends rather than implements because PluginName in the constants package is a class;
     * its accessible static members are inherited under ApiConstants.PluginName.
     */
    public static class PluginName extends com.youku.oneplayer.api.constants.PluginName {}

    /**
     * 播放器事件类型
     */
    public static class EventType implements ActivityEvent, AdEvent, AudioEvent, DLNAEvent, DanmakuEvent, DetailEvent, FlowEvent, GestureEvent, PlayerEvent {

        private static final String PRE_SCREEN = "kubus://screen/";
        private static final String PRE_PAY = "kubus://pay/";
        private static final String PRE_FUNC = "kubus://function/";
        private static final String PRE_QUALITY_TIP = "kubus://quality/";
        /**
         * If two of the interfaces that EventType implements declared the same constant name,
         * using that name through EventType would not compile. Names must therefore stay unique
         * across those interfaces and this class.
         */
        private static final String PRE_VR = "kubus://vr/";
        /**
         * SYSTEM_UI, CACHE_MODE, WATER_MARK, DETAIL_CACHE, SERIES_MODE and INTERESTS_MODE have the
         * same form as the PRE_ prefixes, even though their names lack PRE_.
         */
        private static final String SYSTEM_UI = "kubus://systemui/";
        private static final String CACHE_MODE = "kubus://cache/";
        private static final String WATER_MARK = "kubus://watermark/";
        private static final String DETAIL_CACHE = "kubus://detail/";
        private static final String SERIES_MODE = "kubus://series/";
        private static final String INTERESTS_MODE = "kubus://interests/";
        private static final String STEREO = "kubus://stereo/";

        /**
         * 屏幕方向锁定
         * 功能组：screen
         */
        public static final String ORIENTATION_ENABLE = PRE_SCREEN + "notification/orientation_enable";
        /**
         * Belongs to the same screen group as ORIENTATION_ENABLE; the two ids differ only in their
         * last path segment.
         */
        public static final String ORIENTATION_DISABLE = PRE_SCREEN + "notification/orientation_disable";

        /**
         * 获取实际到达的播放位置
         * 功能组：player
         */
        public static final String GET_REAL_POSITION = "kubus://player/request/get_real_position";

        /**
         * 是否正在播放内嵌流广告
         * 功能组：player
         */
        public static final String IS_PLAYING_EMBEDDED_STREAM_AD = "kubus://player/request/is_playing_embedded_stream_ad";

        /**
         * 获取进度条信息
         * 功能组：player
         */
        public static final String GET_SEEKBAR_INFO = "kubus://player/request/get_seekbar_info";
        public static final String ON_ZPD_PENDING_START = "kubus://player/notification/on_zpd_pending_start";
        /**
         * Both ZPD ids use the notification segment, so they are player-group notifications, not
         * requests.
         */
        public static final String ON_ZPD_SUBSCRIBE = "kubus://player/notification/on_zpd_subscribe";

        public static final String REQUEST_GET_NEXT_VID = "kubus://player/request/get_next_vid";
        public static final String REQUEST_HAS_NEXT_VIDEO = "kubus://player/request/has_next_video";
        /**
         * REQUEST_PLAY_NEXT and REQUEST_CAN_PLAY_NEXT_VIDEO are separate ids, so asking whether
         * the next video can play and asking it to play are distinct events.
         */
        public static final String REQUEST_PLAY_NEXT = "kubus://player/request/play_next";
        public static final String REQUEST_CAN_PLAY_NEXT_VIDEO = "kubus://player/request/can_play_next_video";
        public static final String GET_ADV_NUMBER = "kubus://player/request/get_adv_number";
        public static final String REQUEST_AFTER_VIDEO_VISIBILITY = "kubus://player/request/after_video_visibility";
        public static final String REQUEST_PRE_VIDEO_VISIBILITY = "kubus://player/request/pre_video_visibility";
        public static final String REQUEST_GET_NEXT_VIDEO_TITLE = "kubus://player/request/get_next_video_title";
        /**
         * 获取优酷视频信息
         */
        public static final String GET_YOUKU_VIDEO_INFO = "kubus://player/request/getyouku_video_info";
        public static final String REQUEST_PLAY_SERIES = "kubus://player/request/play_series";
        //设置倍速播放
        public static final String SET_PLAY_SPEED = "kubus://player/notification/set_play_speed";

        /**
         * 屏幕截图模式变化
         * 功能组：player
         */
        public static final String SCREEN_SHOT_MODE_CHANGE = "kubus://player/notification/on_screenshot_mode_change";

        /**
         * 详情页面参数相关
         * 功能组：detail
         */
        public static final String PLUGIN_EXTRA_SERVICE_DOWNLOADMANAGER = DETAIL_CACHE + "request/plugin_extra_service_downloadmanager";

        /**
         * 看TA相关信息
         * 功能组：player
         */
        public static final String GET_WATCH_SOMEONE_INFO = "kubus://player/request/get_watch_someone_info";
        /**
         * Sits under the request segment like GET_WATCH_SOMEONE_INFO, even though its name begins
         * with ON_.
         */
        public static final String ON_REFRESH_WATCH_SOMEONE_INFO = "kubus://player/request/on_refresh_watch_someone_info";

        /**
         * 播放相关视频数据请求结果
         * 功能组：pay
         */
        public static final String GET_PLAYRELATEDVIDEO_DATA_FAIL = PRE_PAY + "request/play_relatedvideo_data_fail";
        public static final String GET_PLAYRELATEDVIDEO_DATA_NONE = PRE_PAY + "request/play_relatedvideo_data_none";
        public static final String GET_PLAYRELATEDVIDEO_DATA_SUCCESS = PRE_PAY + "request/play_relatedvideo_data_sucess";

        /**
         * 显示VIP付费引导弹层
         * 功能组：pay
         */
        public static final String SHOW_PAY_TIP = PRE_PAY + "notification/pay_tip_show";

        /**
         * 隐藏VIP付费引导弹层
         * 功能组：pay
         */
        public static final String HIDE_PAY_TIP = PRE_PAY + "notification/pay_tip_hide";

        /**
         * VIP付费引导弹层的显示隐藏情况
         * 功能组：pay
         */
        public static final String ON_PAY_TIP_VISIBILITY_CHANGE = PRE_PAY + "notification/pay_tip_visible_changed";

        /**
         * 进入支付页面
         * 功能组：pay
         */
        public static final String SHOW_PAY_PAGE = PRE_PAY + "request/pay_page_show";

        /**
         * 显示插件
         * 功能组：func
         */
        public static final String SHOW_FUNCTION_VIEW = PRE_FUNC + "notification/func_show";

        /**
         * 隐藏插件
         * 功能组：func
         */
        public static final String HIDE_FUNCTION_VIEW = PRE_FUNC + "notification/func_hide";

        /**
         * 功能插件的显示隐藏状态
         * 功能组：func
         */
        public static final String ON_FUNCTION_VIEW_VISIBILITY_CHANGE = PRE_FUNC + "notification/func_show_visible_changed";

        /**
         * 显示选集页面
         * 功能组：func
         */
        public static final String SHOW_SERIES_VIEW = PRE_FUNC + "notification/series_show";

        /**
         * 显示分集页面
         * 功能组：func
         */
        public static final String SHOW_COLLECTION_VIEW = PRE_FUNC + "notification/collection_show";

        /**
         * 显示相关视频列表页面
         * 功能组：func
         */
        public static final String SHOW_RELATED_VIEW = PRE_FUNC + "notification/related_show";

        /**
         * 显示画质切换页面
         * 功能组：func
         */
        public static final String SHOW_QUALITY_VIEW = PRE_FUNC + "notification/change_quality_show";

        /**
         * 显示语言切换页面
         * 功能组：func
         */
        public static final String SHOW_LANGUAGE_VIEW = PRE_FUNC + "notification/change_language_show";

        /**
         * 显示弹幕设置页面
         * 功能组：func
         */
        public static final String SHOW_DANMAKU_SETTING_PANEL_VIEW = PRE_FUNC + "notification/danmaku_setting_panel_show";

        /**
         * 显示弹幕活跃度页面
         * 功能组：func
         */
        public static final String SHOW_DANMAKU_ACTIVITY_PANEL_VIEW = PRE_FUNC + "notification/danmaku_activity_panel_show";
        /**
         * 是否显示画质切换引导层
         * 功能组：quality
         */
        public static final String REQUEST_QUALITY_TIP_ENABLE = PRE_QUALITY_TIP + "request/quality_tip_enable";

        /**
         * 画质引导显示隐藏的通知
         * 功能组：quality
         */
        public static final String ON_QUALITY_TIP_VISIBILITY_CHANGE = PRE_QUALITY_TIP + "notification/quality_tip_visible_changed";


        // vr相关事件
        /**
         * 是否启动VR模式
         */
        public static final String REQUEST_VR_ENABLE = PRE_VR + "request/request_switch_vr_on";

        /**
         * VR状态变化
         */
        public static final String ON_VR_STATE_CHANGE = PRE_VR + "response/response_switch_vr_on";


        /**
         * 显示观影券弹窗
         * 功能组：pay
         */
        public static final String SHOW_TICKET_DIALOG = "kubus://pay/request/show_ticket_dialog";

        /**
         * 显示缓存页面
         * 功能组：cache
         */
        public static final String REQUEST_CACHE_SHOW = CACHE_MODE + "request/request_cache_show";

        /**
         * 刷新缓存页面
         * 功能组：cache
         */
        public static final String REQUEST_CACHE_REFRESH = CACHE_MODE + "request/request_cache_refresh";

        /**
         * 缓存页面刷新标志
         * 功能组：cache
         */
        public static final String REQUEST_CACHE_REFRESH_FLAG = CACHE_MODE + "request/request_cache_refresh_flag";

        /**
         * 刷新兴趣标签页
         * 功能组：interests
         */
        public static final String REQUEST_INTERESTS_TAB_REFRESH = INTERESTS_MODE + "request/request_interests_tab_refresh";

        /**
         * 返回水印资源
         * 功能组：watermark
         */
        public static final String REQUEST_WATER_MARK_BITMAP = WATER_MARK + "request/water_mark_bitmap";

        /**
         * 返回水印的上边距
         * 功能组：watermark
         */
        public static final String REQUEST_WATER_MARK_MARGIN_TOP = WATER_MARK + "request/water_mark_margin_top";

        /**
         * 返回水印的右边距
         * 功能组：watermark
         */
        public static final String REQUEST_WATER_MARK_MARGIN_RIGHT = WATER_MARK + "request/water_mark_margin_right";

        /**
         * 缓存提示条显示消失状态
         * 功能组：detail
         */
        public static final String REQUEST_CACHE_TIP_VISIBILITY = DETAIL_CACHE + "notification/cache_tip_visibility";

        /**
         * 隐藏状态栏
         */
        public static final String HIDE_SYSTEM_UI = SYSTEM_UI + "notification/system_ui_hide";

        /**
         * 系列专题，栏目接口
         * 功能组：Series
         */
        public static final String REQUEST_SERIES_SHOW = SERIES_MODE + "request/request_series_show";

        /**
         * 专辑视频列表接口
         * 功能组：Collection
         */
        public static final String REQUEST_COLLECTION_SHOW = SERIES_MODE + "request/request_collection_show";

        /**
         * 读取选集数据
         * 功能组：Series
         */
        public static final String REQUEST_SERIES_DATA = SERIES_MODE + "request/request_series_data";

        /**
         * 更新专辑相关数据
         * 功能组：Series
         */
        public static final String REQUEST_UPDATE_SERIES_DATA= SERIES_MODE + "request/request_update_series_data";


        /**
         * 判断是否为专辑
         * 功能组：Series
         */
        public static final String REQUEST_IS_PLAYLIST = SERIES_MODE + "request/request_is_playlist";

        /**
         * 取相关接口
         * 功能组：related
         */
        public static final String REQUEST_RELATED_SHOW = SERIES_MODE + "request/request_related_show";

        /**
         * 分集页面点击
         * 功能组：Collection
         */
        public static final String REQUEST_COLLECTION_ITEM_CLICK = SERIES_MODE + "request/request_collection_item_click";
        /**
         * 更新声道开关状态
         * 功能组：stereo
         */
        public static final String UPDATE_STEREO_CHANNEL_BTN_STATE = "kubus://stereo/notification/stereo_channel_btn_state_update";
        /**
         * 声道开关被点击
         * 功能组：stereo
         */
        public static final String ON_CLICK_STEREO_CHANNEL_BTN = "kubus://stereo/notification/on_click_stereo_channel_btn_state";

    }


}
