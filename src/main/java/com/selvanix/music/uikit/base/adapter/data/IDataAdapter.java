/*
 * Declares the list operations an adapter offers over items of an IAdapterData type: adding at
 * either end or at a position, removing, moving, swapping, replacing the whole list, and reading
 * by index or item, including cloned reads. Most changes return a boolean whose meaning each
 * implementation sets.
 */
package com.selvanix.music.uikit.base.adapter.data;

import com.selvanix.music.uikit.base.adapter.IAdapterData;

import java.util.List;

public interface IDataAdapter<D extends IAdapterData> {
    boolean addData(D... d);

    boolean addDataToFirst(D d);

    boolean addDataListToFirst(List<D> list);

    boolean addDataToLast(D d);

    boolean addDataListToLast(List<D> list);

    boolean addDataToPosition(int i, D d);

    boolean removeData(D d);

    boolean removeData(int i);

    boolean removeDatas(List<D> list);

    boolean moveData(int i, int i2);

    boolean swapData(int i, int i2);

    void setDataList(List<D> list);

    boolean clearDataList();

    D getData(int i);

    D getDataClone(int i);

    List<D> getDataList();

    List<D> getDataListClone();

    boolean contains(D d);

    int getDataPosition(D d);

    int getCount();
}
