/*
 * Collects statistics items in a cache and, while a timed enable window is open, packs the newest
 * ones into a Thrift packet that stays under a byte limit. setDotDuration opens the window,
 * checkDotExpired closes it once the time has passed, and getPacket checks both before calling
 * buildPacket. init must run first, because getPacket and createStatsItem read dotController. The
 * single instance comes from a lazily loaded holder class, and the synchronized methods all lock
 * that instance.
 */
package com.xiaomi.stats;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.bh;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.thrift.protocol.TCompactProtocol;

public class DotStatsManager {
    private boolean enabled = false;
    private int dotDuration;
    /**
     * Set when a window opens and reset to 0 when it expires.
     */
    private long dotStartTime;
    private e dotController;
    private String packageName;

    private com.xiaomi.channel.commonutils.stats.a statsCache = com.xiaomi.channel.commonutils.stats.a.a();


    /**
     * An entry whose a field is 0 is used as is, but only when its c field already holds a Thrift
     * item; otherwise it gives null. Any other entry is turned into a fresh counter item built
     * from its a and b fields.
     */
    private com.xiaomi.push.thrift.b toThriftItem(com.xiaomi.channel.commonutils.stats.a.b dot) {
        com.xiaomi.push.thrift.b statsItem = null;
        if (dot.a == 0) {
            if (dot.c instanceof com.xiaomi.push.thrift.b) {
                statsItem = (com.xiaomi.push.thrift.b) dot.c;
            }
        } else {
            statsItem = createStatsItem();
            statsItem.a(com.xiaomi.push.thrift.a.CHANNEL_STATS_COUNTER.a());
            statsItem.c(dot.a);
            statsItem.c(dot.b);
        }
        return statsItem;
    }

    public static DotStatsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The buffer only measures the serialized size and is then dropped; the returned packet itself
     * is not serialized. The header is written first, so its bytes count toward maxlength too.
     */
    private com.xiaomi.push.thrift.c buildPacket(int maxlength) {
        List<com.xiaomi.push.thrift.b> itemList = new ArrayList<>();
        com.xiaomi.push.thrift.c packet = new com.xiaomi.push.thrift.c(packageName, itemList);
        if (!com.xiaomi.channel.commonutils.network.d.e(dotController.a)) {
            packet.a(com.xiaomi.channel.commonutils.android.d.l(dotController.a));
        }
        org.apache.thrift.transport.TMemoryBuffer buffer = new org.apache.thrift.transport.TMemoryBuffer(maxlength);
        org.apache.thrift.protocol.TProtocol protocol = new TCompactProtocol.Factory().getProtocol(buffer);
        try {
            packet.b(protocol);
        } catch (org.apache.thrift.TException ignore) {
        }
        LinkedList<com.xiaomi.channel.commonutils.stats.a.b> dotList = statsCache.c();
        try {
            // add the newest items until the serialized size exceeds the limit
            while (dotList.size() > 0) {
                // Each candidate is written into the same buffer, so buffer.length() is the
                // running total of the header plus all items so far.
                com.xiaomi.push.thrift.b statsItem = toThriftItem(dotList.getLast());
                if (statsItem != null) {
                    statsItem.b(protocol);
                }
                if (buffer.length() > maxlength) {
                    // The item that crosses the limit is not added and is left in the list for a
                    // later packet. For example, with a limit of 375, a running total of 360 and
                    // an item of 30 bytes, the total reaches 390 and the loop stops.
                    break;
                }
                if (statsItem != null) {
                    itemList.add(statsItem);
                }
                // Entries that gave a null item are removed too, so they are dropped without being
                // sent.
                dotList.removeLast();
            }
        } catch (NoSuchElementException ignore) {
        } catch (org.apache.thrift.TException ignore) {
        }
        return packet;
    }

    public static e getDotController() {
        // Locks the same monitor as the synchronized instance methods, so the value set by init is
        // seen here.
        synchronized (InstanceHolder.INSTANCE) {
            return InstanceHolder.INSTANCE.dotController;
        }
    }

    private void checkDotExpired() {
        if (enabled) {
            long t = System.currentTimeMillis();
            // dotDuration is in milliseconds, so a window set from 60 seconds closes once more
            // than 60,000 ms have passed since dotStartTime.
            if ((t - dotStartTime) > dotDuration) {
                enabled = false;
                dotStartTime = 0;
            }

        }
    }

    public void setDotDuration(int dotDuration) {
        if (dotDuration > 0) {
            // The value is given in seconds and capped at 7 days, that is, 604,800,000 ms, which
            // still fits in an int. For example, 10 days (864,000,000 ms) becomes 604,800,000.
            // Zero or negative input is ignored.
            long duration = dotDuration * 1000L;
            if (duration > 7 * 24 * 3600 * 1000) {
                duration = 7 * 24 * 3600 * 1000;
            }
            // Calling again with the same duration while already enabled keeps the original start
            // time instead of restarting the window.
            if (this.dotDuration != duration || !enabled) {
                this.enabled = true;
                dotStartTime = System.currentTimeMillis();
                this.dotDuration = (int) duration;
                com.xiaomi.channel.commonutils.logger.b.c("enable dot duration = " + duration + " start = " + dotStartTime);
            }
        }
    }

    static class InstanceHolder {
        final static DotStatsManager INSTANCE = new DotStatsManager();
    }

    public synchronized void init(XMPushService xmPushService) {
        dotController = new e(xmPushService);
        packageName = "";
        bh.a().a(new g(this));

    }

    synchronized void addItem(com.xiaomi.push.thrift.b statsItem) {
        statsCache.a(statsItem);
    }

    public boolean isEnabled() {
        return enabled;
    }

    boolean shouldUpload() {
        // The expiry check runs first, so a window that has run out disables uploading before the
        // cache is looked at.
        checkDotExpired();
        return enabled && statsCache.b() > 0;
    }

    synchronized com.xiaomi.push.thrift.c getPacket() {
        if (shouldUpload()) {
            // The byte budget is doubled from 375 to 750 when d.e returns true for the
            // controller's a field.
            int maxlength = 375;
            if (com.xiaomi.channel.commonutils.network.d.e(dotController.a)) {
                maxlength = 750;
            }
            return buildPacket(maxlength);
        }
        return null;
    }

    synchronized com.xiaomi.push.thrift.b createStatsItem() {
        com.xiaomi.push.thrift.b item = new com.xiaomi.push.thrift.b();
        item.a(com.xiaomi.channel.commonutils.network.d.k(dotController.a));
        item.a = 0;
        item.c = 1;
        // Milliseconds divided by 1000 gives whole seconds, with the remainder dropped.
        item.d((int) (System.currentTimeMillis() / 1000));

        return item;
    }

}
