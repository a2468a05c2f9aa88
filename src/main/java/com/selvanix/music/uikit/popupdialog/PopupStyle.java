/*
 * Chooses the popup dialog's content: an item list or a custom view.
 */
package com.selvanix.music.uikit.popupdialog;

public enum PopupStyle {

    /**
     * 列表样式
     */
    LIST,

    /**
     * 自定义视图样式
     */
    CUSTOM
}
