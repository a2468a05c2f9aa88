/*
 * Asked to present a rationale for a permission request; PermissionActivity answers with a dialog
 * whose confirm button makes the request.
 */
package com.selvanix.music.common.service.business.easypermission2;

import android.support.annotation.NonNull;

/**
 * 权限申请说明展示回调
 *
 */
public interface PermissionRationaleCallbacks {

    void showRationale(@NonNull String rationale, int requestCode, @NonNull String... perms); //展示权限申请说明
}
