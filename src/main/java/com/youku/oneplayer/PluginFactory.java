/*
 * Chooses how to build each plugin by its config name, falling back to the context's default
 * creator.
 */
package com.youku.oneplayer;

import com.youku.oneplayer.api.IPlugin;
import com.youku.oneplayer.api.IPluginCreator;
import com.youku.oneplayer.config.PluginConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a plugin with the creator added under the config's name, else with the player
 * context's default creator.
 */
public class PluginFactory {
    private final PlayerContext mPlayerContext;
    /**
     * Holds one creator per name, so adding a second creator under the same name replaces the
     * first.
     */
    private final Map<String, IPluginCreator> mCreators = new HashMap<>();

    public PluginFactory(PlayerContext playerContext) {
        mPlayerContext = playerContext;
    }

    public void addPluginCreator(String name, IPluginCreator creator) {
        mCreators.put(name, creator);
    }

    /** Null when no creator knows the name. */
    public IPlugin create(PluginConfig config) {
        IPluginCreator creator = mCreators.get(config.getName());
        if (creator == null) {
            creator = mPlayerContext.getDefaultCreator();
        }
        // A creator that returns null for the config also yields null here.
        return creator == null ? null : creator.create(mPlayerContext, config);
    }
}
