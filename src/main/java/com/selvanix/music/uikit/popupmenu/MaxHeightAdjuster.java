/*
 * Caps a popup menu's list at the menu's maximum height. It reads the measured height, so it only
 * has an effect once the list has been measured.
 */
package com.selvanix.music.uikit.popupmenu;

import android.view.ViewGroup;

class MaxHeightAdjuster implements Runnable {
    final PopupMenu menu;

    MaxHeightAdjuster(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        int height = menu.listView.getMeasuredHeight();
        int maxHeight = menu.getMaxHeight();
        if (height > maxHeight) {
            // 超过最大高度时限制列表高度
            ViewGroup.LayoutParams params = menu.listView.getLayoutParams();
            params.height = maxHeight;
            menu.listView.setLayoutParams(params);
        }
    }
}
