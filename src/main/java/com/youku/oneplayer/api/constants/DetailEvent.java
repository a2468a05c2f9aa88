package com.youku.oneplayer.api.constants;

public interface DetailEvent extends IEvent {

    public static final String PRE_DETAIL = SCHEME + "://" + Subject.DETAIL + "/";
    public static final String GET_FULLSCREEN_H5_FRAGMENT = PRE_DETAIL + REQUEST + "/get_fullscreen_h5_fragment";//全屏h5frgament
    public static final String REQUEST_FULLSCREEN_H5_SHOW = PRE_DETAIL + REQUEST + "/request_fullscreen_h5_show";//全屏h5show
    public static final String REQUEST_SMALL_H5_SHOW = PRE_DETAIL + REQUEST + "/request_small_h5_show";//小屏h5show


    /**
     * The constant name says slide bar, but its segment is "request_more_show".
     */
    public static final String REQUEST_SLIDE_BAR_SHOW = PRE_DETAIL + REQUEST + "/request_more_show";//slide bar 显示
    public static final String REQUEST_BUY_SHOW = PRE_DETAIL + REQUEST + "/request_buy_show";//buy 显示
    public static final String REQUEST_SHARE_SHOW = PRE_DETAIL + REQUEST + "/request_share_show";//share 显示
    /**
     * Differs from REQUEST_SHARE_SHOW only by the "prevent" word in its segment,
     * "request_prevent_share_show".
     */
    public static final String REQUEST_PREVENT_SHARE_SHOW = PRE_DETAIL + REQUEST + "/request_prevent_share_show";//不能share 显示
    public static final String REQUEST_WATCH_SOMEONE_SHOW = PRE_DETAIL + REQUEST + "/request_watch_someone_show";//watch_someone 显示
    /**
     * The segment reverses the name's word order: "red_packets_show".
     */
    public static final String SHOW_RED_PACKETS = PRE_DETAIL + REQUEST + "/red_packets_show";//红包显示
    public static final String GET_PLAYER_TMALL_NIGHT_INFO = PRE_DETAIL + REQUEST + "/get_player_tmall_night_info";


    public static final String GET_PLAYER_PRIZE_ACCESS_INFO = PRE_DETAIL + REQUEST + "/get_player_prize_access_info";
    public static final String GET_PLAYER_PRIZE_LIST_INFO = PRE_DETAIL + REQUEST + "/get_player_prize_list_info";
    public static final String REQUEST_SHOW_DETAIL_REPORT_PAGE = PRE_DETAIL + REQUEST + "/request_show_detail_report_page";//显示举报页面
    public static final String REQUEST_SHOULD_SHOW_REPORT_BTN = PRE_DETAIL + REQUEST + "/request_should_show_report_btn";//是否显示举报按钮
    public static final String REQUEST_PLAYER_CUSTOM_IMG = PRE_DETAIL + REQUEST + "/request_player_custom_img";//播放器加载图片
    public static final String SHOW_INTERESTS_VIEW = PRE_DETAIL + REQUEST + "/show_interests_view";//显示兴趣view


    /**
     * This is a REQUEST, not a NOTIFICATION, even though its existing comment describes a plugin
     * notifying.
     */
    public static final String REQUEST_HIDE_LOADING = PRE_DETAIL + REQUEST + "/request_hide_loading";//插件通知hide开机loading

}
