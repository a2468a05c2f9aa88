/*
 * Builds the player core plugin for whatever config it is handed. The config's name is not
 * checked, so the name it is registered under in PluginFactory decides which configs it serves.
 */
package com.sl.whale.youku

import com.youku.oneplayer.PlayerContext
import com.youku.oneplayer.config.PluginConfig
import com.youku.oneplayer.api.IPlugin
import com.youku.oneplayer.api.IPluginCreator
import com.youku.player2.plugin.baseplayer.PlayerCorePlugin

/**
 * The app's creator for the "player" plugin config: the player core plugin.
 */
class YoukuPluginCreator : IPluginCreator {
    override fun create(playerContext: PlayerContext, pluginConfig: PluginConfig): IPlugin =
        PlayerCorePlugin(playerContext, pluginConfig)
}
