package com.sl.whale.home.ui

import android.view.View
import android.widget.PopupWindow

class HomeGuideDialogManager {
    /**
     * Shared with ShowPopupRunnable in this module; it stays null until something assigns it, and
     * then nothing is shown.
     */
    internal var popupWindow: PopupWindow? = null

    interface ViewCreatedListener {
        fun initView(view: View)
    }
}
