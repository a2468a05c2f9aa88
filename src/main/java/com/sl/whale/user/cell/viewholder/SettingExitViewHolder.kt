/*
 * Shows the logout row of a settings list and runs the logout flow. A click on the row tracks an
 * event and shows a confirmation dialog. On confirm, the dialog's listener logs the user out and
 * calls requireLogin with a callback that posts a login event and navigates home. Cancel only
 * dismisses the dialog and tracks the choice, and back does nothing.
 */
package com.sl.whale.user.cell.viewholder

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sl.wh2599ale.R
import com.sl.whale.login.event.LoginEventOne
import com.sl.whale.user.cell.model.SettingExitModel
import com.sl.whale.user.manager.LoginManager
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.view.WhaleConfirmDialog
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(bean = SettingExitModel::class)
class SettingExitViewHolder:ILegoViewHolder {

    /**
     * The listener is set again on each bind; mView must already be assigned by initView, or the
     * lateinit access throws.
     */
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        mView.setOnClickListener {
            showConfirmDialog()
        }
    }

    private lateinit var mView: View
    override fun initView(parent: ViewGroup?): View {
        mView = LayoutInflater.from(parent?.context).inflate(R.layout.whale_viewholder_setting_exit, parent, false)
        return mView
    }

    private fun showConfirmDialog(){
        UserTrackLogger.trackEvent("","点击退出登录",null)
        val confirmDialog= WhaleConfirmDialog.createDialog("")
        confirmDialog.setOnDialogListener(
                ExitConfirmListener(confirmDialog)
        )
        // Both casts expect a support DialogFragment and a FragmentActivity; if the top activity
        // is null or of another type, the cast throws.
        DialogUtil.showDialog(confirmDialog as DialogFragment, JumperManager.getInstance().topActivityIfExist as FragmentActivity,"exitDialog")
    }

    /**
     * Nested rather than inner, so it holds only the dialog it must dismiss and no reference to
     * the view holder.
     */
    class ExitConfirmListener constructor(private val dialog:WhaleConfirmDialog):WhaleConfirmDialog.OnDialogClickListenr{

        override fun onConfirm() {
            UserTrackLogger.trackEvent("","点击退出确认", mapOf("state" to "true"))
            // Logout runs first, then requireLogin. The dialog is dismissed as soon as
            // requireLogin returns, whenever the Runnable itself runs.
            LoginManager.getInstance().userLogout()
            LoginManager.getInstance().requireLogin(JumperManager.getInstance().topActivityIfExist, Runnable {
                EventBus2.getInstance().post(LoginEventOne())
                Navigator.build("expectopatronum://home").navigate()
            })
            dialog.dismiss()
        }

        override fun onCancel() {
            dialog.dismiss()
            UserTrackLogger.trackEvent("","点击退出确认", mapOf("state" to "false"))
        }

        override fun onBack() {
        }

    }

}
