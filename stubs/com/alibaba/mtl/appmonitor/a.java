// Stand-in for the app monitor's statistic registry (shrunk name a): points are registered with
// their measure and dimension names, and committed statistics are kept in memory (the last 200),
// since no monitoring server can be had.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class a {
    private static final Map<String, Object[]> registered = new HashMap<String, Object[]>();
    private static final LinkedList<Object[]> committed = new LinkedList<Object[]>();

    public static synchronized void a(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        registered.put(module + "/" + point, new Object[]{measures, dimensions});
    }

    public static synchronized boolean isRegistered(String module, String point) {
        return registered.containsKey(module + "/" + point);
    }

    static synchronized void record(Object... entry) {
        committed.add(entry);
        if (committed.size() > 200) {
            committed.removeFirst();
        }
    }

    public static synchronized List<Object[]> committed() {
        return new ArrayList<Object[]>(committed);
    }

    /** Commits statistics of registered points. */
    public static final Stat d = new Stat();

    public static class Stat {
        public void a(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
            record("stat", module, point, dimensions, measures);
        }
    }
}
