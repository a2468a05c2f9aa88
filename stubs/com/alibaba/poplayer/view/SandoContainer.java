// Stand-in for the popup layer SDK (PopLayer): the layer above a popup that holds the views it
// lifts out of the page (the augmented layer) and a mirror layer that tells whether a touch hits
// one of the lifted views.
package com.alibaba.poplayer.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SandoContainer extends FrameLayout {
    public class MirrorLayer {
        /** Whether the point (in this container) lies on a view of the augmented layer. */
        public boolean hitMirrorView(float x, float y) {
            Rect rect = new Rect();
            for (int i = 0; i < mAugmentedLayer.getChildCount(); i++) {
                View child = mAugmentedLayer.getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    child.getHitRect(rect);
                    if (rect.contains((int) x, (int) y)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private final AugmentedLayer mAugmentedLayer;
    private final MirrorLayer mMirrorLayer = new MirrorLayer();
    private PenetrateWebViewContainer mPopLayerContainer;

    public SandoContainer(Context context) {
        this(context, null);
    }

    public SandoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAugmentedLayer = new AugmentedLayer(context);
        mAugmentedLayer.setSandoContainer(this);
        addView(mAugmentedLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPopLayerContainer(PenetrateWebViewContainer container) {
        mPopLayerContainer = container;
    }

    public PenetrateWebViewContainer getPopLayerContainer() {
        return mPopLayerContainer;
    }

    public AugmentedLayer getAugmentedLayer() {
        return mAugmentedLayer;
    }

    public MirrorLayer getMirrorLayer() {
        return mMirrorLayer;
    }
}
