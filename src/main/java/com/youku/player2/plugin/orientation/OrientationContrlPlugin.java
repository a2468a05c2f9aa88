/*
 * Registers as a plugin attached to its parent and creates a ScreenOrientationControlImp from the
 * player context during construction.
 */
package com.youku.player2.plugin.orientation;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;

public class OrientationContrlPlugin extends AbsPlugin {
    public OrientationContrlPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        mAttachToParent = true;
	new ScreenOrientationControlImp(playerContext);
    }
}
