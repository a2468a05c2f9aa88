// Stand-in for the popup layer SDK (PopLayer): the layer above a popup that holds the views it
// lifts out of the page (augmented views).
package com.alibaba.poplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SandoContainer extends FrameLayout {
    public SandoContainer(Context context) {
        super(context);
    }

    public SandoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
