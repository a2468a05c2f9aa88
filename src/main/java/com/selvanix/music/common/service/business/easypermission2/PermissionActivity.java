/*
 * A full-screen activity that runs one permission request described by its intent extras and
 * reports the outcome to PermissionUtil. onCreate sends a lone SYSTEM_ALERT_WINDOW request to the
 * overlay settings screen and gives anything else to EasyPermissions, whose results come back
 * through onPermissionsGranted, onPermissionsDenied and, when registered, showRationale. A
 * permanent denial can open a dialog leading to the app's details settings. The return from that
 * screen either finishes or asks again, depending on handleSettingScreenResult. Key events are
 * consumed, so the screen closes only through a dialog button or a request outcome.
 */
package com.selvanix.music.common.service.business.easypermission2;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.selvanix.music.common.service.R;
import com.selvanix.music.uibase.manager.ActivityFinisher;
import com.selvanix.music.uikit.choicedialogxm.ChoiceDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 需要请求权限、并根据用户行为(同意、拒绝、选择不再询问)展示提示框的时候用的Activity
 *
 */
public class PermissionActivity extends FragmentActivity implements PermissionCallbacks, PermissionRationaleCallbacks {

    /**
     * Request code for the app details settings screen opened by go2Setting; onActivityResult
     * matches on it.
     */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    /**
     * Tag given to both the rationale dialog and the settings dialog.
     */
    public static final String PERMISSION_DIALOG = "permission_dialog";
    private static final int OVERLAY_PERMISSION_REQ_CODE = 123;

