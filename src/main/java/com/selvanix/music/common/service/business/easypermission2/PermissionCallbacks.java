/*
 * Receives the outcome of a permission request as lists of granted and denied permissions, each
 * with its request code.
 */
package com.selvanix.music.common.service.business.easypermission2;

import java.util.List;

/**
 * 权限请求回调
 *
 */
public interface PermissionCallbacks {

    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);

}
