// Stands in for vlayout's VirtualLayoutManager (com.alibaba.android.vlayout): a grid layout manager
// whose items are laid out range by range, each range by its LayoutHelper.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike vlayout's manager, which has each LayoutHelper lay out its own range, this stub is a
 * plain 12-span grid, and positions past every helper take a whole row.
 */
public class VirtualLayoutManager extends GridLayoutManager {
    public static final int SPAN_COUNT = 12;

    private final List<LayoutHelper> helpers = new ArrayList<>();

    public VirtualLayoutManager(Context context) {
        super(context, SPAN_COUNT);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int start = 0;
                for (LayoutHelper helper : helpers) {
                    if (position < start + helper.getItemCount()) {
                        return Math.max(1, Math.min(SPAN_COUNT, helper.getSpanSize(position - start)));
                    }
                    start += helper.getItemCount();
                }
                return SPAN_COUNT;
            }
        });
    }

    public void setLayoutHelpers(List<LayoutHelper> layoutHelpers) {
        helpers.clear();
        if (layoutHelpers != null) {
            helpers.addAll(layoutHelpers);
        }
        requestLayout();
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return new ArrayList<>(helpers);
    }
}
