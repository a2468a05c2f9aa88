/*
 * Forwards user, page, ad-click and custom events to the UTAnalytics default tracker, behind
 * process-wide static switches. setTrackOpenTBS sets TBS_TRACKER_OPEN and setTBSWhiteList sets
 * TBS_WHITELIST; isCommitTBS reads both before user registration, account updates, ad clicks and
 * custom events are sent, while pageAppear and pageDisAppear are not gated. Ext.commitEvent is the
 * common sink for TrackLogBuilder, DeleteTrackUtil and SeamlessStatistic: it checks the gate
 * twice, converts the parameters to a string map, builds a custom hit and sends it. Because
 * TBS_TRACKER_OPEN starts false, nothing gated is sent until setTrackOpenTBS(true) is called.
 */
package com.selvanix.music.analytics;

import android.content.Context;

import com.alibaba.analytics.a.j;
import com.alibaba.analytics.a.l;
import com.alibaba.analytics.a.u;
import com.alibaba.analytics.core.model.LogField;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;
import com.selvanix.music.analytics.util.collect.CollectionHelper;
import com.selvanix.music.analytics.util.collect.Predicate;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 组件对外统一对接入口
 */
public class TrackerManager {

    /**
     * 页面进入的对应参数名
     */
    public static final String SPM_BUCKET_ID = "bid";

    /**
     * 日志模式
     */
    public static boolean LOG_MODE = false;

    /**
     * 是否开启TBS埋点
     */
    public static boolean TBS_TRACKER_OPEN = false;

    /**
     * 设置日志输出模式
     * @param openLog
     */
    public static void setLogMode(boolean openLog){
        LOG_MODE = openLog;
    }

    /**
     * 白名单,上报TBS,事件id
     */
    public static String TBS_WHITELIST[] = null;

    /**
     * Tracker初始化
     *
     * @param context Application Context
     * @param appKey appKey
     * @param appSecret appSecret
     * @param appVersion appVersion
     */
    @Deprecated
    public static void init(Context context, String appKey, String appSecret, String appVersion){

    }

    /**
     * Tracker环境
     *
     * @param context Application Context
     */
    @Deprecated
    public static void setEnvironment(Context context){

    }

    /**
     * uninit
     */
    @Deprecated
    public static void uninit(){

    }

    /**
     * 是否是 debug模式
     *
     * @param debug 是否是debug模式
     */
    public static void setDebugMode(boolean debug){

    }

    /**
     * 注册埋点
     *
     * @param userID  userID
     */
    public static void userRegister(String userID){
        // Sent only when isCommitTBS passes for user_register, so with a whitelist set that name
        // must be listed.
        if(isCommitTBS(Constant.USER_REGISTER)) {
            UTAnalytics.getInstance().userRegister(userID);
        }
    }

    /**
     * 变更登录的用户
     *
     */
    public static void updateUserAccount(String nick, String shortNick){
        if(isCommitTBS(Constant.UPDATE_USER_ACCOUNT)) {
            UTAnalytics.getInstance().updateUserAccount(nick, shortNick);
        }
    }

    /**
     * 页面Enter
     *
     * @param pageName
     */
    public static void pageAppear(Object pageName) {
        // When getDefaultTracker returns null the appearance is dropped silently, unlike the
        // custom-event path, which passes a message to j.c.
        UTTracker utTracker = UTAnalytics.getInstance().getDefaultTracker();
        if (utTracker != null) {
            utTracker.pageAppear(pageName);
        }
    }

    /**
     * 页面disappear
     *
     * @param pageName
     */
    public static void pageDisAppear(Object pageName) {
        UTTracker utTracker = UTAnalytics.getInstance().getDefaultTracker();
        if (utTracker != null) {
            utTracker.pageDisAppear(pageName);
        }
    }

    /**
     * 设置TBS_WHITELIST
     */
    public static void setTBSWhiteList(String[] whiteList){
        // The caller's array is stored by reference, so later changes to its elements change which
        // keys pass isCommitTBS.
        TBS_WHITELIST = whiteList;
    }

