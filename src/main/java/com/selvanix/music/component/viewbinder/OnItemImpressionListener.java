/*
 * CompatViewHolder calls this after each bind, passing itself, the position and the data.
 */
package com.selvanix.music.component.viewbinder;

import android.view.View;

/**
 * item显示回调
 */
public interface OnItemImpressionListener<T> {

    void onItemImpress(View view, int position, T data);

}
