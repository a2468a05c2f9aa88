/*
 * Inflates layouts for the page framework and writes its debug log under the tag "UiBase". getTag
 * gives each page instance its own readable label.
 */
package com.selvanix.music.uibase.util;

import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates page layouts and logs the page framework's steps under one tag.
 */
public class ViewInflater {
    private static final String TAG = "UiBase";

    /**
     * Inflates without attaching, so the parent only gives the layout params.
     */
    public static View inflate(LayoutInflater inflater, @LayoutRes int resId, ViewGroup parent) {
        // Passing false makes inflate return the layout's own root rather than the parent.
        return inflater.inflate(resId, parent, false);
    }

    /**
     * A page's log tag: its class name and identity.
     */
    public static String getTag(Object page) {
        // Example result: "HomePage@1a2b3c". The hex part is the identity hash, so two instances
        // of one class usually differ even if equals says they match.
        return page.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }

    public static void log(String format, Object... args) {
        try {
            // With no arguments the format is logged as is, so a lone % in a plain message is
            // never parsed.
            Log.d(TAG, args == null || args.length == 0 ? format : String.format(format, args));
        } catch (Exception e) {
            Log.d(TAG, format);
        }
    }
}
