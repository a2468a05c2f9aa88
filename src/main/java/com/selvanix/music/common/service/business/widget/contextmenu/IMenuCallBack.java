/*
 * Receives a clicked adapter item and its position; ContextMenu casts it.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.uikit.base.adapter.IAdapterData;

public interface IMenuCallBack {
    void onMenuItemClick(IAdapterData itemModel, int pos);
}
