// Stands in for the AppMonitor statistics SDK entry (com.alibaba.mtl.appmonitor, shrunk name "a"):
// a(...) registers a monitor point with its measure and dimension names; nested "d" commits one
// statistic (module, monitor point, dimension values, measure values), AppMonitor its alarms and counters. No monitoring server can be
// had, so the stand-in keeps the registrations and commits in memory.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a {
    private static final Map<String, Object[]> REGISTERED = Collections.synchronizedMap(new HashMap<String, Object[]>());
    private static final List<String> COMMITS = Collections.synchronizedList(new ArrayList<String>());

    public static void a(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        REGISTERED.put(module + "/" + monitorPoint, new Object[]{measures, dimensions});
    }

    static void record(Object... entry) {
        COMMITS.add(Arrays.toString(entry));
    }

    /** The statistic commits. */
    public static class d {
        public static void a(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures) {
            record("stat", module, monitorPoint, dimensions, measures);
        }
    }
}
