/*
 * Single helper that compresses an in-memory bitmap into a JPEG file and turns every failure into
 * a false result rather than an exception.
 */
package com.selvanix.music.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps to files.
 */
public class BitmapFileUtil {

    /**
     * 100 is the top of compress's 0 to 100 quality range.
     */
    static final int JPEG_QUALITY = 100;

    /**
     * Writes the bitmap as a JPEG to the path, creating the parent folder and replacing any file
     * there. Returns false when the bitmap is missing or the file cannot be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Opening the stream above already emptied any old file, so a false result can leave
            // that file empty or partial.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
