// Stand-in for the analytics SDK's map helper (shrunk name l): Properties to a String map.
package com.alibaba.analytics.a;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class l {

    /** String pairs of the properties with neither side empty; null for null. */
    public static Map<String, String> a(Properties properties) {
        if (properties == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            String value = properties.getProperty(key);
            if (!u.e(key) && !u.e(value)) {
                map.put(key, value);
            }
        }
        return map;
    }
}
