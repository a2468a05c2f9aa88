// Stand-in for the layer manager SDK: the plain ViewGroup layer manager. Each added layer's
// container is put into the root container above the layers of lower level.
package com.alibaba.layermanager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps layers ordered by level in a list matching the root FrameLayout's children; a new layer
 * goes after those of equal or lower level; release drops the root.
 */
public class LMLayerManager implements ILMLayerManager<ViewGroup> {
    private ViewGroup mRoot;
    private final List<ILMLayer<ViewGroup>> mLayers = new ArrayList<>();

    public LMLayerManager(Context context) {
        mRoot = new FrameLayout(context);
    }

    @Override
    public ViewGroup getRootUIContainer() {
        return mRoot;
    }

    @Override
    public ILMLayer<ViewGroup> getLayerById(String layerId, Context context) throws LMLayerDataSourceException {
        for (ILMLayer<ViewGroup> layer : mLayers) {
            if (layer.getLayerInfo().getLayerId().equals(layerId)) {
                return layer;
            }
        }
        throw new LMLayerDataSourceException("no layer " + layerId);
    }

    @Override
    public void addLayer(ILMLayer<ViewGroup> layer) {
        int i = 0;
        while (i < mLayers.size() && mLayers.get(i).getLayerInfo().getLevel() <= layer.getLayerInfo().getLevel()) {
            i++;
        }
        mLayers.add(i, layer);
        mRoot.addView(layer.getUIContainer(), i, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void removeAllLayers() {
        mLayers.clear();
        if (mRoot != null) {
            mRoot.removeAllViews();
        }
    }

    @Override
    public void release() {
        removeAllLayers();
        mRoot = null;
    }
}
