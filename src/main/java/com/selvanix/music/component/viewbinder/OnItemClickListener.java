/*
 * Click callback that receives the bound data and position, as CompatViewHolder uses it.
 */
package com.selvanix.music.component.viewbinder;

public interface OnItemClickListener<T> {

    void onItemClick(T data,int position);
}
