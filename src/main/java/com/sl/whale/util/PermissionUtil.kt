/*
 * Asks for external storage read and write permission. When both permissions are already held, the
 * caller's callback runs at once; otherwise a permission task from a shared library makes the
 * request. Grant and deny results go to the callback and are followed by a toast, while
 * cancellations are ignored.
 */
package com.sl.whale.util

import android.Manifest
import com.sl.wh2599ale.R
import com.selvanix.music.common.service.business.easypermission2.EasyPermissions
import com.selvanix.music.common.service.business.easypermission2.PermissionCallbacks
import com.selvanix.music.common.service.business.easypermission2.PermissionCancelCallbacks
import com.selvanix.music.uibase.manager.AppManager
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.ToastUtil

object PermissionUtil {
    //请求sdcard权限
    fun requestStoragePermission(callback: PermissionCallback) {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        );
        // The check uses the current activity, but the request below is built from the application
        // context.
        if (EasyPermissions.hasPermissions(AppManager.getInstance().getCurrentActivity(), *permissions)) {
            callback.onPermissionsGranted()
        } else {
            val context = ContextHolder.getAppContext();
            // GrantResultCallback never reads request code 1001. The rationale text comes from
            // resources, and the settings screen result is not handled.
            com.selvanix.music.common.service.business.easypermission2.PermissionUtil.buildPermissionTask(
                context.applicationContext,
                1001, permissions
            )
                .setRationalStr(context.getString(R.string.whale_sdcard_permission_tip))
                .setHandleSettingScreenResult(false)
                .setPermissionCancelCallbacks(EmptyCancelCallback())
                .setPermissionCallbacks(GrantResultCallback(callback))
                .execute()
        }
    }

    /**
     * Wraps the caller's two-method callback and drops the library's request code and permission
     * list.
     */
    private class GrantResultCallback(val callback: PermissionCallback) : PermissionCallbacks {
        override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
            callback.onPermissionsGranted()
            ToastUtil.showToast("获取SD卡权限成功")
        }

        override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
            callback.onPermissionsDenied()
            ToastUtil.showToast("没有获取到SD卡权限")
        }
    }

    private class EmptyCancelCallback : PermissionCancelCallbacks {
        override fun onPermissionCancel(requestCode: Int, perms: MutableList<String>?) {

        }

        override fun onPermissionSettingCancel(requestCode: Int, perms: MutableList<String>?) {

        }

    }

    /**
     * A cancelled request reaches neither method, because cancellations go to EmptyCancelCallback.
     */
    interface PermissionCallback {
        fun onPermissionsGranted()

        fun onPermissionsDenied()
    }
}
