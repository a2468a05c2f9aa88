// Stand-in for the popup layer SDK (PopLayer): the popup configs read through the face adapter
// (a set of uuids, one JSON config each: uri(s), url, modalThreshold, embed, timeoutWhenNext,
// debugInfo, ignoreTime, startTimeStamp, endTimeStamp), the device black list, and the events
// that wait while the configs reload.
package com.alibaba.poplayer;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.utils.DebugLogger;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads popup configs through the face adapter: reload reads a comma-separated uuid set, keeps one
 * ConfigItem per non-empty uuid with non-empty JSON (unparsable JSON leaves defaults, such as a
 * window from 0 to Long.MAX_VALUE), and marks the device blocked when Build.MODEL equals a
 * black-list entry, ignoring case. findConfigItem returns the first item, in set order, that
 * ignores time or whose inclusive window holds the adapter's time, and whose uri or uris equal the
 * event uri, or the Activity class name when that is empty. takeWaitingEvents hands back queued
 * events once and clears them.
 */
public class ConfigManager {
    private final PopLayer mPopLayer;
    private final List<IConfigItem> mItems = new ArrayList<>();
    private final List<PopLayer.PopLayerEvent> mWaiting = new ArrayList<>();
    private String mConfigSet = "";
    private boolean mBlocked;
    private boolean mUpdating;

    ConfigManager(PopLayer popLayer) {
        mPopLayer = popLayer;
    }

    synchronized void reload() {
        mUpdating = true;
        try {
            mItems.clear();
            String set = mPopLayer.getFaceAdapter().getConfigSet(mPopLayer.getContext(), mPopLayer);
            mConfigSet = set == null ? "" : set;
            for (String uuid : mConfigSet.split(",")) {
                if (TextUtils.isEmpty(uuid.trim())) {
                    continue;
                }
                String json = mPopLayer.getFaceAdapter().getConfigItemByUuid(mPopLayer.getContext(), mPopLayer, uuid.trim());
                if (!TextUtils.isEmpty(json)) {
                    ConfigItem item = new ConfigItem(uuid.trim());
                    item.setJsonString(json);
                    mItems.add(item);
                }
            }
            String blackList = mPopLayer.getFaceAdapter().getConfigBuildBlackList(mPopLayer.getContext(), mPopLayer);
            mBlocked = false;
            if (blackList != null) {
                for (String model : blackList.split(",")) {
                    mBlocked |= model.trim().equalsIgnoreCase(Build.MODEL);
                }
            }
        } finally {
            mUpdating = false;
        }
    }

    public synchronized String getCurrentConfigSet() {
        return mConfigSet;
    }

    public synchronized boolean isBlocked() {
        return mBlocked;
    }

    public synchronized boolean isUpdating() {
        return mUpdating;
    }

    public synchronized void addWaitingEvent(PopLayer.PopLayerEvent event) {
        mWaiting.add(event);
    }

    public synchronized List<PopLayer.PopLayerEvent> takeWaitingEvents() {
        List<PopLayer.PopLayerEvent> events = new ArrayList<>(mWaiting);
        mWaiting.clear();
        return events;
    }

    /** The first config for the event's page (or the Activity's class) that is in its time window. */
    public synchronized IConfigItem findConfigItem(PopLayer.PopLayerEvent event, Activity activity) {
        String page = TextUtils.isEmpty(event.uri) ? activity.getClass().getName() : event.uri;
        long now = mPopLayer.getFaceAdapter().getCurrentTimeStamp(mPopLayer.getContext(), mPopLayer);
        for (IConfigItem item : mItems) {
            boolean inTime = item.ignoreTime() || (item.getStartTimeStamp() <= now && now <= item.getEndTimeStamp());
            if (inTime && matches(item, page)) {
                return item;
            }
        }
        return null;
    }

    private static boolean matches(IConfigItem item, String page) {
        if (page.equals(item.getUri())) {
            return true;
        }
        if (item.getUris() != null) {
            for (String uri : item.getUris()) {
                if (page.equals(uri)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A container was put on the Activity for the config: it stays hidden until the page displays it. */
    public void onContainerAttached(Activity activity, IConfigItem configItem, PenetrateWebViewContainer container) {
        container.setVisibility(View.INVISIBLE);
        DebugLogger.log("ConfigManager.onContainerAttached{%s}", configItem.getUuid());
    }

    static class ConfigItem implements IConfigItem {
        private final String mUuid;
        private JSONObject mJson = new JSONObject();

        ConfigItem(String uuid) {
            mUuid = uuid;
        }

        @Override public String getUri() { return mJson.optString("uri", null); }

        @Override
        public String[] getUris() {
            JSONArray uris = mJson.optJSONArray("uris");
            if (uris == null) {
                return null;
            }
            String[] result = new String[uris.length()];
            for (int i = 0; i < result.length; i++) {
                result[i] = uris.optString(i);
            }
            return result;
        }

        @Override public String getUrl() { return mJson.optString("url", null); }
        @Override public double getModalThreshold() { return mJson.optDouble("modalThreshold", 0.8D); }
        @Override public String getUuid() { return mUuid; }

        @Override
        public void setJsonString(String jsonString) {
            try {
                mJson = new JSONObject(jsonString);
            } catch (JSONException e) {
                DebugLogger.logError("ConfigItem.setJsonString{" + mUuid + "}", e);
                mJson = new JSONObject();
            }
        }

        @Override public boolean isEmbed() { return mJson.optBoolean("embed", false); }
        @Override public JSONObject getExtra() { return mJson.optJSONObject("extra"); }
        @Override public double getTimeoutWhenNext() { return mJson.optDouble("timeoutWhenNext", 0D); }
        @Override public String getDebugInfo() { return mJson.optString("debugInfo", null); }
        @Override public boolean ignoreTime() { return mJson.optBoolean("ignoreTime", false); }
        @Override public long getStartTimeStamp() { return mJson.optLong("startTimeStamp", 0L); }
        @Override public long getEndTimeStamp() { return mJson.optLong("endTimeStamp", Long.MAX_VALUE); }

        @Override
        public String toString() {
            return "ConfigItem{" + mUuid + "}";
        }
    }
}
