/*
 * Immutable value holder for one plugin entry. PluginConfigLoader builds one per JSON object and
 * fills it with defaults when keys are absent: layerId null, enable true, both levels 0.
 */
package com.youku.oneplayer.config;

/**
 * One entry of the plugin config: the plugin's name, the layer its views go to, whether it is on,
 * and its major/minor levels.
 */
public class PluginConfig {
    private final String mName;
    private final String mLayerId;
    /**
     * A false value does not drop the entry, because the loader adds every parsed entry whatever
     * its enable flag.
     */
    private final boolean mEnable;
    private final int mMajorLevel;
    private final int mMinorLevel;

    public PluginConfig(String name, String layerId, boolean enable, int majorLevel, int minorLevel) {
        mName = name;
        mLayerId = layerId;
        mEnable = enable;
        mMajorLevel = majorLevel;
        mMinorLevel = minorLevel;
    }

    public String getName() {
        return mName;
    }

    public String getLayerId() {
        return mLayerId;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public int getMajorLevel() {
        return mMajorLevel;
    }

    public int getMinorLevel() {
        return mMinorLevel;
    }
}
