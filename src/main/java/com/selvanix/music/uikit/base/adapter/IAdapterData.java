package com.selvanix.music.uikit.base.adapter;

/**
 * 用来标识列表数据源，可用于BaseHolderViewAdapter
 */
public interface IAdapterData {
}
