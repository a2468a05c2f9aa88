/*
 * Base for layers that hand the layer manager a ViewGroup as their container, with the layer info
 * kept from construction.
 */
package com.youku.oneplayer.layer;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayer;
import com.alibaba.layermanager.bean.LMLayerInfo;

/**
 * A layer whose UI container is a ViewGroup that the subclass builds into rootViewGroup.
 */
public abstract class ParentViewGroupLayer implements ILMLayer<ViewGroup> {
    /**
     * Null until a subclass assigns it. A view inflated while it is null is created without a
     * parent.
     */
    protected ViewGroup rootViewGroup;
    protected LMLayerInfo mLayerInfo;

    /**
     * The context is not kept here; only the layer info is stored.
     */
    public ParentViewGroupLayer(Context context, LMLayerInfo layerInfo) {
        mLayerInfo = layerInfo;
    }

    @Override
    public ViewGroup getUIContainer() {
        return rootViewGroup;
    }

    @Override
    public LMLayerInfo getLayerInfo() {
        return mLayerInfo;
    }
}
