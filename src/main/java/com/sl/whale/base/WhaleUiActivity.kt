/*
 * Base activity that restyles the action bar once it is created and reapplies ActivityUiHelper
 * setup on every start. It also keeps a per-instance cache of findViewById results.
 */
package com.sl.whale.base

import android.graphics.Color
import android.view.View

import com.sl.wh2599ale.R
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity
import com.selvanix.music.uibase.framework.UiModelActionBarHelper
import com.selvanix.music.uibase.ui.helper.ActivityUiHelper

abstract class WhaleUiActivity: XiamiUiBaseActivity() {


    override fun onActionViewCreated(helper: UiModelActionBarHelper?) {
        super.onActionViewCreated(helper)
        mActionViewBack.setIconText(R.string.icon_fanhuizuo32)
        mActionViewTitle.setTitlePrimaryTextColor(R.color.CC1)
        mActionViewTitle.primaryTitleView.setTextSize(18)
        mUiModelActionBarHelper.setBackground(null, Color.parseColor("#1E1E23"))
    }

    override fun onStart() {
        super.onStart()
        ActivityUiHelper.setup(this,false)
    }


    /**
     * Created on the first findViewCached call and never cleared, so cached views are kept for the
     * life of this activity.
     */
    private var viewCache:HashMap<Int,View?> ?=null

    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        viewCache?.let {hashMap->
            var cacheView = hashMap[id]
            // A lookup that returned null is stored as null and is repeated on every later call,
            // so only views that were found are really cached.
            if (cacheView == null) {
                cacheView = findViewById(id)
                hashMap[id] = cacheView
            }
            return cacheView
        }
        throw  Exception("findViewCached")
    }

}
