/*
 * Gives the external Pictures folder, or a Pictures folder under internal storage when external
 * storage is unavailable.
 */
package com.selvanix.music.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders the app stores its files in.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    /** The app's pictures folder, made when missing. */
    public static File getPicturesDir() {
        Context context = ContextHolder.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when external storage is unavailable, so the internal
        // files folder is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
