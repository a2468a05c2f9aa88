// Stand-in for fastjson's SimplePropertyPreFilter: property names left out (excludes) or kept
// (includes, when not empty) while writing objects of the given class (or any class when none).
package com.alibaba.fastjson.serializer;

import java.util.HashSet;
import java.util.Set;

public class SimplePropertyPreFilter implements SerializeFilter {
    private final Class<?> clazz;
    private final Set<String> includes = new HashSet<>();
    private final Set<String> excludes = new HashSet<>();

    public SimplePropertyPreFilter(String... properties) {
        this(null, properties);
    }

    public SimplePropertyPreFilter(Class<?> clazz, String... properties) {
        this.clazz = clazz;
        for (String p : properties) {
            if (p != null) {
                includes.add(p);
            }
        }
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Set<String> getIncludes() {
        return includes;
    }

    public Set<String> getExcludes() {
        return excludes;
    }

    /**
     * fastjson's apply also takes the JSONSerializer as its first argument, and its filter can
     * limit the depth with maxLevel, which this stub lacks.
     */
    public boolean apply(Object owner, String name) {
        if (owner == null || (clazz != null && !clazz.isInstance(owner))) {
            return true;
        }
        if (excludes.contains(name)) {
            return false;
        }
        return includes.isEmpty() || includes.contains(name);
    }
}
