/*
 * Replaces the popup dialog's default dismiss when its close button is clicked.
 */
package com.selvanix.music.uikit.popupdialog;

import android.view.View;

/**
 * @Description 关闭按钮点击事件处理
 */
public interface OnCloseListener {
    void onClick(View view);
}
