/*
 * Snaps RecyclerView items by handing each snap decision to a SnapAligner built from a gravity, an
 * edge flag and a listener. The aligner gets the RecyclerView on attach, then picks the view to
 * snap to and the distance to it.
 */
package com.sl.whale.widget.snap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GravitySnapHelper extends LinearSnapHelper {

    private SnapAligner snapAligner;

    public GravitySnapHelper(int gravity, boolean snapToEdge, SnapListener listener) {
        snapAligner = new SnapAligner(gravity, snapToEdge, listener);
    }

    public interface SnapListener {

        /**
         * 滚动到指定下标
         */
        void onSnap(int position);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // The aligner is given the RecyclerView, null included, before the superclass attaches its
        // own scroll handling.
        snapAligner.attach(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull View targetView) {

        // The aligner's array is returned unchanged as the x and y scroll offsets.
        return snapAligner.getSnapDistance(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {

        return snapAligner.findSnapViewFor(layoutManager);
    }
}