    /**
     * 判断是否是在白名单中
     */
    private static boolean isCommitTBS(final String key){
        // Three outcomes: switch off returns false; switch on with no whitelist returns true for
        // every key; switch on with a whitelist returns true when the filtered lookup yields a
        // non-null element. Example: with the switch on and a whitelist of {"commit_event",
        // "add_file"}, key "add_file" passes and "delete_file" does not.
        if(TBS_TRACKER_OPEN && TBS_WHITELIST != null){
            String tempObj = CollectionHelper.from(TBS_WHITELIST).filter(new Predicate<String>() {
                @Override
                public boolean apply(String input) {
                    // key is compared with equals, so matching is exact and case-sensitive; a null
                    // whitelist entry does not match.
                    return key.equals(input);
                }
            }).find();
            return tempObj != null;
        }
        return TBS_TRACKER_OPEN;
    }

    /**
     * 字符串数组转逗号隔开的String，空数组返回null
     */
    private static String convertStringAToKVSString(String...args){
        // Returns null only for a non-null empty array; a null array gives an empty string, since
        // the else branch still runs and the buffer stays empty.
        String spmTempStr = null;
        if(args != null && args.length == 0){
            //nothing
        }else{
            StringBuffer tempSBuffer = new StringBuffer();
            if(args != null && args.length > 0){
                boolean isAppend = false;
                for (int i = 0 ; i < args.length ; i++){
                    // Elements for which u.e returns true are left out, and the comma is written
                    // before each kept element after the first, so no leading or trailing
                    // separator appears. If u.e rejects none of {"a", "b"}, the result is "a,b".
                    if(!u.e(args[i])){
                        if(isAppend){
                            tempSBuffer.append(",");
                        }
                        tempSBuffer.append(args[i]);
                        if (!isAppend){
                            isAppend = true;
                        }
                    }
                }
            }
            spmTempStr = tempSBuffer.toString();
        }
        return spmTempStr;
    }

    /**
     * 设置是否开启 TBS埋点
     *
     */
    public static void setTrackOpenTBS(boolean tbsTrackOpen){
        // The default is false, which makes isCommitTBS reject every key until this is called with
        // true.
        TBS_TRACKER_OPEN = tbsTrackOpen;
    }

    /**
     * return TBS_TRACKER_OPEN
     */
    public static boolean isTrackOpenTBS(){
        return TBS_TRACKER_OPEN;
    }

    /**
     * 用户统计常量辅助类
     */
    public static class Constant {
        /**
         * page_enter 常量
         */
        public static final String PAGE_ENTER               = "page_enter";
        /**
         * page_enter_with_pagename 常量
         */
        public static final String PAGE_ENTER_WITH_PAGENAME = "page_enter_with_pagename";
        /**
         * page_leave 常量
         */
        public static final String PAGE_LEAVE               = "page_leave";
        /**
         * adv_ctrl_clicked 常量
         */
        public static final String ADV_CTRL_CLICKED         = "adv_ctrl_clicked";
        /**
         * user_register 常量
         */
        public static final String USER_REGISTER            = "user_register";
        /**
         * update_user_account 常量
         */
        public static final String UPDATE_USER_ACCOUNT      = "update_user_account";
        /**
         * commit_event 常量
         */
        public static final String COMMIT_EVENT             = "commit_event";
        /**
         * page_create 常量
         */
        public static final String PAGE_CREATE              = "page_create";
        /**
         * page_destroy 常量
         */
        public static final String PAGE_DESTROY             = "page_destroy";
    }

    /**
     * 页面相关统计
     *
     */
    public static class Page {
        /**
         * 页面进入
         *
         * @param pageName 页面名
         */
        public static void enter(String pageName) {

        }

        /**
         * 页面离开
         *
         * @param pageName 页面名
         */
        public static void leave(String pageName) {

        }

        /**
         * 页面创建
         *
         * @param pageName 页面名
         */
        public static void create(String pageName) {
        }

        /**
         * 页面销毁
         *
         * @param pageName 页面名
         */
        public static void destroy(String pageName) {
        }

