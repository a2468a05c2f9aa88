// Stand-in for the layer manager SDK: one UI layer, a container view plus its description.
package com.alibaba.layermanager;

import com.alibaba.layermanager.bean.LMLayerInfo;

public interface ILMLayer<T> {
    T getUIContainer();

    LMLayerInfo getLayerInfo();
}
