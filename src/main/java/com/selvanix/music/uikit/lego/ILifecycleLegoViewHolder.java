package com.selvanix.music.uikit.lego;

import android.support.annotation.NonNull;

/**
 * Attach and detach may fire many times for one holder as the list scrolls, so handlers should be
 * repeatable.
 */
public interface ILifecycleLegoViewHolder extends ILegoViewHolder{
    /**
     * life cycle method, called when ViewHolder is attached, such as list sliding
     */
    void onViewAttachedToWindow(@NonNull ILegoViewHolder viewHolder);

    /**
     * life cycle method, called when ViewHolder is detached.
     */
    void onViewDetachedFromWindow(@NonNull ILegoViewHolder viewHolder);

}
