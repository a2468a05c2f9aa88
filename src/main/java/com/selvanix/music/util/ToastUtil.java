/*
 * Shows toasts on the main thread only, replacing whatever toast this class showed last. Every
 * public overload ends in showToastText, which builds a Toast and hands it to the private
 * showToast. That method cancels the previous toast, shows the new one and posts a task that
 * cancels it one second later.
 */
package com.selvanix.music.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanix.music.util.logtrack.LogTrack;

/**
 * Toast工具类
 */
public class ToastUtil {

    /**
     * Last toast shown here; it is kept after it ends, so cancelToast may act on a toast that has
     * already finished.
     */
    private static Toast currentToast = null;

    /**
     * One shared instance, so removeCallbacks can drop the pending cancel meant for the previous
     * toast.
     */
    private static Runnable cancelToastTask = new Runnable() {
        @Override
        public void run() {
            onToastTimeout();
        }
    };

    static void onToastTimeout() {
        cancelToast();
    }

    private static void showToast(Toast toast) {
        if (toast != null) {
            cancelToast();
            // Without this, toast A at 0 ms and toast B at 800 ms would see B cancelled at 1000 ms
            // by A's timeout.
            ProcessUtil.mainHandler.removeCallbacks(cancelToastTask);
            // Replaces the caller's duration; the cancel posted below still ends the toast after
            // 1000 ms, or sooner if another toast replaces it.
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            currentToast = toast;
            ProcessUtil.mainHandler.postDelayed(cancelToastTask, 1000L);
        }
    }

    private static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    public static void showToast(int resId) {
        // Defaults to the application context, a short duration, and centered placement with no
        // offset.
        showToast(ContextHolder.getAppContext(), resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        showToast(ContextHolder.getAppContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        showToast(context, resId, duration, Gravity.CENTER, 0, 0);
    }

    public static void showToast(Context context, String text,int duration) {
        showToast(context, text, duration, Gravity.CENTER, 0, 0);
    }

    public static void showToast(Context context, int resId, int duration, int gravity, int xOffset, int yOffset) {
        showToastResource(context, resId, duration, gravity, xOffset, yOffset);
    }

    public static void showToast(Context context, String text,int duration, int gravity, int xOffset, int yOffset) {
        showToastText(context, text, duration, gravity, xOffset, yOffset);
    }

    public static void showToastResource(Context context,int resId,int duration, int gravity, int xOffset, int yOffset) {
        // Text comes from the application context's resources, not from context; a null text falls
        // into the empty check and shows nothing.
        final CharSequence text = ContextHolder.getAppContext().getResources().getText(resId);
        showToastText(context, text == null ? null : text + "", duration, gravity, xOffset, yOffset);
    }

    public static void showToastText(Context context, String text, int duration, int gravity, int xOffset, int yOffset) {
        // A null context or null or empty text does nothing; off the main thread the call only
        // logs an error.
        if (context != null && !TextUtils.isEmpty(text) ) {
            if (isMainThread()) {
                try {
                    // On API 25 only, the view is inflated from the platform's
                    // transient_notification layout with an inflater cloned onto the wrapped
                    // context, and the text goes into android.R.id.message.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        final Toast toast = new Toast(context);
                        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        inflate = inflate.cloneInContext(ContextHolder.getWrappedContext());
                        final View toastIcon = inflate.inflate(Resources.getSystem().getIdentifier("transient_notification", "layout", "android"), null);
                        TextView messageTextView = (TextView) toastIcon.findViewById(android.R.id.message);
                        messageTextView.setText(text);
                        toast.setView(toastIcon);
                        toast.setDuration(duration);
                        toast.setGravity(gravity, xOffset, yOffset);
                        showToast(toast);
                    } else {
                        final Toast toast = Toast.makeText(context, text, duration);
                        toast.setGravity(gravity, xOffset, yOffset);
                        showToast(toast);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                LogTrack.error("toast failed, please call method on main thread");
            }

        }
    }

    /**
     * A thread without a looper gets null here, which never equals the main looper, so it reports
     * false.
     */
    private static boolean isMainThread() {
        // Get the looper for the current thread.
        Looper looper = Looper.myLooper();
        return looper == Looper.getMainLooper();
    }
}
