/*
 * Pager-style snap helper whose snap target and snap distance both come from a SnapAligner, so
 * items settle against the configured edge instead of the pager's default alignment.
 */
package com.sl.whale.widget.snap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GravitySnapAttacher extends PagerSnapHelper {

    private SnapAligner snapper;

    public GravitySnapAttacher(int gravity, boolean snapToEdge, GravitySnapHelper.SnapListener listener) {
        snapper = new SnapAligner(gravity, snapToEdge, listener);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // The aligner registers its scroll listener and reads the layout direction before the base
        // class attaches.
        snapper.attach(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull View targetView) {

        return snapper.getSnapDistance(layoutManager, targetView);
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {

        // A null result from the aligner means no snap for this layout.
        return snapper.findSnapViewFor(layoutManager);
    }

}