    /**
     * Message text for both dialogs; showRationale shows this field rather than its own rationale
     * argument.
     */
    private String mRationale;
    private int mRequestCode;
    /**
     * Null when the extra is missing, in which case onCreate starts no request at all.
     */
    private String[] permissions;
    /**
     * When true, returning from the settings screen simply finishes; when false, the same
     * permissions are requested again.
     */
    private boolean handleSettingScreenResult = false;
    private boolean isShowSettingTip = true;//是否展示权限设置的提示
    private boolean isShowRationalTip = true;//是否展示权限说明的提示框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_permission);
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra("EXTRA_PERMISSIONS");
        mRationale = intent.getStringExtra("EXTRA_PERMISSION_RATIONAL");
        // Defaults to 0 when the caller passed no code.
        mRequestCode = intent.getIntExtra("EXTRA_PERMISSION_CODE", 0);
        handleSettingScreenResult = intent.getBooleanExtra("EXTRA_PERMISSION_HANDLE_SETTING_RESULT", false);
        isShowSettingTip = intent.getBooleanExtra("EXTRA_PERMISSION_SHOW_SETTING_TIP", true);
        isShowRationalTip = intent.getBooleanExtra("EXTRA_PERMISSION_SHOW_RATIONAL_TIP", true);
        //进行权限请求，系统悬浮窗权限需跳转设置页手动授予
        if (permissions != null && permissions.length == 1 && permissions[0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            // The result arrives in onActivityResult under OVERLAY_PERMISSION_REQ_CODE, not in
            // onRequestPermissionsResult.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())),
                    OVERLAY_PERMISSION_REQ_CODE);
        } else if (permissions != null) {
            requestPermissions(mRationale, mRequestCode, permissions);
        }
        fullScreen(getWindow(), true);
    }

    /**
     * Sets or clears only FLAG_FULLSCREEN on the window attributes and applies them again; any
     * exception is printed and ignored.
     */
    public static void fullScreen(Window window, boolean enable) {
        try {
            if (enable) {
                WindowManager.LayoutParams params = window.getAttributes();
                // OR sets just this bit and keeps every other window flag.
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(params);
            } else {
                WindowManager.LayoutParams params = window.getAttributes();
                // AND with the inverted bit clears just this flag.
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setAttributes(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this activity for rationale callbacks only when isShowRationalTip is true;
     * onDestroy unregisters under the same flag.
     */
    private void requestPermissions(String rationale, int requestCode, String... perms) {
        if (isShowRationalTip) {
            EasyPermissions.registerPermissionRationaleCallbacks(this);
        }
        EasyPermissions.requestPermissions(this, rationale, requestCode, perms);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions together with this activity, which implements
        // the granted and denied callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (DEFAULT_SETTINGS_REQ_CODE == requestCode) {//从设置页面回来
            if (handleSettingScreenResult) {//不处理授权设置的结果，交由调用者处理
                finish();
            } else { //处理授权设置的结果,如没有授权，则继续展示权限申请
                // Asks again with the stored rationale, code and permissions; a permission still
                // denied leads back to onPermissionsDenied and possibly to the settings dialog.
                EasyPermissions.requestPermissions(this, mRationale, mRequestCode, permissions);
            }
        } else if (requestCode == OVERLAY_PERMISSION_REQ_CODE) { //从悬浮窗权限设置页返回
            // Finishes first, then passes the raw overlay result to PermissionUtil unchanged.
            finish();
            PermissionUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming every key without calling super keeps the back key from closing the screen
        // mid-request.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Compares counts only: with the three APP_PERMISSIONS requested and two granted, 2 != 3,
        // so nothing is reported here and the activity stays open.
        if (perms.size() == permissions.length) { // 请求的权限与授权的权限数量相等，即都同意了权限
            PermissionUtil.onPermissionGranted(requestCode, perms);
            finish();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been denied
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {//永久拒绝
            // Shows the dialog only when the setting tip is enabled; otherwise it reports the
            // denial straight away, as for a plain denial.
            if (isShowSettingTip) { //展示去设置的提示框
                showSettingDialog();
            } else {
                finish();
                // Only the denied permissions are reported, after finish has been called.
                PermissionUtil.onPermissionDenied(requestCode, perms);
            }
        } else {
            finish();
            PermissionUtil.onPermissionDenied(requestCode, perms);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isShowRationalTip) {
            EasyPermissions.unRegisterPermissionRationaleCallbacks();
        }
    }

    @Override
    public void showRationale(@NonNull String rationale, int requestCode, @NonNull String... perms) {
        ChoiceDialog mDialog = ChoiceDialog.newInstance();
        mDialog.setCancelable(false);
        mDialog.setTag((Object) PERMISSION_DIALOG);
        mDialog.setMessageText(mRationale);
        mDialog.setTitle(getString(R.string.cs_apply_permission));
        mDialog.setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mDialog.setCoupleButtons(getString(R.string.cs_sure), getString(R.string.cs_cancel), new ChoiceDialog.DialogStyleCoupleCallback() {
            @Override
            public boolean onPositiveButtonClick() {
                ActivityCompat.requestPermissions(PermissionActivity.this, perms, requestCode);
                return false;
            }

            @Override
            public boolean onNegativeButtonClick() {
                finish();
                PermissionUtil.onPermissionCancel(requestCode, Arrays.asList(perms));
                return false;
            }
        });
        ActivityFinisher.showDialog(this, mDialog);
    }

    /**
     * Same dialog layout as the rationale, but the confirm button opens the settings screen
     * instead of asking again.
     */
    private void showSettingDialog() {
        ChoiceDialog mDialog = ChoiceDialog.newInstance();
        mDialog.setCancelable(false);
        mDialog.setTag((Object) PERMISSION_DIALOG);
        mDialog.setMessageText(mRationale);
        mDialog.setTitle(getString(R.string.cs_apply_permission));
        mDialog.setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mDialog.setCoupleButtons(getString(R.string.cs_setting), getString(R.string.cs_cancel), new ChoiceDialog.DialogStyleCoupleCallback() {
            @Override
            public boolean onPositiveButtonClick() {
                go2Setting();
                return false;
            }

            @Override
            public boolean onNegativeButtonClick() {
                finish();
                // Reports the stored request code and every requested permission, not just the
                // ones permanently denied.
                PermissionUtil.onPermissionSettingCancel(mRequestCode, Arrays.asList(permissions));
                return false;
            }
        });
        ActivityFinisher.showDialogWithFlag(this, mDialog, true);
    }

    /**
     * Opens this app's details page, addressed by a package URI; the return is handled under
     * DEFAULT_SETTINGS_REQ_CODE.
     */
    private void go2Setting() {
        Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(settingIntent, DEFAULT_SETTINGS_REQ_CODE);
    }
}
