// Stand-in for the app monitor's measure names of a statistic point.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class MeasureSet {
    private final List<String> names = new ArrayList<String>();

    public static MeasureSet a() {
        return new MeasureSet();
    }

    public MeasureSet a(String name) {
        names.add(name);
        return this;
    }

    public List<String> names() {
        return names;
    }
}
