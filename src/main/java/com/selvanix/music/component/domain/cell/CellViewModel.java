/*
 * Stores one row of items in insertion order plus the row's group index, returning the live list
 * itself from getRowList and null from getViewModelType.
 */
package com.selvanix.music.component.domain.cell;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 通用多列数据模型
 */
public class CellViewModel implements ICellViewModel {

    private int mGroupIndex;

    /**
     * Items are appended by CellUtils.groupIntoCells in flat-list order.
     */
    private List mOneRowItemList;

    public CellViewModel() {
        mOneRowItemList = new ArrayList();
    }

    @Override
    public List getRowList() {
        return mOneRowItemList;
    }

    @Override
    public void addRowItem(Object item) {
        mOneRowItemList.add(item);
    }

    @Override
    public int getGroupIndex() {
        return mGroupIndex;
    }

    @Override
    public void setGroupIndex(int setGroupIndex) {
        this.mGroupIndex = setGroupIndex;
    }

    @Override
    public Class getViewModelType() {
        return null;
    }
}
