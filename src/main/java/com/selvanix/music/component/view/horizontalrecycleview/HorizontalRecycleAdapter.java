/*
 * Backs the horizontal list with a list of items and leaves view creation and binding to one
 * HorizontalRecycleViewBinder. Each new holder wraps the view that the binder's initView returns.
 * Each bind installs a click listener that forwards the item and its position, then passes the
 * position and item to bindData. setItems only fills the list, so the owner calls
 * notifyDataSetChanged afterwards, as HorizontalRecycleView.setData does.
 */
package com.selvanix.music.component.view.horizontalrecycleview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.viewbinder.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HorizontalRecycleAdapter<T> extends RecyclerView.Adapter {

    private HorizontalRecycleViewBinder binder;
    private List<T> items = new ArrayList<>();
    private final OnItemClickListener itemClickListener;

    public HorizontalRecycleAdapter(HorizontalRecycleViewBinder binder, OnItemClickListener listener) {
        this.binder = binder;
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(binder.initView(parent));
    }

    public void bindItem(final ItemViewHolder holder, final int position) {
        // The listener is set on every bind, replacing the one that a recycled view carried from
        // its earlier row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(items.get(position), position);
            }
        });
        binder.bindData(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int pos){
        // Negative positions, such as the -1 that RecyclerView uses for no position, return null;
        // positions past the end throw.
        return pos >= 0 ? items.get(pos): null;
    }

    public void setItems(@NonNull List t) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        items.addAll(t);
    }
}
