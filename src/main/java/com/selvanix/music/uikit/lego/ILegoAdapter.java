/*
 * Package-private contract that lets LegoHelper configure an adapter and read its raw item at a
 * position.
 */
package com.selvanix.music.uikit.lego;

import android.support.annotation.NonNull;

/**
 * Lego Adapter, 内部使用，方便对Adapter进行封装
 */
interface ILegoAdapter {
    void setLegoCache(@NonNull LegoCache cache);

    void setOnLegoViewHolderListener(OnLegoViewHolderListener listener);

    Object getRealItem(int position);
}
