// Stands in for vlayout's OnePlusNLayoutHelper (com.alibaba.android.vlayout.layout): one large item
// beside N small ones, the columns sized by their weights (percent).
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public class OnePlusNLayoutHelper extends LayoutHelper {
    private float[] colWeights = new float[0];

    public OnePlusNLayoutHelper(int itemCount) {
        setItemCount(itemCount);
    }

    public void setColWeights(float[] weights) {
        colWeights = weights == null ? new float[0] : weights;
    }

    /** The first item takes its column's weight of the row, the others the rest. */
    @Override
    public int getSpanSize(int offset) {
        // Items are not stacked as in vlayout: weights {40, 60} give the first item 5 spans and
        // every other item 7.
        float weight = colWeights.length == 0 ? 50f : offset == 0 ? colWeights[0] : colWeights[colWeights.length - 1];
        return Math.round(VirtualLayoutManager.SPAN_COUNT * weight / 100f);
    }
}
