/*
 * Caches the application's configured process name on first request. An empty cache means not yet
 * loaded, so an empty result is fetched again on each call.
 */
package com.selvanix.music.storage.internal;

import android.content.Context;
import android.text.TextUtils;

public class ProcessName {

    private static String processName = "";

    public static String getProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            processName = context.getApplicationInfo().processName;
        }

        return processName;
    }
}
