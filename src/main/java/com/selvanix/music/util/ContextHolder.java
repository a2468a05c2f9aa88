/*
 * Keeps the context given to init plus a wrapper built around it; both getters return null before
 * init, and each init call replaces both.
 */
package com.selvanix.music.util;

import android.content.Context;

public class ContextHolder {
    private static Context appContext = null;
    private static Context wrappedContext = null;

    public static Context getAppContext() {
        return appContext;
    }

    public static void init(Context context) {
        appContext = context;
        wrappedContext = new AppContextWrapper(context);
    }

    public static Context getWrappedContext(){
        return wrappedContext;
    }

}
