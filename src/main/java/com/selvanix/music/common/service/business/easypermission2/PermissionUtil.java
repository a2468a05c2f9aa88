/*
 * Builds and runs runtime permission requests by handing them to PermissionActivity through an
 * Intent, then routes the outcome back to the caller's callbacks. A caller gets a
 * PermissionRequestTask from buildPermissionTask, configures it with the chained setters, then
 * calls execute, which stores the task in a single static slot before starting the activity. The
 * package-private static on* methods forward results to whichever task sits in that slot, and each
 * task handler clears the task's context and callbacks after delivering one result. Only one
 * request is tracked at a time: a newer execute replaces the older task.
 */
package com.selvanix.music.common.service.business.easypermission2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * 权限相关的帮助类
 *
 */
public final class PermissionUtil {

    /**
     * Intent extra keys under which execute packs the request for PermissionActivity.
     */
    public static final String EXTRA_PERMISSIONS = "EXTRA_PERMISSIONS";
    public static final String EXTRA_PERMISSION_CODE = "EXTRA_PERMISSION_CODE";
    public static final String EXTRA_PERMISSION_HANDLE_SETTING_RESULT = "EXTRA_PERMISSION_HANDLE_SETTING_RESULT";
    public static final String EXTRA_PERMISSION_RATIONAL = "EXTRA_PERMISSION_RATIONAL";
    public static final String EXTRA_PERMISSION_SHOW_SETTING_TIP = "EXTRA_PERMISSION_SHOW_SETTING_TIP";
    public static final String EXTRA_PERMISSION_SHOW_RATIONAL_TIP = "EXTRA_PERMISSION_SHOW_RATIONAL_TIP";

    /**
     * Task last started by execute; the static on* methods deliver results to it. It is never
     * reset to null after a result, only emptied of context and callbacks by destroy.
     */
    private static PermissionRequestTask sCurrentPermissionRequestTask;

    /**
     * Rejects a null context and a null or empty permission array with NullPointerException before
     * any task is created. The returned task keeps the given array itself, not a copy, and does
     * nothing until execute.
     */
    public static synchronized PermissionRequestTask buildPermissionTask(Context context, int requestCode, String[] permissions) {
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }

        if (permissions == null || permissions.length == 0) {
            throw new NullPointerException("permissions can not be null");
        }

