// Stand-in for fastjson's JSONObject: a JSON object as an ordered Map with typed getters.
package com.alibaba.fastjson;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Typed getters of fastjson's JSONObject such as getDouble, getBigDecimal and getDate are absent.
 */
public class JSONObject extends JSON implements Map<String, Object> {
    private final Map<String, Object> map;

    public JSONObject() {
        // Keeps insertion order, unlike fastjson's default JSONObject, which is backed by a
        // HashMap.
        map = new LinkedHashMap<>();
    }

    public JSONObject(Map<String, Object> map) {
        this.map = map == null ? new LinkedHashMap<>() : map;
    }

    public JSONObject getJSONObject(String key) {
        Object v = map.get(key);
        if (v == null || v instanceof JSONObject) {
            return (JSONObject) v;
        }
        if (v instanceof String) {
            return JSON.parseObject((String) v);
        }
        return GsonBridge.convert(v, JSONObject.class);
    }

    public JSONArray getJSONArray(String key) {
        Object v = map.get(key);
        if (v == null || v instanceof JSONArray) {
            return (JSONArray) v;
        }
        if (v instanceof String) {
            return JSON.parseArray((String) v);
        }
        return GsonBridge.convert(v, JSONArray.class);
    }

    public String getString(String key) {
        Object v = map.get(key);
        return v == null ? null : v instanceof String ? (String) v : v instanceof JSON ? ((JSON) v).toJSONString() : String.valueOf(v);
    }

    /**
     * For an empty string this and getLong throw JSONException, where fastjson gives null.
     */
    public Integer getInteger(String key) {
        Object v = map.get(key);
        return v == null ? null : GsonBridge.convert(v, Integer.class);
    }

    public int getIntValue(String key) {
        Integer v = getInteger(key);
        return v == null ? 0 : v;
    }

    public Long getLong(String key) {
        Object v = map.get(key);
        return v == null ? null : GsonBridge.convert(v, Long.class);
    }

    public long getLongValue(String key) {
        Long v = getLong(key);
        return v == null ? 0L : v;
    }

    public Boolean getBoolean(String key) {
        Object v = map.get(key);
        return v == null ? null : GsonBridge.convert(v, Boolean.class);
    }

    public boolean getBooleanValue(String key) {
        Boolean v = getBoolean(key);
        return v != null && v;
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return GsonBridge.convert(map.get(key), clazz);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        return map.equals(o instanceof JSONObject ? ((JSONObject) o).map : o);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
