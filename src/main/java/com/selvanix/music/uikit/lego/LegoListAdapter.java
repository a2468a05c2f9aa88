/*
 * Paged variant of the lego adapter. PagedListAdapter provides item storage and diffing, while
 * typing, creation, binding and attach/detach go to a LegoHelper just as in LegoAdapter.
 * getRealItem reads through getItem, and that is the call the helper uses to see items.
 */
package com.selvanix.music.uikit.lego;

import android.arch.lifecycle.Lifecycle;
import android.arch.paging.PagedListAdapter;
import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.DiffCallback;
import android.view.ViewGroup;

import com.selvanix.music.uikit.lego.registry.LegoItemViewHolder;

/**
 * LegoAdapter for List, it's the same as LegoAdapter, the difference is
 * this one extends PagedListAdapter, so if you use this adapter,
 * make sure DiffCallback is not null.
 */
public class LegoListAdapter extends PagedListAdapter<Object, LegoItemViewHolder> implements ILegoAdapter {
    /**
     * Reports every pair as different items with different contents, so each update is treated as
     * removing all old items and inserting all new ones.
     */
    public static final DiffCallback<Object> DEFAULT_DIFF_CALLBACK = new DiffCallback<Object>() {
        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            return false;
        }
    };

    private LegoHelper mLegoHelper;

    /**
     * Receive diff callback.
     */
    public LegoListAdapter(DiffCallback diffCallback) {
        super(diffCallback);
        mLegoHelper = new LegoHelper(this);
    }

    public LegoListAdapter(DiffCallback diffCallback, @NonNull LegoCache cache) {
        super(diffCallback);
        mLegoHelper = new LegoHelper(this);
        // Presets the cache before any holder can be created, which spares a separate setLegoCache
        // call.
        mLegoHelper.cache = cache;
    }

    public LegoListAdapter() {
        // Without arguments the adapter uses the always-different diff callback.
        this(DEFAULT_DIFF_CALLBACK);
    }

    public void setLifecycleOwner(Lifecycle lifecycle) {
        mLegoHelper.setLifecycle(lifecycle);
    }

    @Override
    public void setLegoCache(@NonNull LegoCache cache) {
        mLegoHelper.cache = cache;
    }

    @Override
    public void setOnLegoViewHolderListener(OnLegoViewHolderListener listener) {
        mLegoHelper.listener = listener;
    }

    @Override
    public Object getRealItem(int position) {
        return getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return mLegoHelper.getItemViewType(position);
    }


    @Override
    public LegoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mLegoHelper.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(LegoItemViewHolder holder, int position) {
        mLegoHelper.bindViewHolder(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(LegoItemViewHolder holder) {
        // The base callback runs before the helper forwards to lifecycle-aware holders, in the
        // same order as LegoAdapter.
        super.onViewAttachedToWindow(holder);
        mLegoHelper.onViewAttached(holder);

    }

    @Override
    public void onViewDetachedFromWindow(LegoItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        mLegoHelper.onViewDetached(holder);
    }

}
