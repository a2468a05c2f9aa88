/*
 * Lets a data model name the RecyclerView.ViewHolder class used to render it.
 */
package com.selvanix.music.component.viewbinder;

import android.support.v7.widget.RecyclerView;

/**
 * 主要用于区别复杂运营Component对应的ViewType
 */
public interface IRecyclerAdapterDataViewModel<T extends RecyclerView.ViewHolder> {
    Class<T> getViewModelType();
}
