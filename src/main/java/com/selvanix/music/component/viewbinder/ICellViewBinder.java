/*
 * Cell binder contract: initialise from a view, bind data with a cell index and a listener, and
 * expose the item binders.
 */
package com.selvanix.music.component.viewbinder;

import android.view.View;

import java.util.List;

public interface ICellViewBinder<T> {

    void initView(View view);

    void bindData(T data,int cellIndex,final OnCellItemTrackListener listener);

    List<IItemViewBinder> getCellItemList();
}
