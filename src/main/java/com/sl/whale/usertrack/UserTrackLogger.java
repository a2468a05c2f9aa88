/*
 * Sends analytics through the UTAnalytics default tracker: page appears and disappears, click and
 * exposure events, page hits and track logs. The many track, log and commit entry points all lead
 * to sendClick, sendExposure, sendPageHit, sendEvent or sendTrackLog. Most senders first push the
 * current user id to the tracker as its account. Extra parameters are merged with a timestamp,
 * URL-encoded and joined as key=value pairs. The static scm and lastPageId values are shared by
 * every call in the process.
 */
package com.sl.whale.usertrack;

import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.analytics.a.u;
import com.alibaba.analytics.core.model.LogField;
import com.sl.whale.user.util.UserManager;
import com.sl.whale.usertrack.pages.SpmTag;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.selvanix.music.analytics.IPropertyStore;
import com.selvanix.music.analytics.TrackLogBuilder;
import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.StringUtils;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UserTrackLogger {

    public static boolean enabled = false;

    /** Set once the audio device info of this run has been sent. */
    public static boolean audioDeviceInfoReported = false;

    // The short forms the screens call: clicks and events of a page go out as clicks, exposures
    // and impressions as exposures, page nodes as page hits.
    public static void track(String pageName, String event, Map map) {
        sendClick(pageName, event, map);
    }

    public static void track(Pair<String, String> page, Map<String, String> props, String referer) {
        sendPageHit(page, props, referer);
    }

    /**
     * The four-argument form goes to sendTrackLog rather than to an event.
     */
    public static void track(String category, String action, String label, Map map) {
        sendTrackLog(category, action, label, map);
    }

    public static void trackEvent(String pageName, String event, Map map) {
        sendClick(pageName, event, map);
    }

    /**
     * The only short form that passes its own event id and arg1 straight to sendEvent.
     */
    public static void trackEvent(String eventId, String pageName, String pageArg, Map map, String arg1) {
        sendEvent(eventId, pageName, pageArg, map, arg1);
    }

    public static void trackClick(String pageName, String event, Map map) {
        sendClick(pageName, event, map);
    }

    public static void trackExposure(String pageName, String event, Map map) {
        sendExposure(pageName, event, map);
    }

    public static void trackNodeEvent(Pair<String, String> page, Map<String, String> props, String referer) {
        sendPageHit(page, props, referer);
    }

    public static void logEvent(String pageName, String event, Map map) {
        sendClick(pageName, event, map);
    }

    public static void logEvent(Pair<String, String> page, Map<String, String> props, String referer) {
        sendPageHit(page, props, referer);
    }

    public static void log(String pageName, String event, Map map) {
        sendClick(pageName, event, map);
    }

    public static void logClick(String pageName, String event, Map map) {
        sendClick(pageName, event, map);
    }

    public static void logImpression(String pageName, String event, Map map) {
        sendExposure(pageName, event, map);
    }

    public static void commitClick(String pageName, String event, Map map) {
        sendClick(pageName, event, map);
    }

    /**
     * Sends an exposure, not a click.
     */
    public static void commitEvent(String pageName, String event, Map map) {
        sendExposure(pageName, event, map);
    }

    /**
     * pageName.first is the page name and pageName.second the value placed in the SPM tag.
     */
    public static void trackPageAppear(Object object, Pair<String, String> pageName, @Nullable Map<String, String> pageProps) {
        sendPageAppear(object, pageName.first, pageName.second, pageProps);
    }

    public static void sendPageAppear(Object object, String pageName, String pageArg, @Nullable Map<String, String> props) {

        String userId = UserManager.Companion.getInstance().getUserId();
        UTAnalytics.getInstance().updateUserAccount(userId, userId);

        LogTrack.infoAlt("ut page appear");

        // 1. send page properties
        Map<String, String> pageProps = new HashMap<>();
        SpmTag.SpmTagBuilder spmTagBuilder = new SpmTag
                .SpmTagBuilder(new Pair<>(pageName, pageArg));
        // Caller props are applied after spm-cnt, so a caller-supplied "spm-cnt" overrides the
        // built one.
        pageProps.put("spm-cnt", spmTagBuilder.build().getSpm());
        if (props != null) {
            pageProps.putAll(props);
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(object, pageProps);

        // 2. send page appear
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(object, "Page_" + pageName);

        // 3. update next page property
        Map<String, String> nextProperties = new HashMap();
        // The same SPM value becomes spm-url for the next page; setNextPageProperties adds
        // last_page_id to it.
        nextProperties.put("spm-url", spmTagBuilder.build().getSpm());
        setNextPageProperties(nextProperties);

        // 4. save scm
        syncScmProperty(object);
    }

    /**
     * Keeps the static scm in step with the page that just appeared. scm is taken from the page's
     * tracker properties unless ignore_scm_trans is "true", and it is cleared when the page has no
     * properties. For an IPropertyStore page, an empty scm is filled from the page's stored value;
     * otherwise scm is written onto the page. For example, with ignore_scm_trans "true", the
     * previous page's scm is kept and stored on this page.
     */
    private static void syncScmProperty(Object object) {
        Map<String, String> pageProperties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(object);
        if (pageProperties != null) {
            if (!"true".equals(pageProperties.get("ignore_scm_trans"))) {
                scm = pageProperties.get("scm");
            }
        } else {
            scm = null;
        }

        if (object instanceof IPropertyStore) {
            if (TextUtils.isEmpty(scm)) {
                scm = ((IPropertyStore) object).getProperty("scm");
            } else {
                ((IPropertyStore) object).putProperty("scm", scm);
            }
        }
    }

    private static String scm = null;

    /**
     * 发送页面离开事件
     */
    public static void trackPageDisappear(Object object) {
        String userId = UserManager.Companion.getInstance().getUserId();
        UTAnalytics.getInstance().updateUserAccount(userId, userId);
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(object);
    }

    /**
     * Sent as last_page_id in next-page properties and in page hits.
     */
    private static String lastPageId = "";

    /***
     * 用户行为事件埋点
     */
    public static void sendTrackLog(String category, String action, String label, Map<String, Object> map) {
        // update user account before send commit
        String userId = UserManager.Companion.getInstance().getUserId();
        UTAnalytics.getInstance().updateUserAccount(userId, userId);

        // Thread and process identifiers are added after the caller's map.
        new TrackLogBuilder()
                .put(category, action, label)
                .put("user_id", UserManager.Companion.getInstance().getUserId())
                .put(map)
                .put("is_main_trhead", ProcessUtil.isMainThread())
                .put("thread_id", Thread.currentThread().getId())
                .put("process_id", Process.myPid())
                .commit();
    }

    /***
     * 发送曝光事件
     */
    public static void sendExposure(String pageName, String pageArg, Map map) {
        sendExposureEvent(pageName, pageArg, map);
    }

    /***
     * 发送点击事件
     */
    public static void sendClick(String pageName, String pageArg, Map map) {
        // A null or empty pageName sends nothing.
        if (!TextUtils.isEmpty(pageName)) {
            encodeMap(mergeMaps(map, buildTimestampMap()));
            // sendEvent merges and encodes the map on its own, so the raw map is passed on.
            sendEvent("2201", pageName, pageArg, map, null);
        }
    }

    private static void sendExposureEvent(String pageName, String pageArg, Map map) {
        if (!TextUtils.isEmpty(pageName)) {
            // The timestamped, encoded copy becomes the next page's properties, so the following
            // page carries this exposure's parameters plus last_page_id.
            HashMap<String, String> extMap = encodeMap(mergeMaps(map, buildTimestampMap()));
            sendEvent("2101", pageName, pageArg, map, null);
            setNextPageProperties(extMap);
        }
    }

    private static void setNextPageProperties(Map<String, String> props) {
        // Modifies the map passed in.
        props.put("last_page_id", lastPageId);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(props);
    }

    @NonNull
    private static Map mergeMaps(Map... map) {
        Map mergeMap = new HashMap();
        for (Map argMap : map) {
            if (argMap != null) {
                mergeMap.putAll(argMap);
            }
        }
        return mergeMap;
    }

    private static Map<Object, Object> buildTimestampMap() {
        Map<Object,Object> map = new HashMap<>();
        map.put("time_stamp_a", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    /**
     * Builds the raw property map for one event. For pageName "home" and pageArg "play", PAGE is
     * "Page_home" and ARG1 is "Page_home_play", set only when u.e returns false for both. ARGS
     * holds the merged, URL-encoded extras. A non-empty arg1, by the same u.e test, overrides
     * ARG1.
     */
    public static void sendEvent(String eventId, String pageName, String pageArg, Map map, String arg1) {
        String page = toPageId(pageName);
        String pageArgId = null;

        HashMap<String, String> properties = new HashMap<>();
        if (!u.e(page)) {
            pageArgId = toPageArgId(page, pageArg);
            if (!u.e(pageArgId)) {
                properties.put(LogField.PAGE.toString(), page);
                properties.put(LogField.ARG1.toString(), pageArgId);
            }
        }

        // If building ARGS fails, the error is printed and the event is still sent without ARGS.
        try {
            Map<String,String> extMap = encodeMap(mergeMaps(map, buildTimestampMap()));
            String propertyArgs = joinArgs(extMap);
            if (propertyArgs != null) {
                properties.put(LogField.ARGS.toString(), propertyArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        properties.put(LogField.EVENTID.toString(), eventId);
        if (!u.e(arg1)) {
            properties.put(LogField.ARG1.toString(), arg1);
        }

        properties.put("_bmbu", "yes");

        String userId = UserManager.Companion.getInstance().getUserId();
        UTAnalytics.getInstance().updateUserAccount(userId, userId);
        UTAnalytics.getInstance().getDefaultTracker().send(properties);
    }

    /**
     * Adds the prefix only once: "home" gives "Page_home", "Page_home" is unchanged, and null
     * stays null.
     */
    private static String toPageId(String pageName) {
        if (pageName != null && !pageName.startsWith("Page_")) {
            return "Page_" + pageName;
        }
        return pageName;
    }

    /**
     * page is passed through toPageId again; since sendEvent already prefixed it, the prefix is
     * not doubled.
     */
    private static String toPageArgId(String page, String controlName) {
        if (page == null || controlName == null) {
            return null;
        }

        String pageId = toPageId(page);

        String pageArgId = pageId + "_" + controlName;
        return pageArgId;
    }

    /**
     * Joins entries as key=value separated by commas, in the map's iteration order. A null map
     * gives null and an empty map gives "". In sendEvent the values were already URL-encoded, so
     * commas and equals signs inside them do not break the format.
     */
    private static String joinArgs(Map<String, String> args) {
        String result = null;

        if (args != null) {
            StringBuilder sb = new StringBuilder();

            boolean first = true;
            for (Map.Entry<String, String> entry : args.entrySet()) {
                if (!first) {
                    sb.append(",");
                }

                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());

                first = false;
            }

            result = sb.toString();
        }

        return result;
    }

    /**
     * Keeps only String keys whose key and value, as converted by u.a, are non-empty. It
     * URL-encodes both in UTF-8, so "a b" becomes "a+b". A null map gives null.
     */
    private static HashMap<String, String> encodeMap(Map map) {
        HashMap<String, String> result = null;
        if (map != null) {
            result = new HashMap<>();
            Set keySet = map.keySet();
            for (Object obj : keySet) {
                if (obj instanceof String) {
                    String key = u.a(obj);
                    String value = u.a(map.get(obj));
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            key = URLEncoder.encode(key, "UTF-8");
                            value = URLEncoder.encode(value, "UTF-8");
                            result.put(key, value);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return result;
    }

    public static void sendPageHit(Pair<String, String> pageNamePair, Map<String, String> props, String referer) {
        UTHitBuilders.UTPageHitBuilder pageHitHelper = new UTHitBuilders.UTPageHitBuilder("Page_" + pageNamePair.first);
        if (StringUtils.isBlank(referer)) {
            pageHitHelper.setReferPage("global");
        } else {
            pageHitHelper.setReferPage(referer);
        }
        Map<String, String> pageProps = new HashMap<>();
        pageProps.put("time_stamp_a", String.valueOf(System.currentTimeMillis()));
        pageProps.put("last_page_id", lastPageId);
        pageProps.put("spm-cnt", "a2s59." + pageNamePair.second + ".0.0");
        if (props != null) {
            pageProps.putAll(props);
        }
        try {
            String args = joinArgs(pageProps);
            if (args != null) {
                pageHitHelper.setProperty("_field_args", args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UTAnalytics.getInstance().getDefaultTracker().send(pageHitHelper.build());
    }
}
