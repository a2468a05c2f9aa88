// Stand-in for the analytics SDK's traffic reader, on the platform's per-uid TrafficStats.
package com.ut.mini.module.traffic;

import android.net.TrafficStats;

public class UTTrafficUtils {
    /** Null when the platform has no traffic counters for the uid. */
    public static UTTrafficItem getTrafficStatistic(int uid) {
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            return null;
        }
        return new UTTrafficItem(rx, tx);
    }
}
