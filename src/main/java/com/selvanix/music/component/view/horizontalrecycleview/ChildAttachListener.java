/*
 * Reports an impression each time a row view of the horizontal list is attached to the window,
 * including when scrolling brings a row back on screen. It maps the view to its holder, position
 * and adapter item, and passes all three on.
 */
package com.selvanix.music.component.view.horizontalrecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvanix.music.component.viewbinder.OnItemImpressionListener;

/**
 * 子View的对应的曝光监听
 */
public class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    private OnItemImpressionListener impressionListener;
    private RecyclerView recyclerView;
    private HorizontalRecycleAdapter adapter;

    public ChildAttachListener(RecyclerView recyclerView, HorizontalRecycleAdapter adapter, OnItemImpressionListener listener) {
        impressionListener = listener;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        // A holder that is not bound, or is being removed, gives a negative position, and getItem
        // then returns null data.
        int pos = viewHolder.getAdapterPosition();
        Object data = adapter.getItem(pos);
        if (impressionListener != null) {
            impressionListener.onItemImpress(view, pos, data);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
