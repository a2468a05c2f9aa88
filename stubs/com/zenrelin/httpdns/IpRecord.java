// Stand-in for the HTTP DNS SDK's resolved address record.
package com.zenrelin.httpdns;

public class IpRecord {
    private final String ip;

    public IpRecord(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
