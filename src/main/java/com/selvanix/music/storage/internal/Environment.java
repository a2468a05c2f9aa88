/*
 * Eager singleton whose getContext asks this package's ContextHolder on every call, so nothing is
 * cached here.
 */
package com.selvanix.music.storage.internal;

import android.content.Context;

/**
 * The storage module's view of the app: its context, as set by StorageBootstrap.init.
 */
public class Environment {
    private static final Environment instance = new Environment();

    public static Environment getInstance() {
        return instance;
    }

    public Context getContext() {
        return ContextHolder.getInstance().getContext();
    }
}
