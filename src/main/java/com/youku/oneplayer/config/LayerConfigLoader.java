/*
 * Builds the player's layer manager from a JSON layer list, one frame layer per entry in list
 * order.
 */
package com.youku.oneplayer.config;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.alibaba.layermanager.LMLayerManager;
import com.alibaba.layermanager.bean.LMLayerInfo;
import com.youku.oneplayer.R;
import com.youku.oneplayer.layer.DefaultViewWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Loads the layer config, {"layers":[{"id":..., "level":0}, ...]}, from the given uri or, without
 * one, from the raw resource default_layer_config, and builds the layer manager holding one
 * frame layer per entry. Answers null when the config can't be read.
 */
public class LayerConfigLoader {
    private static final String TAG = "LayerConfigLoader";
    private final Context mContext;

    public LayerConfigLoader(Context context) {
        mContext = context;
    }

    public ILMLayerManager<ViewGroup> loadLayersConfig(Uri uri) {
        try {
            // A null uri means the bundled default config, and ConfigReader closes the raw
            // resource stream.
            String text = uri != null ? ConfigReader.read(mContext, uri)
                    : ConfigReader.read(mContext.getResources().openRawResource(R.raw.default_layer_config));
            JSONArray layers = new JSONObject(text).getJSONArray("layers");
            ILMLayerManager<ViewGroup> manager = new LMLayerManager(mContext);
            for (int i = 0; i < layers.length(); i++) {
                JSONObject l = layers.getJSONObject(i);
                // A missing id throws and fails the whole load, while a missing level reads as 0,
                // e.g. {"id":"top"} gives level 0.
                manager.addLayer(new DefaultViewWrapper(mContext, new LMLayerInfo(l.getString("id"), l.optInt("level"))));
            }
            return manager;
        } catch (IOException | JSONException e) {
            Log.e(TAG, "layer config " + uri + " unreadable", e);
            return null;
        }
    }
}
