// Stand-in for the screen-casting SDK's UI: a frame that stacks the device picker's layers.
package com.yunos.tvhelper.ui.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LayerLayout extends FrameLayout {
    public LayerLayout(Context context) {
        super(context);
    }

    public LayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the child at that index and hides the others. */
    public void showOneLayer(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }
}
