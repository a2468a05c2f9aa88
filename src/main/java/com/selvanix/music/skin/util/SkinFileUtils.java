/*
 * File helpers for skin packages: copying an asset to a path on disk, plus null-tolerant checks
 * for empty paths, existing files and the .skin suffix.
 */
package com.selvanix.music.skin.util;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SkinFileUtils {
    /**
     * 将资产包中的文件拷贝到文件路径中
     */
    public static boolean copyAsset(AssetManager assetManager, String originPath, String targetPath) {
        try {
            InputStream in = assetManager.open(originPath);
            File outFile = new File(targetPath);
            // The parent directory must already exist; otherwise creating or opening the file
            // throws and the method returns false.
            if (!outFile.exists()) {
                outFile.createNewFile();
            }

            // FileOutputStream truncates an existing file, so the target is overwritten rather
            // than appended to.
            OutputStream out = new FileOutputStream(targetPath);
            copyStream(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Streams in 4 KB chunks until read returns -1, writing only the bytes actually read; closing
     * the streams is left to the caller.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024 * 4];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static boolean isEmpty(String path){
        return TextUtils.isEmpty(path);
    }

    public static boolean fileExists(String path){
        return path == null ? false : new File(path).exists();
    }

    public static boolean isSkinFile(String path){
        // A case-sensitive suffix test only: theme.SKIN returns false, and the file need not
        // exist.
        return path == null ? false : path.endsWith(".skin");
    }
}
