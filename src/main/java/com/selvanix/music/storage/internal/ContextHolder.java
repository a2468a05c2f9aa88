/*
 * Holds one application-wide Context in an eagerly created singleton. setContext must run first,
 * because getContext throws IllegalArgumentException while none is set.
 */
package com.selvanix.music.storage.internal;

import android.content.Context;

public class ContextHolder {

    private static final ContextHolder instance;

    static {
        instance = new ContextHolder();
    }

    public static ContextHolder getInstance() {
        return instance;
    }

    private Context context;

    private ContextHolder() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        if (this.context == null) {
            throw new IllegalArgumentException("context is null!");
        }
        return this.context;
    }
}
