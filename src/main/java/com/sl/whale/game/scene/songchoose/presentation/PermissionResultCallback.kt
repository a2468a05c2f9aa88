/*
 * Adapts the permission library's callbacks to a single action: a grant runs the stored
 * successAction, and a denial only shows a toast, whatever the request code.
 */
package com.sl.whale.game.scene.songchoose.presentation

import com.selvanix.music.common.service.business.easypermission2.PermissionCallbacks
import com.selvanix.music.util.ToastUtil

class PermissionResultCallback(val successAction: () -> Unit) : PermissionCallbacks {
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
        ToastUtil.showToast("没有权限")
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        successAction()
    }

}
