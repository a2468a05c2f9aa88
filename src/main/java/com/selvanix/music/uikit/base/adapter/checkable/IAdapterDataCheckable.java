/*
 * Check state that each data item keeps itself; the multi-check adapter reads and sets it.
 */
package com.selvanix.music.uikit.base.adapter.checkable;

import com.selvanix.music.uikit.base.adapter.IAdapterData;

/**
 * 配合MultiCheckHolderViewAdapter实现多选的数据需要实现的接口
 *
 */
public interface IAdapterDataCheckable extends IAdapterData{
    public boolean isChecked();
    public void setChecked(boolean checked);
    public void toggle();
}
