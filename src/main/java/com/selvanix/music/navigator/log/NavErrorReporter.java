/*
 * Turns a numeric navigation error code into a NavError and delivers it in two ways. reportError
 * writes it to the log and shows a toast while NavLogger is enabled. uploadError passes its text
 * and the Uri to the handler stored in Navigator.errHandler.
 */
package com.selvanix.music.navigator.log;

import android.net.Uri;

import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.navigator.err.NavError;
import com.selvanix.music.util.ToastUtil;

/**
 * - 错误报告器
 */
public class NavErrorReporter {

    /**
     * Logs and toasts only while NavLogger.enabled is true; a null uri is shown as "null".
     */
    public static void reportError(Uri uri, int errCode) {
        NavError err = new NavError(errCode);
        if (NavLogger.enabled) {
            NavLogger.log("navigate ERROR, %s", err.toString());
            ToastUtil.showToast("Nav ERROR:\n" + err.toString() + "\nparam:\n" + String.valueOf(uri));
        }
    }

    public static void uploadError(Uri uri, int errCode) {
        // Nothing is uploaded while no handler is assigned to Navigator.errHandler.
        if (Navigator.errHandler != null) {
            NavError err = new NavError(2);
            Navigator.errHandler.uploadErrMsg(uri, err.toString());
        }
    }
}
