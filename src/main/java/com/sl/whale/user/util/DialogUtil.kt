/*
 * Shows a DialogFragment through the activity's support fragment manager only when both are
 * non-null. It sets cancelability after show is called and logs any IllegalStateException from the
 * transaction instead of letting it propagate.
 */
package com.sl.whale.user.util

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import com.selvanix.music.util.logtrack.LogTrack

object DialogUtil {

    fun showDialog(dialog: DialogFragment?, activity: FragmentActivity?, tag: String, cancelable: Boolean = false) {
        if (dialog != null && activity != null) {
            try {
                dialog.show(activity.supportFragmentManager, tag)
                dialog.isCancelable = cancelable
            } catch (e: IllegalStateException) {
                LogTrack.error(e.message)
            }
        }
    }
}
