/*
 * Resolves the app's cache directory on external storage and a "liveroom" folder inside it.
 * getCacheDir checks the storage state first, throws an IOException unless storage is mounted
 * writable, and creates the directory when it is absent. getFallbackCacheDir supplies that
 * directory, preferring the system's external cache dir. getLiveRoomDir builds on getCacheDir and,
 * when it throws, uses the same fallback path without the storage check.
 */
package com.sl.whale.playpage.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.selvanix.music.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class DownloadCacheDirs {
    
    // External cache dir of the app, or its conventional path when the system gives none
    @NonNull
    private static File getFallbackCacheDir(Context context) {
        // API levels below 8 have no getExternalCacheDir, so the path is assembled by hand as the
        // external root plus /Android/data/<package>/cache/.
        if (Build.VERSION.SDK_INT < 8) {
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/Android/data/" + context.getPackageName() + "/cache/"));
        }
        try {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                return dir;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when the system returns null or throws, so callers get the hand-built path here
        // rather than null.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath().concat("/Android/data/" + context.getPackageName() + "/cache/"));
    }
    
    @SuppressLint({"NewApi"})
    public static File getCacheDir(Context context) throws IOException {
        if(context == null) {
            throw new IOException("context is null");
        } else {
            String state = null;

            // A failure while reading the state leaves it null, which ends in the not-mounted
            // branch below.
            try {
                state = Environment.getExternalStorageState();
            } catch (Exception ex) {
            }
            
            // These literals equal the values of Environment.MEDIA_MOUNTED and
            // Environment.MEDIA_MOUNTED_READ_ONLY.
            if("mounted".equals(state)) {
                File dir = getFallbackCacheDir(context);
                if(dir == null) {
                    throw new IOException("can\'t find a cache dir");
                } else {
                    if(!dir.exists()) {
                        dir.mkdirs();
                    }
                    return dir;
                }
            } else if("mounted_ro".equals(state)) {
                throw new IOException("external storage is read only");
            } else {
                throw new IOException("external storage is not mounted");
            }
        }
    }
    
    public static File getLiveRoomDir(Context context, boolean mkdir) {
        File liveroomDir;
        try{
            File cacheDir = getCacheDir(context);
            liveroomDir = new File(cacheDir.getAbsolutePath(), "liveroom");
            if(mkdir) {
                if(liveroomDir.exists() && liveroomDir.isDirectory()) {
                    return liveroomDir;
                }
                // Only reached when the folder is missing or is not a directory; with mkdir false
                // the path is returned without touching the disk.
                FileUtil.mkdirsWithFallback(liveroomDir, 0, 5);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException from getCacheDir, such as unmounted or read-only storage, yields the
            // liveroom path under the fallback directory, and that folder is not created here.
            liveroomDir = new File(getFallbackCacheDir(context), "liveroom");
        }
        return liveroomDir;
    }
}
