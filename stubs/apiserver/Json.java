// Part of the stand-in for the app's HTTP API server (see ApiServer): small JSON helpers over Gson.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** An ordered map from alternating keys and values; null values are left out of the JSON. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static List<Object> parseList(String text) {
        try {
            List<Object> list = GSON.fromJson(text, new TypeToken<List<Object>>() { }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (JsonParseException | IllegalStateException e) {
            return new ArrayList<>();
        }
    }

    static Map<String, Object> parseMap(String text) {
        try {
            Map<String, Object> map = GSON.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
            return map == null ? new LinkedHashMap<>() : map;
        } catch (JsonParseException | IllegalStateException e) {
            return new LinkedHashMap<>();
        }
    }
}
