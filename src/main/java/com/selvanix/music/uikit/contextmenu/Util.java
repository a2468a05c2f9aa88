/*
 * Holds one static close-view generator that context menus query; when it is null, the menus keep
 * their default close row.
 */
package com.selvanix.music.uikit.contextmenu;

import android.content.Context;
import android.view.View;

public class Util {
    private static ICustomCloseGenerater customCloseGenerater;

    public static ICustomCloseGenerater getCustomCloseGenerater() {
        return customCloseGenerater;
    }

    public interface ICustomCloseGenerater {
        View generateCustomCloseView(Context context, BaseContextMenuHandler contextMenuHandler,
                                  boolean isTitleVisible, Runnable runnable);
    }
}
