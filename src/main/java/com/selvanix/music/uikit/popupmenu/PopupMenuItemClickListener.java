/*
 * Handles a menu row click. It first runs the item's constant Navigator if it has one, then asks
 * the callback, and dismisses the menu unless the callback returns true. position must index
 * menu.items in adapter order.
 */
package com.selvanix.music.uikit.popupmenu;

import android.view.View;
import android.widget.AdapterView;

class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
    final PopupMenu menu;

    PopupMenuItemClickListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PopupMenuItem item = menu.items.get(position);
        if (item != null && item.getItemConstant() != null && item.getItemConstant().getNav() != null) {
            item.getItemConstant().getNav().navigate();
        }
        boolean handled = menu.callback != null && menu.callback.onPopupMenuItemClick(item);
        if (!handled) {
            menu.dismiss();
        }
    }
}
