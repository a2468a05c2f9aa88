/*
 * Base fragment that gives its action bar the same title color, text size 18 and background color
 * as WhaleUiActivity, but leaves the back icon unchanged.
 */
package com.sl.whale.base

import android.graphics.Color

import com.sl.wh2599ale.R
import com.selvanix.music.common.service.uiframework.XiamiUiBaseFragment
import com.selvanix.music.uibase.framework.UiModelActionBarHelper

abstract class WhaleUiFragment: XiamiUiBaseFragment() {


    override fun onActionViewCreated(helper: UiModelActionBarHelper?) {
        super.onActionViewCreated(helper)
        mActionViewTitle.setTitlePrimaryTextColor(R.color.CC1)
        mActionViewTitle.primaryTitleView.setTextSize(18)
        mUiModelActionBarHelper.setBackground(null, Color.parseColor("#1E1E23"))
    }


}
