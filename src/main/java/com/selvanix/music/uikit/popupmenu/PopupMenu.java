/*
 * Holds a popup menu's window, list, items and click callback. The package-private listView, items
 * and callback are read directly by MaxHeightAdjuster and PopupMenuItemClickListener.
 */
package com.selvanix.music.uikit.popupmenu;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.util.ContextHolder;

import java.util.List;

/**
 * 弹出菜单
 */
public class PopupMenu {

    /**
     * These sizes are read once at class load from the application context, so ContextHolder must
     * hold that context before PopupMenu is first used.
     */
    private static final int TITLE_WIDTH = ContextHolder.getAppContext().getResources().getDimensionPixelSize(ComponentResources.ComponentDimens.popup_menu_listview_item_title_view_width);
    private static final int ICON_WIDTH = ContextHolder.getAppContext().getResources().getDimensionPixelSize(ComponentResources.ComponentDimens.popup_menu_listview_item_icon_view_width);
    private static final int CHECK_WIDTH = ContextHolder.getAppContext().getResources().getDimensionPixelSize(ComponentResources.ComponentDimens.popup_menu_listview_item_check_view_width);
    public static final int ITEM_HEIGHT = ContextHolder.getAppContext().getResources().getDimensionPixelSize(ComponentResources.ComponentDimens.popup_menu_listview_item_height);

    private PopupWindow popupWindow;
    ListView listView;
    List<PopupMenuItem> items;
    PopupMenuCallback callback;
    // 最大高度
    private int maxHeight;

    /**
     * Without a positive maxHeight the limit is seven and a half item rows; for example,
     * ITEM_HEIGHT 120 gives 900 pixels.
     */
    public int getMaxHeight() {
        if (maxHeight > 0) {
            return maxHeight;
        }
        return (int) (ITEM_HEIGHT * 7.5f);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returning true from onPopupMenuItemClick keeps the menu open. Returning false, or having a
     * null callback, makes PopupMenuItemClickListener dismiss it.
     */
    public interface PopupMenuCallback {
        // 点击事件
        boolean onPopupMenuItemClick(PopupMenuItem item);

        // check状态切换
        boolean onPopupMenuItemCheckState(PopupMenuItem item, boolean check);

        // 是否是短文本
        boolean isShortWidthItem();
    }

}
