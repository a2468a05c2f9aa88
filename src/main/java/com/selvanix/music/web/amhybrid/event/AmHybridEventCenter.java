/*
 * Process-wide registry of the event names pages subscribed to, plus a method that dispatches a
 * subscribed event into one WebView by evaluating script. Access to the set is synchronized, so a
 * subscription made on any thread is seen by the check in fireEventToSpecifyWebView. Events that
 * were never subscribed, or that a null WebView would receive, are dropped.
 */
package com.selvanix.music.web.amhybrid.event;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Global events that hybrid pages have subscribed to through the event bridge. A subscribed event
 * is fired into a page as a DOM event named after it, with the extra data as its detail.
 */
public class AmHybridEventCenter {
    private static final AmHybridEventCenter INSTANCE = new AmHybridEventCenter();

    /**
     * A set, so subscribing to the same name twice needs only one unsubscribe.
     */
    private final Set<String> mSubscribedEvents = new HashSet<>();

    public static AmHybridEventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeEventBridge(String eventName) {
        if (eventName != null) {
            mSubscribedEvents.add(eventName);
        }
    }

    public synchronized void unsubscribeEventBridge(String eventName) {
        mSubscribedEvents.remove(eventName);
    }

    public synchronized boolean hasEventBridgeSubscribe(String eventName) {
        return eventName != null && mSubscribedEvents.contains(eventName);
    }

    public void fireEventToSpecifyWebView(String eventName, WebView webView, String extraData) {
        if (webView == null || !hasEventBridgeSubscribe(eventName)) {
            return;
        }
        // Null or blank extra data becomes an empty object, so the script always has a detail
        // value.
        String detail = extraData == null || extraData.trim().isEmpty() ? "{}" : extraData;
        // The name is quoted as a JSON string literal, but the detail is inserted as script text
        // unchanged, so it must already be a valid expression such as a JSON object.
        webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventName)
                + ", {detail: " + detail + "}));");
    }
}
