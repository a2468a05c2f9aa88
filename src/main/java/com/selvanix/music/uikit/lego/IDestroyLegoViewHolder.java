package com.selvanix.music.uikit.lego;

import android.support.annotation.NonNull;

/**
 *  销毁ViewHolder生命周期
 */
public interface IDestroyLegoViewHolder extends ILegoViewHolder {
    /**
     * life cycle method, called when ViewHolder is destroyed.
     */
    void onDestroy(@NonNull ILegoViewHolder viewHolder);
}
