// Stand-in for the analytics SDK's traffic reading: bytes received and sent by one uid.
package com.ut.mini.module.traffic;

public class UTTrafficItem {
    public final long rxBytes;
    public final long txBytes;

    public UTTrafficItem(long rxBytes, long txBytes) {
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }
}
