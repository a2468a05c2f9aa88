/*
 * ContextWrapper around the given base context with no added behaviour; every call is passed on to
 * that base.
 */
package com.selvanix.music.util;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application context behind a wrapper, for inflating views (such as toasts) outside an
 * Activity.
 */
public class AppContextWrapper extends ContextWrapper {

    public AppContextWrapper(Context base) {
        super(base);
    }
}
