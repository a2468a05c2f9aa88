/*
 * Permission requests enter through requestPermissions, which has three paths. It answers at once
 * when every permission is held. It shows the registered rationale first when any permission was
 * turned down before. Otherwise it asks the system. Every answer, whether immediate or from the
 * system, is split by onRequestPermissionsResult into granted and denied lists and passed to each
 * receiver. The rationale callback lives in one static field, so registration is process-wide and
 * the last registration wins.
 */
package com.selvanix.music.common.service.business.easypermission2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions and hands the answer to the receivers: granted and denied lists to
 * {@link PermissionCallbacks}, then the {@link AfterPermissionGranted} method of the request code
 * once everything was granted.
 */
public class EasyPermissions {

    /**
     * Shows the reason before the system dialog when the user has turned the permission down
     * before; without it the system dialog is shown at once.
     */
    private static PermissionRationaleCallbacks sRationaleCallbacks;

    /**
     * Replaces any earlier registration. The static field keeps the callbacks reachable until
     * unRegisterPermissionRationaleCallbacks clears it.
     */
    public static void registerPermissionRationaleCallbacks(PermissionRationaleCallbacks callbacks) {
        sRationaleCallbacks = callbacks;
    }

    public static void unRegisterPermissionRationaleCallbacks() {
        sRationaleCallbacks = null;
    }

    /**
     * True when every permission is held; below M permissions are granted at install.
     */
    public static boolean hasPermissions(Context context, @NonNull String... perms) {
        if (context == null) {
            return false;
        }
        // An empty perms array skips the loop and counts as held.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(@NonNull Activity activity, String rationale, int requestCode,
                                          @NonNull String... perms) {
        if (hasPermissions(activity, perms)) {
            // Nothing to ask: answer at once as if the system granted them all.
            int[] grantResults = new int[perms.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            // The activity itself is the only receiver here, so its PermissionCallbacks and
            // AfterPermissionGranted methods run synchronously inside this call.
            onRequestPermissionsResult(requestCode, perms, grantResults, activity);
            return;
        }
        // With no registered callback, the rationale text is dropped and the system dialog is
        // shown even after an earlier refusal.
        if (sRationaleCallbacks != null && shouldShowRationale(activity, perms)) {
            sRationaleCallbacks.showRationale(rationale == null ? "" : rationale, requestCode, perms);
        } else {
            // The platform delivers the answer to the activity later. It reaches the receivers
            // only if it is handed on to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    private static boolean shouldShowRationale(Activity activity, String... perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A grant array shorter than the permission array counts the missing entries as
            // denied. For perms {A, B, C} and results {GRANTED, DENIED}, granted is [A] and denied
            // is [B, C].
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // Runs for every receiver, PermissionCallbacks or not. It runs only when nothing was
            // denied and at least one permission was granted, so an empty answer runs no annotated
            // method.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * A permission turned down with "don't ask again" gives no rationale any more.
     */
    public static boolean somePermissionPermanentlyDenied(@NonNull Activity activity, @NonNull List<String> perms) {
        // True as soon as one permission has no rationale, and an empty list gives false. The
        // platform also reports no rationale for a permission never asked, so a true result means
        // permanent denial only for permissions just denied.
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        if (receiver == null) {
            return;
        }
        Class<?> clazz = receiver.getClass();
        // Walks from the runtime class up through its superclasses and stops before Object, so
        // annotated methods declared in a parent class are found too.
        while (clazz != null && clazz != Object.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                // A matching method that takes parameters is skipped without any message.
                if (annotation != null && annotation.value() == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        // getDeclaredMethods also returns private methods, so access is opened
                        // before invoking.
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // A failing method is printed, and the walk goes on to the remaining
                        // methods and superclasses.
                        e.printStackTrace();
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
