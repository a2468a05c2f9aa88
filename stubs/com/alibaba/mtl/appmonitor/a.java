// Stands in for the AppMonitor statistics SDK entry (com.alibaba.mtl.appmonitor, shrunk name "a"):
// nested "d" commits one statistic (module, monitor point, dimension values, measure values). The
// stand-in keeps the commits in memory, where nothing uploads them.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a {

    /** The statistic commits. */
    public static class d {
        private static final List<String> COMMITS = Collections.synchronizedList(new ArrayList<String>());

        public static void a(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures) {
            COMMITS.add(module + "/" + monitorPoint + " " + dimensions + " " + measures);
        }

        public static List<String> commits() {
            return new ArrayList<>(COMMITS);
        }
    }
}
