// Stands in for AppMonitor's MeasureValueSet (com.alibaba.mtl.appmonitor.model): the named numeric
// values of one statistic; a() creates one, a(name, value) sets a value.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {
    private final Map<String, Double> values = new LinkedHashMap<>();

    public static MeasureValueSet a() {
        return new MeasureValueSet();
    }

    public MeasureValueSet a(String name, double value) {
        values.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
