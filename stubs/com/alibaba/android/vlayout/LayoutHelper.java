// Stands in for vlayout's LayoutHelper (com.alibaba.android.vlayout): the layout of one range of a
// VirtualLayoutManager's items, given as the span each item takes in a row of
// VirtualLayoutManager.SPAN_COUNT spans.
package com.alibaba.android.vlayout;

/**
 * Lays out nothing, unlike vlayout's LayoutHelper; it only gives span sizes.
 */
public abstract class LayoutHelper {
    private int itemCount;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    /** The spans (of VirtualLayoutManager.SPAN_COUNT) the item at this offset in the range takes. */
    public abstract int getSpanSize(int offset);
}
