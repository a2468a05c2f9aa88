/*
 * Typed impression and click callbacks keyed by position; BaseCellLegoViewHolder stores one of
 * these.
 */
package com.selvanix.music.component.viewbinder;

import android.view.View;

public interface OnItemTrackListener<T> {

    void onItemImpress(View view,int position, T data);

    void onItemClick(int position, T data);

}
