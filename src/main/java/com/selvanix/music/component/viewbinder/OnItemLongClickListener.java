/*
 * Returning true consumes the long press; CompatViewHolder passes this result back to Android.
 */
package com.selvanix.music.component.viewbinder;

public interface OnItemLongClickListener<T> {

    boolean onItemLongClick(T data,int position);
}
