// Stand-in for the layer manager SDK: keeps the player's UI layers (one container each) in a root
// container, stacked by level.
package com.alibaba.layermanager;

import android.content.Context;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;

public interface ILMLayerManager<T> {
    T getRootUIContainer();

    ILMLayer<T> getLayerById(String layerId, Context context) throws LMLayerDataSourceException;

    void addLayer(ILMLayer<T> layer);

    void removeAllLayers();

    void release();
}
