// Stands in for vlayout's GridLayoutHelper (com.alibaba.android.vlayout.layout): a grid of spanCount
// columns whose items take the spans their SpanSizeLookup gives; gaps between rows and columns.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public class GridLayoutHelper extends LayoutHelper {
    private final int spanCount;
    private int vGap;
    private int hGap;
    private SpanSizeLookup spanSizeLookup;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    public void setVGap(int vGap) {
        this.vGap = vGap;
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }

    public int getVGap() {
        return vGap;
    }

    public int getHGap() {
        return hGap;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public int getSpanSize(int offset) {
        int span = spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(offset);
        // With integer division, a spanCount of 5 gives each item 2 of 12 spans, so six fit in a
        // row, not five as in vlayout.
        return span * VirtualLayoutManager.SPAN_COUNT / spanCount;
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
