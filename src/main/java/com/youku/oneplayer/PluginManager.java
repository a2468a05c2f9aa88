/*
 * Owns the plugins of one player context: a config list loaded from a uri, a factory that builds
 * them, and a name-to-plugin map filled by createRealPlugin. Call loadPluginConfig before
 * createRealPlugin, because the list starts empty and creating from it posts only the begin and
 * finish events. The layer manager is only held here for others to fetch.
 */
package com.youku.oneplayer;

import android.net.Uri;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.kubus.Event;
import com.youku.oneplayer.api.IPlugin;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.config.PluginConfigLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a player context's plugin config and creates its enabled plugins in config order,
 * announcing each on the context's bus (on_plugins_create_begin, on_plugin_created with
 * {"plugin", "config"}, on_plugins_create_finish).
 */
public class PluginManager {
    private final PlayerContext mPlayerContext;
    private final PluginFactory mPluginFactory;
    private List<PluginConfig> mConfigs = new ArrayList<>();
    /**
     * Linked so that getPlugins iterates in creation order; a later config whose name is already
     * present replaces that plugin but keeps the first position.
     */
    private final Map<String, IPlugin> mPlugins = new LinkedHashMap<>();
    private ILMLayerManager<ViewGroup> mLayerManager;

    public PluginManager(PlayerContext playerContext) {
        mPlayerContext = playerContext;
        mPluginFactory = new PluginFactory(playerContext);
    }

    public PluginFactory getPluginFactory() {
        return mPluginFactory;
    }

    public void loadPluginConfig(Uri uri) {
        mConfigs = new PluginConfigLoader(mPlayerContext.getContext()).loadPluginConfig(uri);
    }

    public void setLayerManager(ILMLayerManager<ViewGroup> layerManager) {
        mLayerManager = layerManager;
    }

    public ILMLayerManager<ViewGroup> getLayerManager() {
        return mLayerManager;
    }

    public void createRealPlugin() {
        mPlayerContext.getEventBus().post(new Event("kubus://player/notification/on_plugins_create_begin"));
        for (PluginConfig config : mConfigs) {
            if (!config.isEnable()) {
                continue;
            }
            IPlugin plugin = mPluginFactory.create(config);
            // Disabled configs send no event, but a config that no creator can build still sends
            // on_plugin_created, with a null plugin.
            if (plugin != null) {
                mPlugins.put(config.getName(), plugin);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("plugin", plugin);
            data.put("config", config);
            mPlayerContext.getEventBus().post(new Event("kubus://player/notification/on_plugin_created", data));
        }
        mPlayerContext.getEventBus().post(new Event("kubus://player/notification/on_plugins_create_finish"));
    }

    public boolean hasPlugin(String name) {
        return mPlugins.containsKey(name);
    }

    public IPlugin getPlugin(String name) {
        return mPlugins.get(name);
    }

    public Map<String, IPlugin> getPlugins() {
        // Returns the live map itself, so changes made through it change what hasPlugin and
        // getPlugin see.
        return mPlugins;
    }
}
