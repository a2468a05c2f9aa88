/*
 * Defines a row model that collects the items for one row and records which row it is.
 */
package com.selvanix.music.component.domain.cell;

import com.selvanix.music.uikit.base.adapter.IAdapterDataViewModel;

import java.util.List;

public interface ICellViewModel extends IAdapterDataViewModel {

    List getRowList();

    void addRowItem(Object item);

    int getGroupIndex();

    void setGroupIndex(int setGroupIndex);
}
