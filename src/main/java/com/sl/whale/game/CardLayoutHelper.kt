/*
 * Sizes the game's card views from screen metrics. The companion reads its margin values from app
 * resources once. The get methods work out a card height and width by taking the status bar,
 * padding, navigation bar and fixed dp bands away from the screen size. The apply methods write
 * those results into a view's layout params. The alternate size keeps the regular card's
 * height-to-width ratio, and applyMargins picks regular or compact margins from that same ratio.
 */
package com.sl.whale.game

import android.provider.Settings
import android.support.constraint.ConstraintLayout
import android.view.View

import com.sl.wh2599ale.R
import com.sl.whale.util.NotchUtil
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.ScreenUtil

class CardLayoutHelper {
    companion object {
        /**
         * These companion values are computed once, on first use of the companion, so
         * ContextHolder must already hold the application context by then; enabled also drops the
         * 30dp top padding in both height calculations.
         */
        private val enabled = NotchUtil.hasNotch()
        private val resources = ContextHolder.getAppContext().resources
        private val cardTitleMarginTop = resources.getDimensionPixelSize(R.dimen.whale_card_title_margin_top)
        private val cardTitleMarginTopMini = resources.getDimensionPixelSize(R.dimen.whale_card_title_margin_top_mini)
        private val recordingBtnMarginBottom = resources.getDimensionPixelSize(R.dimen.whale_recording_btn_margin_bottom)
        private val recordingBtnMarginBottomMini = resources.getDimensionPixelSize(R.dimen.whale_recording_btn_margin_bottom_mini)
        fun isEnabled(): Boolean {
            return enabled
        }

        fun getCardTitleMarginTop(): Int {
            return cardTitleMarginTop
        }

        fun getCardTitleMarginTopMini(): Int {
            return cardTitleMarginTopMini
        }

        fun getRecordingBtnMarginBottom(): Int {
            return recordingBtnMarginBottom
        }

        fun getRecordingBtnMarginBottomMini(): Int {
            return recordingBtnMarginBottomMini
        }


        /**
         * Both views must carry ConstraintLayout params or the casts throw; for example an
         * available height of 1300 over a width of 1000 gives 1.3, above 1.2, so the regular
         * margins apply, while 1100 over 1000 gives 1.1 and the mini ones.
         */
        fun applyMargins(cardTitleView: View, recordingBtn: View) {
            val fitRatio =  CardLayoutHelper.getAvailableHeight() * 1f / CardLayoutHelper.getAvailableWidth()
            // Tall enough screens get the regular margins, shorter ones the compact ones
            if (fitRatio > 1.2f) {
                (cardTitleView.layoutParams as ConstraintLayout.LayoutParams).topMargin = CardLayoutHelper.getCardTitleMarginTop()
                (recordingBtn.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = CardLayoutHelper.getRecordingBtnMarginBottom()
            } else {
                (cardTitleView.layoutParams as ConstraintLayout.LayoutParams).topMargin = CardLayoutHelper.getCardTitleMarginTopMini()
                (recordingBtn.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = CardLayoutHelper.getRecordingBtnMarginBottomMini()
            }
        }

        fun applyAvailableHeight(view: View) {
            // A view with no layout params is left unchanged.
            if (view.layoutParams != null) {
                view.layoutParams.height = getAvailableHeight()
            }
        }

        fun getAvailableHeight(): Int {
            val availableH = ScreenUtil.getAvailableHeight()
            val sbh = ScreenUtil.getStatusBarHeight()
            val topPadding = if (enabled) 0 else ScreenUtil.dp2px(30f)
            val bottomPadding = ScreenUtil.getNavigationBarHeight()
            // With full-screen gestures switched on there is no navigation bar to leave room for
            val nh = if (NotchUtil.isMiui() && Settings.Global.getInt(ContextHolder.getAppContext().contentResolver, "force_fsg_nav_bar", 0) != 0) {
                0
            }else {
                bottomPadding
            }
            // Besides the bars and padding, three fixed bands of 50, 60 and 45 dp are taken away;
            // the result is not clamped, so a very short screen can give a negative height.
            return availableH - sbh - topPadding - ScreenUtil.dp2px(50f) - ScreenUtil.dp2px(60f) - ScreenUtil.dp2px(45f) - nh
        }

        fun applyAvailableWidth(view: View) {
            if (view.layoutParams != null) {
                view.layoutParams.width = getAvailableWidth()
            }
        }

        fun getAvailableWidth(): Int {
            val screenW = ScreenUtil.getScreenWidth()
            val context = ContextHolder.getAppContext()
            val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.whale_card_padding_horizon)
            val margin = ScreenUtil.dp2px(20f)
            // The two 20dp side margins are taken away and the horizontal card padding is added
            // back for both sides.
            return screenW - margin * 2 + dimensionPixelSize * 2
        }



        fun applyAlternateHeight(view: View) {
            if (view.layoutParams != null) {
                view.layoutParams.height = getAlternateHeight()
            }
        }

        fun getAlternateHeight(): Int {
            val availableH = ScreenUtil.getAvailableHeight()
            val sbh = ScreenUtil.getStatusBarHeight()
            val topPadding = if (enabled) 0 else ScreenUtil.dp2px(30f)
            val bottomPadding = ScreenUtil.getNavigationBarHeight()
            // Unlike getAvailableHeight, this always takes away the navigation bar height, with no
            // full-screen gesture check, and its fixed bands are 50, 215 and 35 dp.
            return availableH - sbh - topPadding - ScreenUtil.dp2px(50f) - ScreenUtil.dp2px(215f) - ScreenUtil.dp2px(35f) - bottomPadding
        }


        fun applyAlternateWidth(view: View) {
            if (view.layoutParams != null) {
                view.layoutParams.width = getAlternateWidth()
            }
        }

        // Keeps the aspect ratio of the regular card at the alternate height
        fun getAlternateWidth(): Int {
            // For example, an alternate height of 900 with an available width of 1000 and
            // available height of 1200 gives 900 × 1000 / 1200 = 750.
            return (getAlternateHeight() * 1f * getAvailableWidth() / getAvailableHeight()).toInt()
        }
    }
}
