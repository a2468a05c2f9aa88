package com.selvanix.music.uikit.lego;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface of LegoViewHolder, it's an item in recycler view.
 */
public interface ILegoViewHolder {
    /**
     * init view, view will be held by LegoItemViewHolder
     */
    View initView(ViewGroup group);

    /**
     * bind data to view
     * prior to this method, {@link #initView(ViewGroup)} will be called, then you can use view in this method
     */
    void bindData(Object data, int position, @Nullable Bundle payloads);
}
