/*
 * Records Unicom-related diagnostics as custom events: subscription state, per-request proxy cost
 * and state-query results are each flattened into a string map with a local_time stamp. Each map
 * is sent through SeamlessStatistic.customEvent, which forwards to TrackerManager.Ext.commitEvent,
 * where the TBS switch and whitelist decide whether it is sent. Every method first returns when
 * OPEN is false. The cost and query records also read network and operator type from Track's
 * environment, so Track.init must have received a non-null ITrack before they are called.
 */
package com.selvanix.music.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 联通相关打点
 *
 */
public class UnicomTrack {
    /**
     * 是否开启埋点
     */
    public static final boolean OPEN = true;

    /**
     * 记录网络变化情况
     *
     * @param previousType 前一个网络类型
     * @param currentType 当前网络类型
     * @param isNeedCallBack 是否是需要回调的网络类型变化
     * @param method 来源
     */
    public static void trackNetworkEvent(String previousType, String currentType, boolean isNeedCallBack, String method){
        if(!OPEN){
            return;
        }
    }

    /**
     * 记录联通免单信息
     *
     * @param productId 产品ID
     * @param isRealSubed 是否免单状态
     * @param source 来源
     */
    public static void trackSubEvent(String productId, boolean isRealSubed, String source, String netHost, int netPort, String wapHost, int wapPort){
        if(!OPEN){
            return;
        }
        Map<String,String> properties = new HashMap<String, String>();
        // local_time is the wall-clock time in epoch milliseconds written as decimal text.
        properties.put("local_time", System.currentTimeMillis() + "");
        // Each value is concatenated with an empty string, so nulls become "null", booleans "true"
        // or "false" and ints their decimal form; for example, port 8080 becomes "8080".
        properties.put("productid", productId + "");
        properties.put("subed", isRealSubed + "");
        properties.put("source", source + "");
        properties.put("nethost", netHost + "");
        properties.put("netport", netPort + "");
        properties.put("waphost", wapHost + "");
        properties.put("wapport", wapPort + "");
        SeamlessStatistic.customEvent(CustomTrackEvent.UNICOM_SUB_INFO, properties);
    }

    /**
     * 记录网络请求耗费信息
     *
     * @param url 请求地址
     * @param proxyHost 代理ip
     * @param proxyPort 代理端口
     * @param realConnect 真实连接方式
     * @param apiType 接口名称
     */
    public static void trackNetCostEvent(String apiType, String url, String proxyHost, int proxyPort, boolean proxyActive, String realConnect){
        if(!OPEN){
            return;
        }
        Map<String,String> properties = new HashMap<String, String>();
        properties.put("local_time", System.currentTimeMillis() + "");
        properties.put("model", apiType + "");
        properties.put("url", url + "");
        properties.put("proxyhost", proxyHost + "");
        properties.put("porxyport", proxyPort + "");
        properties.put("proxyactive", proxyActive + "");
        // These two values are stored as the environment returns them, without the empty-string
        // step, so they can be null; getTrackEnvironment returns whatever Track.init stored.
        properties.put("netType", Track.getTrackEnvironment().getCurrentNetType());
        properties.put("operatorType", Track.getTrackEnvironment().getCurrentOperatorType());
        properties.put("realconnect", realConnect + "");
        SeamlessStatistic.customEvent(CustomTrackEvent.UNICOM_NETWORK_COST, properties);
    }

    /**
     * 记录获取状态信息
     *
     * @param methodID 调用方法
     * @param response 返回内容
     * @param isFailed 是否失败
     */
    public static void trackNumGetEvent(String methodID, String response, boolean isFailed){
        if(!OPEN){
            return;
        }
        Map<String,String> properties = new HashMap<String, String>();
        properties.put("local_time", System.currentTimeMillis() + "");
        properties.put("method", methodID + "");
        properties.put("isFailed", isFailed + "");
        properties.put("response", response + "");
        properties.put("netType", Track.getTrackEnvironment().getCurrentNetType());
        properties.put("operatorType", Track.getTrackEnvironment().getCurrentOperatorType());

        // This is sent under the get_state event name; with a whitelist active, get_state must be
        // listed as well as commit_event.
        SeamlessStatistic.customEvent(CustomTrackEvent.API_GET_STATE, properties);
    }
}
