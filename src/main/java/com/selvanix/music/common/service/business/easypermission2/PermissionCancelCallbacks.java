/*
 * Two callbacks for a request the user declines to pursue: one at the rationale step and one at
 * the settings step.
 */
package com.selvanix.music.common.service.business.easypermission2;

import java.util.List;

/**
 * 权限请求取消回调
 *
 */
public interface PermissionCancelCallbacks {

    void onPermissionCancel(int requestCode, List<String> perms); //请求不允许时的回调

    void onPermissionSettingCancel(int requestCode, List<String> perms); //请求不允许时的回调 (设置页面)
}
