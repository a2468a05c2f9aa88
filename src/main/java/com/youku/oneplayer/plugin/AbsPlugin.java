/*
 * Base plugin that copies its name, layer id, enable flag and major and minor levels from a
 * PluginConfig once, at construction, and keeps the player context and its Android Context. The
 * holder view, attach flag and layer container are never assigned here and are left for
 * subclasses. release() clears the contexts and view references, after which isActive reports
 * false.
 */
package com.youku.oneplayer.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.youku.kubus.NoProguard;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlugin;
import com.youku.oneplayer.config.PluginConfig;

@NoProguard
public abstract class AbsPlugin implements IPlugin {

    protected String mLayerId;

    protected String mName;

    protected boolean mEnable;

    protected int mMinorLevel;

    protected int mMajorLevel;

    protected PlayerContext mPlayerContext;

    protected Context mContext;

    protected View mHolderView;

    protected boolean mAttachToParent;

    protected ViewGroup mLayerContainer;

    public AbsPlugin(PlayerContext context, PluginConfig pluginConfig) {
        this.mPlayerContext = context;
        this.mName = pluginConfig.getName();
        this.mLayerId = pluginConfig.getLayerId();
        this.mEnable = pluginConfig.isEnable();
        this.mMinorLevel = pluginConfig.getMinorLevel();
        this.mMajorLevel = pluginConfig.getMajorLevel();
        // Both arguments must be non-null, or construction throws a NullPointerException.
        this.mContext = context.getContext();
    }

    @Override
    public boolean isActive() {
        return mPlayerContext != null && mContext != null;
    }

    @Override
    public boolean isAttached() {
        // The flag alone is enough, so this can be true even when mHolderView is null.
        return mAttachToParent || (mHolderView != null && mHolderView.getParent() != null);
    }

    @Override
    public View getHolderView() {
        return mHolderView;
    }

    @Override
    public String getLayerId() {
        return mLayerId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean isEnable() {
        return mEnable;
    }

    @Override
    public int getMinorLevel() {
        return mMinorLevel;
    }

    @Override
    public int getMajorLevel() {
        return mMajorLevel;
    }

    public PlayerContext getPlayerContext() {
        return mPlayerContext;
    }

    @Override
    public void release() {
        this.mPlayerContext = null;
        this.mContext = null;
        mHolderView = null;
        mLayerContainer = null;
    }

    @Override
    public void setEnable(boolean enable) {
        // Changes only this plugin's flag; the PluginConfig it was read from is not touched.
        this.mEnable = enable;
    }
}
