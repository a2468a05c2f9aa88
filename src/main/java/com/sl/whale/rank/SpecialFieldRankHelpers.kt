package com.sl.whale.rank

import android.support.v4.view.ViewPager
import android.widget.ImageView
import com.sl.whale.user.view.WhaleConfirmDialog
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import com.selvanix.music.util.ScreenUtil
import com.selvanix.music.util.logtrack.LogTrack

private const val TAG = "SpecialFieldRank"

/**
 * Logs which rank list the pager shows; the tab strip follows the pager by itself.
 */
internal class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        LogTrack.infoWithTag(TAG, "rank page $position")
    }
}

/**
 * The rank help dialog only informs: every button, and back, closes it.
 */
internal class HelpDialogListener(private val dialog: WhaleConfirmDialog) : WhaleConfirmDialog.OnDialogClickListenr {
    override fun onConfirm() {
        dialog.dismiss()
    }

    override fun onCancel() {
        dialog.dismiss()
    }

    override fun onBack() {
        dialog.dismiss()
    }
}

/**
 * Run once the help icon sits in the action bar: gives it the action bar's side padding.
 */
internal class HelpIconRunnable(private val icon: ImageView) : Runnable {
    override fun run() {
        val padding = ScreenUtil.dp2px(12f)
        icon.setPadding(padding, 0, padding, 0)
    }
}

/**
 * The holder listener of one rank tab: logs each holder its list creates.
 */
internal abstract class RankTabHolderListener(private val tab: String) : OnLegoViewHolderListener {
    override fun onCreate(viewHolder: ILegoViewHolder) {
        LogTrack.infoWithTag(TAG, "$tab: ${viewHolder.javaClass.simpleName}")
    }
}

internal object RealTimeHolderListener : RankTabHolderListener("real time")

internal object YesterdayHolderListener : RankTabHolderListener("yesterday")

internal object HistoryHolderListener : RankTabHolderListener("history")
