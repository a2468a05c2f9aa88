/*
 * Describes what the player needs from a plugin: its name and layer, its view, its enable and
 * attach state, two levels, and release.
 */
package com.youku.oneplayer.api;

import android.view.View;

/**
 * A player plugin: one feature of the player, built from a plugin config, that talks to the others
 * through the player context's event bus.
 */
public interface IPlugin {
    boolean isActive();

    boolean isAttached();

    View getHolderView();

    String getLayerId();

    String getName();

    boolean isEnable();

    void setEnable(boolean enable);

    int getMinorLevel();

    int getMajorLevel();

    void release();
}
