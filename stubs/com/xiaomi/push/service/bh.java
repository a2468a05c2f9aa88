// Stand-in for the push SDK's cloud settings (shrunk name bh): listeners (bh.a) are told when the
// dot-statistics duration is set.
package com.xiaomi.push.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class bh {
    private static final bh instance = new bh();
    private final List<a> listeners = new CopyOnWriteArrayList<a>();

    /** A listener of the settings. */
    public static abstract class a {
        public abstract void a(int dotDurationSeconds);
    }

    public static bh a() {
        return instance;
    }

    public void a(a listener) {
        listeners.add(listener);
    }

    /** Sets the dot-statistics duration in seconds and tells the listeners. */
    public void b(int dotDurationSeconds) {
        for (a l : listeners) {
            l.a(dotDurationSeconds);
        }
    }
}