        PermissionRequestTask requestTask = new PermissionRequestTask();
        requestTask.context = context;
        requestTask.requestCode = requestCode;
        requestTask.permissions = permissions;
        return requestTask;
    }

    /**
     * Shortcut for a request holding the single SYSTEM_ALERT_WINDOW permission with the fixed
     * request code 137.
     */
    public static synchronized PermissionRequestTask buildSystemAlertPermissionTask(Context context) {
        return buildPermissionTask(context, 137, new String[] { android.Manifest.permission.SYSTEM_ALERT_WINDOW });
    }

    /**
     * Each of these forwards to the current task; if no task was ever executed the result is
     * dropped. A second call reaches the same task, but by then its callbacks are already null, so
     * nothing is delivered.
     */
    static void onPermissionGranted(int requestCode, List<String> permissions) {
        if (sCurrentPermissionRequestTask != null) {
            sCurrentPermissionRequestTask.onPermissionGranted(requestCode, permissions);
        }
    }

    static void onPermissionDenied(int requestCode, List<String> permissions) {
        if (sCurrentPermissionRequestTask != null) {
            sCurrentPermissionRequestTask.onPermissionDenied(requestCode, permissions);
        }
    }

    static void onPermissionCancel(int requestCode, List<String> permissions) {
        if (sCurrentPermissionRequestTask != null) {
            sCurrentPermissionRequestTask.onPermissionCancel(requestCode, permissions);
        }
    }

    static void onPermissionSettingCancel(int requestCode, List<String> permissions) {
        if (sCurrentPermissionRequestTask != null) {
            sCurrentPermissionRequestTask.onPermissionSettingCancel(requestCode, permissions);
        }
    }

    /**
     * Used for the overlay setting screen: resultCode and data are ignored and the outcome is read
     * from Settings.canDrawOverlays, reported as granted or denied with a null permission list.
     * Below API 23 nothing is delivered, and if the current task has already finished, its context
     * is null, so the check is skipped.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (sCurrentPermissionRequestTask != null && sCurrentPermissionRequestTask.getContext() != null) {
                if (Settings.canDrawOverlays(sCurrentPermissionRequestTask.getContext())) {
                    sCurrentPermissionRequestTask.onPermissionGranted(requestCode, null);
                } else {
                    sCurrentPermissionRequestTask.onPermissionDenied(requestCode, null);
                }
            }
        }
    }

    /**
     * Settings for one request plus the callbacks that receive its single outcome; each setter
     * returns this for chaining.
     */
    public static class PermissionRequestTask {

        private String[] permissions;

        private int requestCode;

        private boolean handleSettingScreenResult = false;

        /**
         * 权限请求的理由界面
         */
        private String explain;

        /**
         * Both tip flags default to true and are only sent along for the overlay request in
         * execute.
         */
        private boolean isShowSettingTip = true;

        private boolean isShowRationalTip = true;

        /**
         * Held until a result arrives; destroy nulls it, which also stops onActivityResult from
         * acting on this task.
         */
        private Context context;

        public Context getContext() {
            return context;
        }

        private PermissionCallbacks mPermissionCallbacks;
        private PermissionCancelCallbacks mPermissionCancelCallbacks;

        public PermissionRequestTask setRationalStr(String str) {
            this.explain = str;
            return this;
        }

        public PermissionRequestTask setHandleSettingScreenResult(boolean handle) {
            handleSettingScreenResult = handle;
            return this;
        }

        public PermissionRequestTask showSettingTip(boolean isShowSettingTip) {
            this.isShowSettingTip = isShowSettingTip;
            return this;
        }

        public PermissionRequestTask showRationalTip(boolean isShowRationalTip) {
            this.isShowRationalTip = isShowRationalTip;
            return this;
        }

        /**
         * Takes the overlay path only on API 23+, when SYSTEM_ALERT_WINDOW is the only permission
         * and overlays are not yet allowed; for example {SYSTEM_ALERT_WINDOW} with overlays
         * already on goes down the general path.
         */
        public void execute() {
            // 特殊处理权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length == 1 && permissions[0].equals(Manifest.permission.SYSTEM_ALERT_WINDOW) && !Settings.canDrawOverlays(context)) {
                // The overlay intent carries the two tip flags but no rationale text.
                Intent intent = new Intent();
                intent.setClass(context, PermissionActivity.class);
                // A non-Activity context, such as an application context, needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra(EXTRA_PERMISSIONS, permissions);
                intent.putExtra(EXTRA_PERMISSION_CODE, requestCode);
                intent.putExtra(EXTRA_PERMISSION_HANDLE_SETTING_RESULT, handleSettingScreenResult);
                intent.putExtra(EXTRA_PERMISSION_SHOW_SETTING_TIP, isShowSettingTip);
                intent.putExtra(EXTRA_PERMISSION_SHOW_RATIONAL_TIP, isShowRationalTip);
                // The task must be in the static slot before startActivity so that a forwarded
                // result can find it.
                sCurrentPermissionRequestTask = null;
                sCurrentPermissionRequestTask = this;
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, PermissionActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra(EXTRA_PERMISSIONS, permissions);
                intent.putExtra(EXTRA_PERMISSION_CODE, requestCode);
                intent.putExtra(EXTRA_PERMISSION_HANDLE_SETTING_RESULT, handleSettingScreenResult);
                // The general intent carries the rationale text, which may be null, instead of the
                // tip flags.
                intent.putExtra(EXTRA_PERMISSION_RATIONAL, explain);
                sCurrentPermissionRequestTask = null;
                sCurrentPermissionRequestTask = this;
                context.startActivity(intent);
            }
        }

        /**
         * Each outcome handler calls at most one callback and then destroy, so a task reaches its
         * callbacks once. Granted and denied go to PermissionCallbacks; the two cancel outcomes go
         * to PermissionCancelCallbacks.
         */
        void onPermissionGranted(int requestCode, List<String> permissions) {
            if (mPermissionCallbacks != null) {
                mPermissionCallbacks.onPermissionsGranted(requestCode, permissions);
            }
            destroy();
        }

        void onPermissionDenied(int requestCode, List<String> permissions) {
            if (mPermissionCallbacks != null) {
                mPermissionCallbacks.onPermissionsDenied(requestCode, permissions);
            }
            destroy();
        }

        void onPermissionCancel(int requestCode, List<String> permissions) {
            if (mPermissionCancelCallbacks != null) {
                mPermissionCancelCallbacks.onPermissionCancel(requestCode, permissions);
            }
            destroy();
        }

        void onPermissionSettingCancel(int requestCode, List<String> permissions) {
            if (mPermissionCancelCallbacks != null) {
                mPermissionCancelCallbacks.onPermissionSettingCancel(requestCode, permissions);
            }
            destroy();
        }

        /**
         * Drops the context and callbacks, so the task, still referenced from the static slot, no
         * longer holds a possible Activity or listeners after finishing.
         */
        private void destroy() {
            this.context = null;
            this.mPermissionCallbacks = null;
            this.mPermissionCancelCallbacks = null;
        }

        public PermissionRequestTask setPermissionCallbacks(PermissionCallbacks permissionCallbacks) {
            mPermissionCallbacks = permissionCallbacks;
            return this;
        }

        public PermissionRequestTask setPermissionCancelCallbacks(PermissionCancelCallbacks permissionCancelCallbacks) {
            mPermissionCancelCallbacks = permissionCancelCallbacks;
            return this;
        }
    }
}
