// Stands in for vlayout's VirtualLayoutAdapter (com.alibaba.android.vlayout): a RecyclerView adapter
// that keeps the VirtualLayoutManager it lays out with.
package com.alibaba.android.vlayout;

import android.support.v7.widget.RecyclerView;

/**
 * Lacks vlayout's setLayoutHelpers and getLayoutHelpers; call them on mLayoutManager instead.
 */
public abstract class VirtualLayoutAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected VirtualLayoutManager mLayoutManager;

    public VirtualLayoutAdapter(VirtualLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }
}
