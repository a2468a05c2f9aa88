// Stand-in for the HttpDns SDK's service: resolves hosts with the system resolver on a background thread.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsService {

    private final Map<String, String> resolved = new ConcurrentHashMap<>();

    /**
     * The address found by an earlier lookup, or null; a lookup of the host is started when none is
     * known yet.
     */
    public String getIpByHostAsync(final String host) {
        if (host == null) {
            return null;
        }
        String ip = resolved.get(host);
        if (ip == null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This stub uses the system resolver and keeps each result forever, unlike
                        // the real SDK, which queries the HttpDns servers over HTTP and lets
                        // results expire.
                        resolved.put(host, InetAddress.getByName(host).getHostAddress());
                    } catch (Exception ignore) {
                        // left unresolved
                    }
                }
            }, "httpdns-" + host);
            thread.setDaemon(true);
            thread.start();
        }
        return ip;
    }
}
