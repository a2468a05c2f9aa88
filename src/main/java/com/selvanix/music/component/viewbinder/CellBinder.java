/*
 * Static helpers that spread a list of models over a fixed list of BaseViewItem views by position.
 * View i shows model i; surplus views become INVISIBLE and keep their space, while a null or empty
 * model list makes every view GONE. Null entries in the view list are skipped, and the three list
 * methods differ only in the cellIndex and groupIndex they pass on.
 */
package com.selvanix.music.component.viewbinder;

import android.view.View;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.domain.cell.ICellViewModel;

import java.util.List;

public class CellBinder {

    public static void bindCellItemsByModel(int cellIndex,List<? extends BaseViewItem> itemViewList, ICellViewModel dataModel, OnCellItemTrackListener listener){
        if (itemViewList == null || itemViewList.size() == 0) return;

        // With no rows, every view is GONE, which collapses the whole cell instead of leaving
        // blank space.
        if(dataModel==null || dataModel.getRowList()==null || dataModel.getRowList().size()==0){
            for(int i=0;i<itemViewList.size();i++){
                if (itemViewList.get(i) == null) continue;
                itemViewList.get(i).setVisibility(View.GONE);
            }
            return;
        }

        for(int i=0;i<itemViewList.size();i++){
            if (itemViewList.get(i) == null) continue;
            BaseViewItem itemView = itemViewList.get(i);
            // Example: 4 views and 2 rows make views 0 and 1 VISIBLE, bound with rowIndex 0 and 1,
            // and views 2 and 3 INVISIBLE.
            if(i<dataModel.getRowList().size()){
                itemView.setVisibility(View.VISIBLE);
                // The list position i becomes rowIndex, and the model's group index becomes
                // groupIndex.
                itemViewList.get(i).bindData(dataModel.getRowList().get(i),cellIndex,dataModel.getGroupIndex(),i,listener);
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A null model only hides the view. A non-null model is bound with groupIndex and rowIndex 0
     * but is not made VISIBLE here, so a view hidden by an earlier null bind stays GONE.
     */
    public static void bindSingleItem(int cellIndex,BaseViewItem itemView,BaseModel model,OnCellItemTrackListener listener){
        if(model==null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.bindData(model,cellIndex,0,0,listener);
        }
    }

    /**
     * Same layout rules as bindCellItemsByModel over a plain list, but every item gets cellIndex 0
     * and groupIndex 0, with its list position as rowIndex.
     */
    public static void bindItemList(List<? extends BaseViewItem> itemViewList,List modelList,OnCellItemTrackListener listener){
        if (itemViewList == null || itemViewList.size() == 0) return;

        if(modelList==null || modelList.size()==0){
            for(int i=0;i<itemViewList.size();i++){
                if (itemViewList.get(i) == null) continue;
                itemViewList.get(i).setVisibility(View.GONE);
            }
            return;
        }

        for(int i=0;i<itemViewList.size();i++){
            if (itemViewList.get(i) == null) continue;
            BaseViewItem itemView = itemViewList.get(i);
            if(i<modelList.size()){
                itemView.setVisibility(View.VISIBLE);
                itemViewList.get(i).bindData(modelList.get(i),0,0,i,listener);
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 与bindItemList相同，但使用指定的cellIndex绑定
     */
    public static void bindItemListAtIndex(List<? extends BaseViewItem> itemViewList,List modelList,OnCellItemTrackListener listener,int cellIndex){
        if (itemViewList == null || itemViewList.size() == 0) return;

        if(modelList==null || modelList.size()==0){
            for(int i=0;i<itemViewList.size();i++){
                if (itemViewList.get(i) == null) continue;
                itemViewList.get(i).setVisibility(View.GONE);
            }
            return;
        }

        for(int i=0;i<itemViewList.size();i++){
            if (itemViewList.get(i) == null) continue;
            BaseViewItem itemView = itemViewList.get(i);
            if(i<modelList.size()){
                itemView.setVisibility(View.VISIBLE);
                // groupIndex stays 0 here, unlike in bindCellItemsByModel.
                itemViewList.get(i).bindData(modelList.get(i),cellIndex,0,i,listener);
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
        }

    }
}
