/*
 * Row data for popup lists, adding the text each row displays.
 */
package com.selvanix.music.uikit.popupdialog;

import com.selvanix.music.uikit.base.adapter.IAdapterData;

/**
 * @Description 用于PopupDialogFragment的适配器接口
 */
public interface IPopupAdapterData extends IAdapterData {

    String getItemText();
}