        /**
         * 手动标注当前页面的进度
         *
         * @param startPageName
         * @param step
         */
        public static void enterWithPageName(String startPageName, String step) {
        }
    }
    /**
     * adv 广告相关统计
     *
     */
    public static class Adv {
        /**
         * @param args 入参的透传参数
         */
        public static void ctrlClicked(String adId, CT position, String instanceId, String... args) {
            // Returns without sending unless isCommitTBS passes for adv_ctrl_clicked.
            if (!isCommitTBS(Constant.ADV_CTRL_CLICKED))
                return;
            // Example: adId "12" and instanceId "3" give page "Page_12" and control "Button_3"; a
            // null id becomes the text "null".
            String pageName = "Page_" + adId;
            String ctrl = "Button_" + instanceId;
            UTHitBuilders.UTControlHitBuilder utControlHitBuilder = new UTHitBuilders.UTControlHitBuilder(pageName, ctrl);
            Map<String,String> kvs = new HashMap<String, String>();
            // The extra args are joined into one comma-separated value under the key named by
            // LogField.ARGS; when no varargs are passed the array is empty and the value stored is
            // null.
            kvs.put(LogField.ARGS.toString(), TrackerManager.convertStringAToKVSString(args));
            utControlHitBuilder.setProperties(kvs);
            UTTracker utTracker = UTAnalytics.getInstance().getDefaultTracker();
            if (utTracker != null) {
                // Exceptions from building or sending the hit are caught and printed, so a failed
                // send never reaches the caller.
                try{
                    utTracker.send(utControlHitBuilder.build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                // Without a default tracker the hit is dropped and a message naming
                // setAppApplicationInstance is passed to j.c.
                j.c("please call UTAnalytics.getInstance().setAppApplicationInstance() before this method");
            }
        }
    }
    /**
     * 扩展字段，自定义事件埋点
     *
     */
    public static class Ext {

        /**
         * 提交单独事件埋点
         *
         * @param event
         * @param params 可以为null
         */
        public static void commitEvent(String event, Map params){
            // Two gates apply: the generic commit_event key and then the event name itself. With a
            // whitelist, both must be listed; with no whitelist, the switch alone decides.
            if (!isCommitTBS(Constant.COMMIT_EVENT))
                return;
            if (!isCommitTBS(event))
                return;
            UTHitBuilders.UTCustomHitBuilder utCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(event);
            // convertToStringMap returns null for a null params map, and that null is passed on as
            // the property map.
            utCustomHitBuilder.setProperties(convertToStringMap(params));
            UTTracker utTracker = UTAnalytics.getInstance().getDefaultTracker();
            if (utTracker != null) {
                try{
                    utTracker.send(utCustomHitBuilder.build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                j.c("please call UTAnalytics.getInstance().setAppApplicationInstance() before this method");
            }
        }


        /**
         * 提交单独事件埋点
         *
         * @param event
         * @param params 可以为null
         */
        public static void commitEvent(String event, Properties params){
            // This uses the same gating and sending as the Map overload; only the parameter
            // conversion differs, done by l.a instead of convertToStringMap.
            if (!isCommitTBS(Constant.COMMIT_EVENT))
                return;
            if (!isCommitTBS(event))
                return;
            UTHitBuilders.UTCustomHitBuilder utCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(event);
            utCustomHitBuilder.setProperties(l.a(params));
            UTTracker utTracker = UTAnalytics.getInstance().getDefaultTracker();
            if (utTracker != null) {
                try{
                    utTracker.send(utCustomHitBuilder.build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                j.c("please call UTAnalytics.getInstance().setAppApplicationInstance() before this method");
            }
        }
        /**
         * 将 Object, Object  kvs  转换到 String, String
         * @param kvs 传入时是Map<Object, Object>
         * @return 转换后的Map，kvs为null时返回null
         */
        private static Map<String, String> convertToStringMap(Map kvs){
            // A null input yields null; otherwise a fresh map is filled, so the caller's map is
            // never modified.
            Map<String, String> tempMap = null;
            if(kvs != null){
                tempMap = new HashMap<>();
                for(Object temp : kvs.keySet()){
                    // Keys that are not String instances, such as an Integer key, are skipped; for
                    // String keys, the key and value each pass through u.a and the pair is kept
                    // only when u.e returns false for both.
                    if(temp instanceof String){
                        String kTemp = u.a(temp);
                        String vTemp = u.a(kvs.get(temp));
                        if(!u.e(kTemp) && !u.e(vTemp)){
                            tempMap.put(kTemp, vTemp);
                        }
                    }
                }
            }

            return tempMap;
        }

    }

}
