/*
 * Turns a config file at a Uri into PluginConfig objects in file order. An empty list stands for
 * every failure, so callers never see an exception or null.
 */
package com.youku.oneplayer.config;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the plugin config: {"plugins":[{"name":..., "layer_id":..., "enable":true,
 * "major_level":0, "minor_level":0}, ...]}, in the order plugins are to be created.
 */
public class PluginConfigLoader {
    private static final String TAG = "PluginConfigLoader";
    private final Context mContext;

    public PluginConfigLoader(Context context) {
        mContext = context;
    }

    /** An unreadable or missing config gives no plugins. */
    public List<PluginConfig> loadPluginConfig(Uri uri) {
        List<PluginConfig> configs = new ArrayList<>();
        if (uri == null) {
            return configs;
        }
        try {
            // ConfigReader.read supplies the whole file as a string. A missing "plugins" key or an
            // array element that is not an object throws JSONException, caught below.
            JSONArray plugins = new JSONObject(ConfigReader.read(mContext, uri)).getJSONArray("plugins");
            for (int i = 0; i < plugins.length(); i++) {
                JSONObject p = plugins.getJSONObject(i);
                // "name" is the only required key, and an entry without it throws and stops
                // parsing. The opt calls give null, true and 0 for the other keys.
                configs.add(new PluginConfig(p.getString("name"), p.optString("layer_id", null),
                        p.optBoolean("enable", true), p.optInt("major_level"), p.optInt("minor_level")));
            }
        } catch (IOException | JSONException e) {
            // Entries parsed before the failing one stay in the list, so a file whose third entry
            // is bad still yields the first two.
            Log.e(TAG, "plugin config " + uri + " unreadable", e);
        }
        return configs;
    }
}
