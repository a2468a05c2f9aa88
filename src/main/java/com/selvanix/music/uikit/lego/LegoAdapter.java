/*
 * RecyclerView adapter over a plain object list that hands view type resolution, holder creation,
 * binding and attach/detach callbacks to a LegoHelper built in the constructor. The helper calls
 * back into getRealItem to read items, so the list must hold an item at every position the
 * RecyclerView asks about. Lifecycle, cache and creation listener are written straight into the
 * helper, which keeps them as its own state.
 */
package com.selvanix.music.uikit.lego;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selvanix.music.uikit.lego.registry.LegoItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LegoAdapter extends RecyclerView.Adapter implements ILegoAdapter {
    private List<Object> items = new ArrayList<>();

    private LegoHelper helper;

    public LegoAdapter() {
        helper = new LegoHelper(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder having been made by createLegoViewHolder, whose declared
        // type is LegoItemViewHolder.
        bindLegoViewHolder((LegoItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLegoViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onViewAttached((LegoItemViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onViewDetached((LegoItemViewHolder) holder);
    }

    public void setLifecycle(Lifecycle lifecycle) {
        helper.setLifecycle(lifecycle);
    }

    @Override
    public void setLegoCache(@NonNull LegoCache cache) {
        helper.cache = cache;
    }

    @Override
    public void setOnLegoViewHolderListener(OnLegoViewHolderListener listener) {
        helper.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is an index into the helper's class list, or Integer.MAX_VALUE for an item with
        // no registered holder.
        return helper.getItemViewType(position);
    }

    public LegoItemViewHolder createLegoViewHolder(ViewGroup parent, int viewType) {
        return helper.createViewHolder(parent, viewType);
    }

    public void bindLegoViewHolder(LegoItemViewHolder holder, int position) {
        helper.bindViewHolder(holder, position);
    }

    public void replaceItems(List<Object> items) {
        int prevSize = this.items.size();
        this.items.clear();
        // The old range is reported as removed before the new items are inserted at 0. For
        // example, 3 old and 2 new items fire remove(0, 3) and then insert(0, 2).
        notifyItemRangeRemoved(0, prevSize);
        insertItems(items, 0);
    }

    public void setItems(List<Object> items) {
        // The caller's list object is kept as is, so later edits made through that reference
        // change what the adapter shows.
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<Object> items) {
        insertItems(items, this.items.size());
    }

    private void insertItems(List<Object> items, int insertPos) {
        // Null or empty input changes nothing and fires no notification.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            // addAll appends, so insertPos has to equal the old size, as both callers ensure. The
            // inserted count is then the growth, e.g. 4 old plus 3 new gives insert(4, 3).
            notifyItemRangeInserted(insertPos, this.items.size() - insertPos);
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list stored through setItems.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getRealItem(int position) {
        return items.get(position);
    }

    public List<Object> getItems() {
        return items;
    }

    public void onViewAttached(LegoItemViewHolder holder) {
        // The base callback runs first, and then the helper forwards to lifecycle-aware holders.
        super.onViewAttachedToWindow(holder);
        helper.onViewAttached(holder);
    }

    public void onViewDetached(LegoItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        helper.onViewDetached(holder);
    }


}
