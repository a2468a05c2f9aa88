/*
 * Acts only on share failure: the failure code is ignored and the share framework is destroyed on
 * the main thread, while prepare, start and finish do nothing.
 */
package com.sl.whale.share

import com.alibaba.android.shareframework.plugin.IShareCallback
import com.solvara.share.ShareService
import com.selvanix.music.util.ProcessUtil

class ShareResultCallback : IShareCallback {
    override fun onSharePrepare() {

    }

    override fun onShareStart() {

    }

    override fun onShareFinish() {

    }

    override fun onShareFail(code: Int) {
        ProcessUtil.mainHandler.post {
            ShareService.shareFramework.onDestroy()
        }
    }
}
