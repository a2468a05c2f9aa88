// Stand-in for the Weibo SDK: whether the Weibo client is installed, and the app's registration.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class WbSdk {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static String appKey;

    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void install(Context context, String key, String redirectUrl, String scope) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }
}
