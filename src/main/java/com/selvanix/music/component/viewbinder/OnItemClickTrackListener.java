/*
 * Callback that receives an item's position first, then its data.
 */
package com.selvanix.music.component.viewbinder;

/**
 * 统一进行item点击埋点
 */
public interface OnItemClickTrackListener<T> {

    void onItemClickTrack(int position, T data);

}
