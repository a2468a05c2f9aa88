// Stand-in for the HTTP DNS SDK's event carried by a background task: the host it is about.
package com.zenrelin.httpdns;

public class DnsEvent {
    private final String host;

    public DnsEvent(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
