/*
 * A lazily inflated layer that lists the available qualities in a vertical RecyclerView with
 * divider lines. The presenter must be set before the layout is inflated, because taps call back
 * into it. A row tap forwards the QualityItem at that position to changeQuality. A tap elsewhere
 * on the layer hides it and calls onHide. bindData replaces the adapter's list and redraws every
 * row.
 */
package com.youku.player2.plugin.changequality;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.data.QualityItem;

import java.util.List;

/**
 * 清晰度列表
 */
public class ChangeQualityView extends LazyInflatedView implements QualityAdapter.OnRecyclerViewItemClickListener {

    private ChangeQualityPlugin mPresenter;
    private RecyclerView mRecycleView;
    public QualityAdapter mAdapter;

    public ChangeQualityView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId) {
        super(context, layerManager, layerId, R.layout.player2_change_quality_view);
    }

    @Override
    protected void onInflate(View inflatedView) {
        mRecycleView = (RecyclerView) inflatedView.findViewById(R.id.recyclerview);
        // The listener sits on the inflated root and returns true, so any touch that reaches it
        // dismisses the picker and is consumed.
        inflatedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hide();
                mPresenter.onHide();
                return true;
            }
        });
        // The adapter only exists after inflation, so bindData must not run before the layout has
        // been inflated.
        mAdapter = new QualityAdapter(mContext);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));

        // add divider line to recyclerview
        mRecycleView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST));

        // set adapter
        mRecycleView.setAdapter(mAdapter);
        // set item click listener.
        mAdapter.setOnItemClickListener(this);
    }

    public void setPresenter(ChangeQualityPlugin presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // getItem returns null when no list is bound, and the item is passed on as is.
        QualityItem item = mAdapter.getItem(position);
        mPresenter.changeQuality(item);
    }

    @Override
    public void show() {
        isShow();
        super.show();
    }

    @Override
    public void hide() {
        // The call is skipped when the layout was never inflated, so hide can run before the first
        // show.
        if (isInflated) {
            if (mInflatedView.getVisibility() == View.VISIBLE) {
            }
            super.hide();
        }
    }

    public void bindData(List<QualityItem> list) {
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }


}
