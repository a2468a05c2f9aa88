/*
 * Item binder contract: bindData receives the item's cell, group and row indices and a tracking
 * listener.
 */
package com.selvanix.music.component.viewbinder;

import android.view.View;

public interface IItemViewBinder<T> {

    void initView(View view);

    void bindData(T dataModel,int cellIndex,int groupIndex,int rowIndex,final OnCellItemTrackListener listener);

}
