/*
 * Handles the withdraw result dialog's buttons. Cancel only dismisses it; confirm also posts a
 * WithdrawResultEvent carrying the success flag given at construction.
 */
package com.sl.whale.user.viewmodel

import com.sl.whale.user.event.WithdrawResultEvent
import com.sl.whale.user.view.WhaleConfirmDialog
import com.selvanix.music.eventcenter.EventBus2

class WithdrawDialogListener(private val dialog: WhaleConfirmDialog, private val success: Boolean) : WhaleConfirmDialog.OnDialogClickListenr {
    /**
     * The back action does nothing, so the dialog stays open.
     */
    override fun onBack() {

    }

    override fun onCancel() {
        dialog.dismiss()
    }

    override fun onConfirm() {
        dialog.dismiss()
        EventBus2.getInstance().post(WithdrawResultEvent(success))
    }
}
