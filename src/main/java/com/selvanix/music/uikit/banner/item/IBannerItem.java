/*
 * A banner item that is also adapter data and carries one arbitrary extra object.
 */
package com.selvanix.music.uikit.banner.item;

import com.selvanix.music.uikit.base.adapter.IAdapterData;

public interface IBannerItem extends IAdapterData {

    Object getExtra();

    void setExtra(Object extra);
}
