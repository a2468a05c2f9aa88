// Stand-in for the UT analytics SDK's tracker: keeps the current page and the hits sent, and logs them.
package com.ut.mini;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UTTracker {

    private final List<Map<String, String>> sent = new ArrayList<>();
    private Object currentPage;
    private final Map<Object, String> pageNames = new HashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new HashMap<>();
    private final Map<String, String> nextPageProperties = new HashMap<>();
    private final Map<String, String> globalProperties = new HashMap<>();

    /** A property added to every hit sent afterwards. */
    public synchronized void setGlobalProperty(String key, String value) {
        globalProperties.put(key, value);
    }

    public synchronized void pageAppear(Object page) {
        currentPage = page;
    }

    public synchronized void pageAppear(Object page, String pageName) {
        currentPage = page;
        pageNames.put(page, pageName);
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        Map<String, String> props = pageProperties.get(page);
        if (props == null) {
            props = new HashMap<>();
            pageProperties.put(page, props);
        }
        if (properties != null) {
            props.putAll(properties);
        }
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        Map<String, String> props = pageProperties.get(page);
        return props == null ? new HashMap<String, String>() : new HashMap<>(props);
    }

    /** Properties handed to the next page that appears. */
    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    public synchronized void pageDisAppear(Object page) {
        if (currentPage == page) {
            currentPage = null;
        }
    }

    public synchronized void send(Map<String, String> hit) {
        if (hit != null) {
            for (Map.Entry<String, String> e : globalProperties.entrySet()) {
                if (!hit.containsKey(e.getKey())) {
                    hit.put(e.getKey(), e.getValue());
                }
            }
            sent.add(hit);
            Log.d("UTTracker", hit.toString());
        }
    }
}
