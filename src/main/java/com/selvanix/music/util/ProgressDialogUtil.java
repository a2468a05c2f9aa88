/*
 * Builds ProgressDialog objects through one general builder, with shorter overloads that fill in
 * defaults for title, message, theme and listeners. Nothing here calls show, so callers must show
 * the returned dialog themselves. A non-cancelable dialog gets a key listener that consumes the
 * back key.
 */
package com.selvanix.music.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Build;
import android.view.KeyEvent;

public class ProgressDialogUtil {
    public ProgressDialogUtil() {
    }

    public static ProgressDialog showLoadingDialog(Context context, boolean cancelable) {
        String loadingString = "\u52a0\u8f7d\u4e2d";
        // Passing a null title with the string flag set means no title is applied.
        return createProgressDialog(context, (String) null, loadingString, cancelable);
    }

    public static ProgressDialog createProgressDialog(Context context, String title, String message, boolean cancelable) {
        return createProgressDialog(context, title, message, cancelable, (OnKeyListener) null);
    }

    public static ProgressDialog createProgressDialog(Context context, String title, String message, boolean cancelable, final OnKeyListener keyLister) {
        // Theme 3 is used on API 11 and later. Theme 0 elsewhere leads to the one-argument
        // constructor.
        int theme = Build.VERSION.SDK_INT >= 11?3:0;
        // Passes indeterminate false and no cancel or dismiss listeners. The resource ids are 0,
        // so a null title or message string sets nothing.
        return buildProgressDialog(context, theme, true, title, 0, true, message, 0, false, cancelable, (OnCancelListener)null, (OnDismissListener)null, keyLister);
    }

    /**
     * Returns null when context is null. For both title and message, a non-null string wins over a
     * resource id. An id is used only when it is positive and its using-string flag is true.
     */
    public static ProgressDialog buildProgressDialog(Context context, int theme, boolean usingTitleString, String titleString, int titleRid, boolean usingMessageString, String messageString, int messageRid, boolean indeterminate, boolean cancelable, OnCancelListener onCancelListener, OnDismissListener onDismissListener, final OnKeyListener keyListener) {
        ProgressDialog dialog = null;
        if(context != null) {
            if(theme > 0) {
                dialog = new ProgressDialog(context, theme);
            } else {
                dialog = new ProgressDialog(context);
            }
            if(usingTitleString) {
                if(titleString != null) {
                    dialog.setTitle(titleString);
                } else if(titleRid > 0) {
                    dialog.setTitle(titleRid);
                }
            }

            if(usingMessageString) {
                if(messageString != null) {
                    dialog.setMessage(messageString);
                } else if(messageRid > 0) {
                    CharSequence message = context.getResources().getText(messageRid);
                    dialog.setMessage(message);
                }
            }

            // Style 0 is ProgressDialog.STYLE_SPINNER.
            dialog.setProgressStyle(0);
            dialog.setIndeterminate(indeterminate);
            dialog.setCancelable(cancelable);
            // Touching outside the dialog dismisses it only when it is cancelable.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setOnCancelListener(onCancelListener);
            dialog.setOnDismissListener(onDismissListener);
            // The caller's keyListener is installed only through this wrapper, so it is never
            // attached to a cancelable dialog.
            if(!cancelable) {
                // Swallow the back key unless the caller's listener handles the event
                dialog.setOnKeyListener(new OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Key code 4 is KEYCODE_BACK. Returning true consumes the event, while
                        // every other key the caller doesn't handle passes through.
                        return keyListener != null && keyListener.onKey(dialog, keyCode, event)?true:event.getKeyCode() == 4;
                    }
                });
            }
        }
        return dialog;
    }
}
