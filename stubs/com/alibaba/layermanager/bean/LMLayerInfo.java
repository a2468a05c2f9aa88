// Stand-in for the layer manager SDK: a layer's id and stacking level (higher levels lie on top).
package com.alibaba.layermanager.bean;

public class LMLayerInfo {
    private final String mLayerId;
    private final int mLevel;

    public LMLayerInfo(String layerId, int level) {
        mLayerId = layerId;
        mLevel = level;
    }

    public String getLayerId() {
        return mLayerId;
    }

    public int getLevel() {
        return mLevel;
    }
}
