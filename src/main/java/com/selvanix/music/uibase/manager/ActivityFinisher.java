/*
 * Starts and finishes Activities and adds or dismisses DialogFragments. Each call first checks its
 * inputs and the host's state, reports success as a boolean, and prints any exception instead of
 * throwing it. The overloads without a context fall back on AppManager: first the current Activity
 * that is not finishing, then the application context. finish also drops the Activity from
 * AppManager's stack at once, without waiting for its destroy callback.
 */
package com.selvanix.music.uibase.manager;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Starts and finishes Activities and shows or hides dialogs only while their host can take it;
 * every call answers whether it did its work instead of throwing.
 */
public class ActivityFinisher {

    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            // A context that is not an Activity, such as the application context, cannot start an
            // Activity outside a new task, so the flag is added; the caller's intent is changed in
            // place.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts from the current Activity, or from the application context when none is alive.
     */
    public static boolean startActivity(Intent intent) {
        Context context = AppManager.getInstance().getCurrentActivityIfExist();
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        return startActivity(context, intent);
    }

    public static boolean startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Context context = AppManager.getInstance().getCurrentActivityIfExist();
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        // Both lookups can be null before any Activity is tracked and before init, so this returns
        // false before the Intent is built from the context.
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return startActivity(context, intent);
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        // A fragment not attached to an Activity cannot start one, so it is refused here rather
        // than letting the call throw.
        if (fragment == null || intent == null || !fragment.isAdded()) {
            return false;
        }
        try {
            fragment.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean finish(Activity activity) {
        if (activity == null) {
            return false;
        }
        activity.finish();
        // Removed right away, so getTopActivity and getCurrentActivityIfExist stop returning it
        // before onDestroy; the later removal on destroy then finds nothing.
        AppManager.getInstance().removeActivity(activity);
        return true;
    }

    /**
     * A dialog can show on a live Activity (not finishing nor destroyed) while it is not added yet.
     */
    public static boolean canShow(Activity activity, DialogFragment dialog) {
        if (activity == null || dialog == null || activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices rely on the finishing check alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return false;
        }
        // A dialog that is already added is not added twice; a second call while it shows answers
        // false.
        return !dialog.isAdded();
    }

    public static boolean showDialog(Activity activity, DialogFragment dialog) {
        if (!canShow(activity, dialog)) {
            return false;
        }
        try {
            // The framework fragment manager is used because this DialogFragment is the
            // android.app one. The tag is the class's simple name, so two dialogs of one class
            // share a tag. commitAllowingStateLoss lets this run after the Activity has saved its
            // state, where a plain commit would throw.
            activity.getFragmentManager().beginTransaction()
                    .add(dialog, dialog.getClass().getSimpleName())
                    .commitAllowingStateLoss();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean showDialog(DialogFragment dialog) {
        // With no live Activity this passes null, and canShow answers false.
        return showDialog(AppManager.getInstance().getCurrentActivityIfExist(), dialog);
    }

    /**
     * @param nonCancelable true shows the dialog so that back and outside touches do not cancel it
     */
    public static boolean showDialogWithFlag(Activity activity, DialogFragment dialog, boolean nonCancelable) {
        if (dialog == null) {
            return false;
        }
        // Set even when the show then fails, so the dialog keeps the flag for a later show.
        dialog.setCancelable(!nonCancelable);
        return showDialog(activity, dialog);
    }

    public static boolean hideDialog(DialogFragment dialog) {
        if (dialog == null || !dialog.isAdded()) {
            return false;
        }
        try {
            // Dismissing without the state check also works after onSaveInstanceState; a dialog
            // that is not added already returned false above.
            dialog.dismissAllowingStateLoss();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hides the dialog (its delegate's hideSelf and pending dismiss come here); false when it was
     * not shown.
     */
    public static boolean isActive(DialogFragment dialog) {
        return hideDialog(dialog);
    }

    /**
     * A dialog is full screen when its window fills the screen both ways.
     */
    public static boolean isFullScreen(DialogFragment dialog) {
        // Any missing link, such as a dialog fragment whose dialog is not created yet, answers
        // false.
        if (dialog == null || dialog.getDialog() == null || dialog.getDialog().getWindow() == null) {
            return false;
        }
        WindowManager.LayoutParams lp = dialog.getDialog().getWindow().getAttributes();
        return lp.width == ViewGroup.LayoutParams.MATCH_PARENT && lp.height == ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
