/*
 * Callback for a play-icon click, given the item position and untyped data.
 */
package com.selvanix.music.component.viewbinder;

public interface OnItemPlayIconClickListener {

    void onItemPlayIconClick(int position, Object data);

}
