/*
 * Creates a layer whose root view group is a FrameLayout, inflated from the layer_frame_layout
 * resource right after the parent constructor runs.
 */
package com.youku.oneplayer.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alibaba.layermanager.bean.LMLayerInfo;
import com.youku.kubus.NoProguard;
import com.youku.oneplayer.R;

@NoProguard
public class DefaultViewWrapper extends ParentViewGroupLayer {

    public DefaultViewWrapper(Context context, LMLayerInfo mLayerInfo) {
        super(context, mLayerInfo);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with no parent, so the view is not attached anywhere yet; the cast throws if
        // the layout's root element is not a FrameLayout.
        rootViewGroup = (FrameLayout) LayoutInflater.from(context)
            .inflate(R.layout.layer_frame_layout, null);
    }
}
