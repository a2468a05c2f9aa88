/*
 * Returns the app's cache directory on external storage, creating it if needed, or throws
 * IOException if the context is null or storage is not mounted writable. getCacheDir checks the
 * storage state first. It then asks resolveExternalCacheDir for the platform's external cache
 * directory, which falls back to a path under the external storage root.
 */
package com.sl.whale.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;

public class CacheDirUtil {
    @SuppressLint("NewApi")
    public static File getCacheDir(Context context) throws IOException {
        if (context == null) {
            throw new IOException("context is null");
        } else {
            String storageState = null;
            // If reading the state throws, storageState stays null, and the call ends in the "not
            // mounted" IOException further down.
            try {
                storageState = Environment.getExternalStorageState();
            } catch (Exception ignored) {
            }
            File dir;
            // These strings are the values of Environment.MEDIA_MOUNTED and
            // Environment.MEDIA_MOUNTED_READ_ONLY.
            if ("mounted".equals(storageState)) {
                dir = resolveExternalCacheDir(context);
                if (dir == null) {
                    throw new IOException("can't find a cache dir");
                } else {
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    return dir;
                }
            } else if ("mounted_ro".equals(storageState)) {
                throw new IOException("external storage is read only");
            } else {
                throw new IOException("external storage is not mounted");
            }
        }
    }

    @NonNull
    private static File resolveExternalCacheDir(Context context) {
      File dir = null;
      // Below API 8 there is no getExternalCacheDir, so the path <external
      // root>/Android/data/<package name>/cache/ is built by hand.
      if (Build.VERSION.SDK_INT < 8) {
        dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat(
            "/Android/data/" + context.getPackageName() + "/cache/"));
      } else {
        try {
          dir = context.getExternalCacheDir();
          if (dir != null) {
            return dir;
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat(
                "/Android/data/" + context.getPackageName() + "/cache/"));
          }
        }
      }
      return dir;
    }
}
