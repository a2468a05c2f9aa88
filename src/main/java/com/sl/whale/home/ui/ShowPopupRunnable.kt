/*
 * Shows the manager's popup at the top-left of the anchor view's window, does nothing when no
 * popup is set, and swallows any exception from the show call.
 */
package com.sl.whale.home.ui

import android.view.Gravity
import android.view.View

internal class ShowPopupRunnable(private val manager: HomeGuideDialogManager, private val authorView: View) : Runnable {

    override fun run() {
        try {
            manager.popupWindow?.showAtLocation(authorView, Gravity.NO_GRAVITY, 0, 0)
        } catch (ignore: Exception) {
        }

    }
}
