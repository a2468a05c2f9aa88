// Stand-in for the app monitor's measure values of one committed statistic.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {
    private final Map<String, Double> values = new LinkedHashMap<String, Double>();

    public static MeasureValueSet a() {
        return new MeasureValueSet();
    }

    public MeasureValueSet a(String name, double value) {
        values.put(name, value);
        return this;
    }

    public Map<String, Double> values() {
        return values;
    }
}
