/*
 * Callback that the helper runs each time it creates or reuses a holder.
 */
package com.selvanix.music.uikit.lego;

import android.support.annotation.NonNull;

public interface OnLegoViewHolderListener {
    void onCreate(@NonNull ILegoViewHolder viewHolder);
}
