/*
 * Shows the about screen: it inflates its layout and prints the version name. When
 * StateFlagUtil.getFlag() is true, a run of quick taps on the logo opens the develop page route.
 * The remaining overrides tell the base activity how to style the action bar and status bar.
 */
package com.sl.whale.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.user.util.VersionUtil
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uibase.framework.UiModelActionBarHelper
import com.selvanix.music.util.StateFlagUtil
import kotlinx.android.synthetic.main.whale_activity_about.*

/**
 * 关于页面
 */
class WhaleAboutActivity : WhaleUiActivity() {

    // lastClickTime and clickCount carry the quick-tap counter across logo taps.
    private var lastClickTime: Long = 0
    private var clickCount: Int = 0
    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_activity_about, container)
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        version.text = VersionUtil.getVersionName()
        if (view != null && StateFlagUtil.getFlag()) {
            // 快速连续点击 logo 进入开发者页面
            view.findViewById<View>(R.id.app_logo).setOnClickListener {
                val currentDate = System.currentTimeMillis()
                // A gap over 500 ms restarts the count at 0. Otherwise the count climbs to 5, and
                // the next quick tap navigates and resets it, so seven taps are needed, each
                // within 500 ms of the previous one.
                if (currentDate - lastClickTime > 500) {
                    lastClickTime = currentDate
                    clickCount = 0
                } else {
                    lastClickTime = currentDate
                    if (clickCount < 5) {
                        clickCount++
                    } else {
                        clickCount = 0
                        Navigator.from("expectopatronum://develop_page").start()
                    }
                }
            }
        }
    }

    override fun isApplySkinBg(): Boolean { return false }

    override fun onActionViewCreated(helper: UiModelActionBarHelper?) {
        super.onActionViewCreated(helper)
        // Passes zero alpha to the action bar helper when one is given.
        helper?.setAlpha(0f)
    }

    override fun initStatusBarDark(): Boolean { return false }

    override fun initActionBarTitle(): String {
        return "关于"
    }

    override fun needUpdateStatusBarWithinSkin(): Boolean { return false }

    override fun initUiModel(): Int {
        return 6
    }

}
