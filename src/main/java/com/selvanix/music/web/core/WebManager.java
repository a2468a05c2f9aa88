/*
 * Keeps one process-wide WebInitConfig, which init replaces, and checks a url's host against that
 * config's two domain lists. It also pushes page events into a WebViewCore by running a line of
 * script there.
 */
package com.selvanix.music.web.core;

import android.net.Uri;

import org.json.JSONObject;

import java.util.List;

/**
 * Entry of the web container: holds its start settings and tells which pages may be opened.
 */
public class WebManager {

    private static WebInitConfig sInitConfig = new WebInitConfig();

    public static void init(WebInitConfig initConfig) {
        // A null config falls back to the defaults, so later reads of sInitConfig never meet null.
        sInitConfig = initConfig != null ? initConfig : new WebInitConfig();
    }

    public static WebInitConfig getInitConfig() {
        return sInitConfig;
    }

    public static boolean isDomainTrustedUrl(String url) {
        return matchesDomain(url, sInitConfig.trustedDomains);
    }

    public static boolean isDomainThirdPartyUrl(String url) {
        return matchesDomain(url, sInitConfig.thirdPartyDomains);
    }

    /**
     * Fires a page event named eventName in the given web view, with data (a JSON string) as its detail.
     */
    public static void postEventToSpecifyH5(WebViewCore webView, String eventName, String data) {
        if (webView == null || eventName == null) {
            return;
        }
        // The detail is pasted into the script as it stands, so data must already be JSON text;
        // null or blank data becomes an empty object.
        String detail = data == null || data.trim().isEmpty() ? "{}" : data;
        // With eventName "play" and no data, this runs document.dispatchEvent(new
        // CustomEvent("play", {detail: {}})); quote adds the quotes and escapes the name.
        webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventName)
                + ", {detail: " + detail + "}));");
    }

    /**
     * True when the url's host is one of the domains or a subdomain of one.
     */
    private static boolean matchesDomain(String url, List<String> domains) {
        if (url == null || domains == null || domains.isEmpty()) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : domains) {
            if (domain == null || domain.isEmpty()) {
                continue;
            }
            String d = domain.toLowerCase();
            // The leading dot keeps near-misses out: with domain "site.test", host "m.site.test"
            // matches but "mysite.test" does not.
            if (host.equals(d) || host.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }
}
