// Stand-in for the TOP API client's parameter map: keys with a null or empty value are left out.
package com.taobao.topapi.internal.util;

import java.util.HashMap;

public class TaobaoHashMap extends HashMap<String, String> {
    @Override
    public String put(String key, String value) {
        if (key == null || key.length() == 0 || value == null || value.length() == 0) {
            return null;
        }
        return super.put(key, value);
    }
}
