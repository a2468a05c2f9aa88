/*
 * Answers connectivity and host-lookup questions for requests. Connectivity comes from the
 * ConnectivityManager of the application context, and with no context set the device counts as
 * offline. Host lookup prefers HttpDnsUtil's address when that service is enabled and falls back
 * to the system resolver. SPDY is gated by the same service and suspended for five minutes after
 * lastDowngradeTime is set. The proxy comes from the http.proxyHost and http.proxyPort system
 * properties.
 */
package com.selvanix.music.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;

/**
 * Network state and host lookups for the app's requests.
 */
public final class NetworkUtil {

    /** How long after a SPDY downgrade every host is reached over plain HTTP. */
    private static final long DOWNGRADE_PERIOD_MS = 5 * 60 * 1000L;

    /**
     * Uptime of the last SPDY downgrade (set by the SPDY connection), 0 when there was none.
     */
    public static volatile long lastDowngradeTime = 0;

    private NetworkUtil() {
    }

    /**
     * Null when no application context is set or the service is unavailable; every caller treats
     * that as no network.
     */
    private static NetworkInfo activeNetwork() {
        Context context = ContextHolder.getAppContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        // An active network counts only once it is connected, not while it is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * Same answer as isNoNetwork; both negate isNetworkAvailable.
     */
    public static boolean isNetworkUnavailable() {
        return !isNetworkAvailable();
    }

    public static boolean isNoNetwork() {
        return !isNetworkAvailable();
    }

    /**
     * The proxy set for this process (http.proxyHost / http.proxyPort), or null when there is none.
     */
    public static Proxy getProxy() {
        String host = System.getProperty("http.proxyHost");
        if (StringUtils.isEmpty(host)) {
            return null;
        }
        // The port stays 80 when http.proxyPort is unset or not a number.
        int port = 80;
        try {
            port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException ignore) {
            // keeps port 80
        }
        // Left unresolved, so building the proxy address does no DNS lookup.
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
    }

    /**
     * A network reached through a proxy, where the app's own host lookup is skipped.
     */
    public static boolean isSpecialNetwork() {
        return getProxy() != null;
    }

    /**
     * Whether the host is reached over SPDY: only when the DNS service lists it as SPDY-capable and
     * no downgrade happened lately.
     */
    public static boolean isSpdyHost(String host) {
        if (StringUtils.isEmpty(host) || !HttpDnsUtil.isHttpDnsEnabled()) {
            return false;
        }
        // Uses the uptime clock, which stops in deep sleep. After a downgrade at uptime 1,000,000
        // ms, SPDY is refused until 1,300,000 ms. A value of 0 means no downgrade was recorded.
        if (lastDowngradeTime != 0 && SystemClock.uptimeMillis() - lastDowngradeTime < DOWNGRADE_PERIOD_MS) {
            return false;
        }
        return HttpDnsUtil.isSupportSpdy(host);
    }

    /**
     * The host's address from the DNS service when it has one, else from the system resolver;
     * null when neither knows the host.
     */
    public static InetAddress resolveHost(String host) {
        if (StringUtils.isEmpty(host)) {
            return null;
        }
        if (HttpDnsUtil.isHttpDnsEnabled()) {
            // A literal IP from the DNS service parses without a network lookup; if it fails to
            // parse, the system resolver is tried instead.
            String ip = HttpDnsUtil.getIpByHost(host);
            if (!StringUtils.isEmpty(ip)) {
                try {
                    return InetAddress.getByName(ip);
                } catch (UnknownHostException ignore) {
                    // falls back to the system resolver
                }
            }
        }
        return getInetAddress(host);
    }

    /**
     * The host's address from the system resolver, or null.
     */
    public static InetAddress getInetAddress(String host) {
        try {
            // A null host resolves to the loopback address instead of failing.
            return InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
