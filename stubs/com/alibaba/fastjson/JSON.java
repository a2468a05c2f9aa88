// Stand-in for fastjson's JSON facade: parsing and writing JSON text, handed on to Gson
// (see GsonBridge for how bean properties and @JSONField names are bound).
package com.alibaba.fastjson;

import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class JSON {

    public static Object parse(String text) {
        if (text == null) {
            return null;
        }
        return GsonBridge.toJava(tree(text));
    }

    public static JSONObject parseObject(String text) {
        Object o = parse(text);
        if (o == null || o instanceof JSONObject) {
            return (JSONObject) o;
        }
        throw new JSONException("not a JSON object: " + text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return parseObject(text, (Type) clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String text, Type type) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return (T) GsonBridge.gson().fromJson(text, type);
        } catch (RuntimeException e) {
            throw e instanceof JSONException ? e : new JSONException(e.getMessage(), e);
        }
    }

    public static <T> T parseObject(byte[] bytes, Type type) {
        if (bytes == null) {
            return null;
        }
        return parseObject(new String(bytes, StandardCharsets.UTF_8), type);
    }

    public static JSONArray parseArray(String text) {
        Object o = parse(text);
        if (o == null || o instanceof JSONArray) {
            return (JSONArray) o;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        JSONArray array = parseArray(text);
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>(array.size());
        for (Object item : array) {
            list.add(GsonBridge.convert(item, clazz));
        }
        return list;
    }

    public static String toJSONString(Object object) {
        return toJSONString(object, (SerializeFilter) null);
    }

    public static String toJSONString(Object object, SerializerFeature... features) {
        return toJSONString(object, null, features);
    }

    /**
     * The features are ignored, so PrettyFormat, WriteMapNullValue and the rest have no effect,
     * unlike fastjson; null bean properties and map entries are always left out.
     */
    public static String toJSONString(Object object, SerializeFilter filter, SerializerFeature... features) {
        return GsonBridge.write(object, filter);
    }

    public String toJSONString() {
        return toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    private static JsonElement tree(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }
}
