/*
 * Sizes the background-picker cards and their list to fit the screen. availableHeight starts from
 * the available screen height and subtracts the status bar, fixed paddings and, when it takes
 * space, the navigation bar. cardWidth derives a width from that height. fitHeight and fitWidth
 * write these values into a view's existing layout params, and the companion reads resources once
 * on first use.
 */
package com.sl.whale.ktv.publish.pickbg

import android.content.res.Resources
import android.provider.Settings
import android.view.View
import com.sl.whale.util.NotchUtil
import com.selvanix.music.util.ContextUtil
import com.selvanix.music.util.ScreenUtil

class BgLayoutHelper {
    companion object LayoutSizer {
        /**
         * This flag is read once, when the companion is first used. The force_fsg_nav_bar setting
         * below, by contrast, is read again on every call.
         */
        var isFsgNavBarEnabled = NotchUtil.isFsgNavBarEnabled()
            private set
        private val resources: Resources

        init {
            val context = ContextUtil.getContext()
            resources = context.resources
        }

        fun fitHeight(view: View) {
            // A view whose layout params are not set yet is left unchanged.
            if (view.layoutParams != null) {
                view.layoutParams.height = availableHeight()
            }
        }

        fun fitWidth(view: View) {
            if (view.layoutParams != null) {
                view.layoutParams.width = cardWidth()
            }
        }

        fun availableHeight(): Int {
            val screenHeight: Int = ScreenUtil.getAvailableHeight()
            val statusHeight = ScreenUtil.getStatusBarHeight()
            // The extra 30dp gap applies only when full-screen gestures are off.
            val additionalMargin = if (isFsgNavBarEnabled) 0 else ScreenUtil.dp2px(30f)
            val navBarHeight = ScreenUtil.getNavigationBarHeight()

            // The navigation bar only takes space unless full-screen gestures are forced on
            val fixedNavHeightInFsgMode =
                if (!NotchUtil.supportsFsgNavBar() || Settings.Global.getInt(ContextUtil.getContext().contentResolver, "force_fsg_nav_bar", 0) == 0) {
                navBarHeight
            } else {
                0
                }
            val topPadding = ScreenUtil.dp2px(30f)
            val bottomMargin = ScreenUtil.dp2px(25f)
            return screenHeight - statusHeight - additionalMargin - topPadding - bottomMargin - fixedNavHeightInFsgMode
        }

        fun cardWidth(): Int {
            // Keeps a 295:534 aspect ratio and adds 20dp on each side. For example, a height of
            // 1068px gives 590px plus twice dp2px(20).
            return ScreenUtil.dp2px(20f) * 2 + (availableHeight() * 295 / 534.0f).toInt()
        }
    }
}
