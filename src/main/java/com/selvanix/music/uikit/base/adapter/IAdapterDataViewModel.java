/*
 * Lets a data item name the holder view class that displays it.
 */
package com.selvanix.music.uikit.base.adapter;

/**
 * 该接口与BaseHolderView配合使用
 */
public interface IAdapterDataViewModel<T extends BaseHolderView> extends IAdapterData {
    public Class<T> getViewModelType();
}
