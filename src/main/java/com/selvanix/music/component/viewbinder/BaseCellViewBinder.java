/*
 * Base cell binder whose bindData passes an ICellViewModel to CellBinder along with the subclass's
 * item views and the given listener; data of any other type is ignored, and initView does nothing.
 */
package com.selvanix.music.component.viewbinder;

import android.view.View;

import com.selvanix.music.component.domain.cell.ICellViewModel;

import java.util.List;

public abstract class BaseCellViewBinder implements ICellViewBinder{

    @Override
    public void initView(View view) {
         //do nothing
    }

    @Override
    public abstract List<BaseViewItem> getCellItemList();

    @Override
    public void bindData(Object data, int cellIndex, OnCellItemTrackListener listener) {
         if(data instanceof ICellViewModel){
              ICellViewModel dataModel = (ICellViewModel)data;
             CellBinder.bindCellItemsByModel(cellIndex,getCellItemList(),dataModel,listener);
         }
    }
}
