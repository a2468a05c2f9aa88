/*
 * Restyles the inherited action bar once its views exist, setting the back icon, the title colour,
 * a title size of 18 and a fixed dark background, and calls ActivityUiHelper.setup with false on
 * every onStart.
 */
package com.sl.whale.search.view

import android.graphics.Color

import com.sl.wh2599ale.R
import com.selvanix.music.common.service.uiframework.XiamiUiContainerActivity
import com.selvanix.music.uibase.framework.UiModelActionBarHelper
import com.selvanix.music.uibase.ui.helper.ActivityUiHelper

open class WhaleUiContainerActivity : XiamiUiContainerActivity(){
    override fun onActionViewCreated(helper: UiModelActionBarHelper?) {
        super.onActionViewCreated(helper)
        mActionViewBack.setIconText(R.string.icon_fanhuizuo32)
        mActionViewTitle.setTitlePrimaryTextColor(R.color.CC1)
        mActionViewTitle.primaryTitleView.setTextSize(18)
        // Color.parseColor throws on a malformed string, so keep this in #RRGGBB form.
        mUiModelActionBarHelper.setActionBarBackground(null, Color.parseColor("#1E1E23"))
    }

    override fun onStart() {
        super.onStart()
       ActivityUiHelper.setup(this,false)
    }

}
