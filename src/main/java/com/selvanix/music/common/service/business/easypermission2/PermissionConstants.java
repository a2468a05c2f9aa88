/*
 * Holds the request codes and permission groups used with the permission flow. The sixteen codes
 * run consecutively from 0x7a (122) to 0x89 (137), so none repeats. Fifteen arrays pair with a
 * code of the same name. RC_SYSTEM_ALEART_WINDOW has no array; PermissionActivity sends a lone
 * SYSTEM_ALERT_WINDOW request to the overlay settings screen instead. Callers pass a code and its
 * array together.
 */
package com.selvanix.music.common.service.business.easypermission2;

import android.Manifest;

/**
 * 需要请求的权限
 *
 */
public class PermissionConstants {

    //权限请求码 统一放在这里，方便管理每个权限不能重复
    public static final int RC_APP_PERM = 0x0000007a; //全局权限(首次启动)
    /**
     * Each new code adds one to the last, so the next free value is 0x8a (138).
     */
    public static final int RC_SCAN_PERM = 0x0000007b;//扫描权限
    public static final int RC_SOUND_RECOGNIZE_PERM = 0x0000007c;//搜那一搜权限
    public static final int RC_LYRIC_POSTER_CAMERA_PERM = 0x0000007d;//歌词摄影权限(相机权限)
    public static final int RC_PUBLISH_PERM = 0x0000007e;//拍照发日常(相机权限)
    public static final int RC_USER_MESSAGE_LIST_PERM = 0x0000007f;//消息页面权限(相机)
    public static final int RC_EDIT_COLLECT_INFO_PERM = 0x00000080;//编辑歌单信息页面(相机)
    public static final int RC_ACCOUNT_INFO_INFO_PERM = 0x00000081;//编辑个人信息页面(相机)
    public static final int RC_USER_CENTER_INFO_PERM = 0x00000082;//大头针页面(相机)
    public static final int RC_WIDGET_PERM = 0x00000083;//客户端widget显示封面权限
    public static final int RC_NOTIFICATION_PERM = 0x00000084;//通知栏显示封面权限
    public static final int RC_WEBVIEW_UPLOAD_PERM = 0x00000085;//webview上传文件（相机）
    public static final int RC_VOICE_PERM = 0x00000086;//语音权限
    public static final int RC_POSITION_PERM = 0x00000087;//定位权限
    public static final int RC_CONTACTS_PERM = 0x00000088;//获取联系人权限
    /**
     * The last code in the run; no permission array pairs with it.
     */
    public static final int RC_SYSTEM_ALEART_WINDOW = 0x00000089;//系统权限


    /**
     * WIDGET_PERMISSIONS and NOTIFICATION_PERMISSIONS repeat these three permissions in the same
     * order.
     */
    public static final String[] APP_PERMISSIONS = { //程序第一次启动需要的权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Each single-CAMERA group is its own array, so the grant completes only when CAMERA itself is
     * granted.
     */
    public static final String[] SCAN_PERMISSIONS = { //扫描页面权限
            Manifest.permission.CAMERA
    };

    public static final String[] SOUND_RECOGNIZE_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] LYRIC_POSTER_CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static final String[] PUBLISH_PERMISSIONS = {
      Manifest.permission.CAMERA
    };

    public static final String[] USER_MESSAGE_LIST_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static final String[] EDIT_COLLECT_INFO_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static final String[] ACCOUNT_INFO_INFO_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static final String[] USER_CENTER_INFO_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static final String[] WIDGET_PERMISSIONS = { //桌面插件
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] NOTIFICATION_PERMISSIONS = { //通知栏权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] WEBVIEW_UPLOAD_PERMISSIONS = {
           Manifest.permission.CAMERA
    };

    public static final String[] VOICE_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * PermissionActivity reports a grant only when every entry is granted: coarse location alone
     * gives 1 of 2, so no grant is reported.
     */
    public static final String[] POSITION_PERMISSIONS = { //定位权限
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Both entries must be granted before the group counts as granted.
     */
    public static final String[] CONTACTS_PERMISSIONS = { //获取手机联系人
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_CONTACTS
    };
}
