/*
 * Has one factory method, which PluginFactory calls with the player context and the config being
 * built.
 */
package com.youku.oneplayer.api;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;

/**
 * Builds the plugin a plugin config names; answers null for a name it does not know.
 */
public interface IPluginCreator {
    IPlugin create(PlayerContext playerContext, PluginConfig pluginConfig);
}
