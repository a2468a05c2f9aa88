/*
 * Holds event-name constants for specific custom records; UnicomTrack passes UNICOM_SUB_INFO,
 * UNICOM_NETWORK_COST and API_GET_STATE to SeamlessStatistic.customEvent as event names.
 */
package com.selvanix.music.analytics;

/**
 * 特定业务中特殊自定义统计 非seamless自动采集
 *
 */
public class CustomTrackEvent{

    /**
     * ################联通相关埋点常量###################
     */
    public static final String UNICOM_NETWORK_STATE = "unicom_net_state";
    public static final String UNICOM_SUB_INFO      = "unicom_sub_info";
    public static final String UNICOM_NETWORK_COST  = "unicom_net_cost";

    public static final String API_GET_STATE        = "get_state";


    public static final String UPGRADE_AUDIO        = "upgrade_audio";

}
