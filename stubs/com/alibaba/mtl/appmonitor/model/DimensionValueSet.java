// Stands in for AppMonitor's DimensionValueSet (com.alibaba.mtl.appmonitor.model): the named string
// values of one statistic; b() creates one, a(name, value) sets a value.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet {
    private final Map<String, String> values = new LinkedHashMap<>();

    public static DimensionValueSet b() {
        return new DimensionValueSet();
    }

    public DimensionValueSet a(String name, String value) {
        values.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
