// Stand-in for the push SDK's settings listener of the dot statistics (shrunk name g): a new
// duration enables the statistics for that long.
package com.xiaomi.stats;

import com.xiaomi.push.service.bh;

public class g extends bh.a {
    private final DotStatsManager manager;

    public g(DotStatsManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(int dotDurationSeconds) {
        manager.setDotDuration(dotDurationSeconds);
    }
}
