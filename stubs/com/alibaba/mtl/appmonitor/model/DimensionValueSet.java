// Stand-in for the app monitor's dimension values of one committed statistic.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public static DimensionValueSet b() {
        return new DimensionValueSet();
    }

    public DimensionValueSet a(String name, String value) {
        values.put(name, value);
        return this;
    }

    public Map<String, String> values() {
        return values;
    }
}
