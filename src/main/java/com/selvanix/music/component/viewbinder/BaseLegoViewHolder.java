/*
 * Lego view holder base that binds an ICellViewModel's rows onto subclass item views through
 * CellBinder, using the listener set by setCellItemClickListener; the payloads bundle is never
 * read.
 */
package com.selvanix.music.component.viewbinder;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selvanix.music.component.domain.cell.ICellViewModel;
import com.selvanix.music.uikit.lego.ILegoViewHolder;

import java.util.List;

public abstract class BaseLegoViewHolder implements ILegoViewHolder {

    protected OnCellItemTrackListener onItemTrackListener;

    public void setCellItemClickListener(OnCellItemTrackListener itemTrackListener){
        this.onItemTrackListener = itemTrackListener;
    }

    /**
     * Returns null by default, so CellBinder returns at once and no view is touched; subclasses
     * override this to supply their item views.
     */
    protected List<BaseViewItem> getCellItemList(){
        return null;
    }

    @Override
    public void bindData(Object data, int cellIndex, @Nullable Bundle payloads) {
        if(data instanceof ICellViewModel){
            ICellViewModel dataModel = (ICellViewModel)data;
            CellBinder.bindCellItemsByModel(cellIndex,getCellItemList(),dataModel,onItemTrackListener);
        }
    }
}
