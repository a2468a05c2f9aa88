/*
 * Reads the ShareCommonInfo extra "share_info_param" and, when it is present, passes it with this
 * activity and a new ShareResultCallback to shareToWeibo; the activity finishes at once either way
 * and shows nothing itself.
 */
package com.sl.whale.share

import android.app.Activity
import android.os.Bundle
import com.sl.whale.share.model.ShareCommonInfo
import com.solvara.share.ShareService

/**
 * expectopatronum://weibo_share: hands the share panel's info (share_info_param) to the share
 * framework's Weibo channel and finishes.
 */
class WeiboShareActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = intent.getParcelableExtra<ShareCommonInfo>("share_info_param")
        if (info != null) {
            ShareService.shareFramework.shareToWeibo(this, info, ShareResultCallback())
        }
        finish()
    }
}
