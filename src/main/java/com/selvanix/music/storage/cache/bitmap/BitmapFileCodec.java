/*
 * Converts between image files and Bitmap objects for the cache's codec interface. Reads decode
 * the whole file with BitmapFactory, and info reads decode only the bounds to report width and
 * height. Writes compress the bitmap as JPEG at quality 100. readFileData and writeFileData hand
 * off to decodeBitmap and encodeBitmap, while writeFileInfo stores nothing. Each method opens its
 * own stream and closes it in a finally block, so calls share no state and need no order.
 */
package com.selvanix.music.storage.cache.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvanix.music.util.file.FileEncodeDecodeInterface;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Bitmap文件编解码:读取时通过BitmapFactory解码,写入时压缩为JPEG
 */

public class BitmapFileCodec implements FileEncodeDecodeInterface{

    @Override
    public Object readFileData(File targetFile) {
        return decodeBitmap(targetFile);
    }

    @Override
    public boolean writeFileData(File targetFile, Object content) {
        // The cast throws ClassCastException when content is not a Bitmap, before any file is
        // touched.
        return encodeBitmap(targetFile,(Bitmap)content);
    }

    public Bitmap decodeBitmap(File targetFile) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(targetFile);
            // decodeStream returns null for data it cannot decode, so callers get null both for a
            // missing file and for unreadable image content.
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            LogTrack.error(e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    @Override
    public HashMap<String, Object> readFileInfo(File targetFile) {
        FileInputStream fis = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only the header is parsed and no pixel memory is
            // allocated.
            options.inJustDecodeBounds = true;
            // 只解码尺寸,不返回Bitmap,宽高从options中读取
            fis = new FileInputStream(targetFile);
            BitmapFactory.decodeStream(fis, null, options);
            // A failed bounds decode leaves the sizes non-positive, so null is returned. A 640x480
            // JPEG yields a map of width 640 and height 480, both stored as Integer.
            if(options.outWidth > 0 && options.outHeight > 0){
                HashMap<String,Object> map = new HashMap<>();
                map.put("width", options.outWidth);
                map.put("height", options.outHeight);
                return map;
            }
        } catch (FileNotFoundException e) {
            LogTrack.error(e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public boolean writeFileInfo(File targetFile, HashMap infoMap) {
        // Image size is taken from the file itself, so no info is written and success is always
        // reported.
        return true;
    }

    public  boolean encodeBitmap(File targetFile, Bitmap content) {
        boolean ret = false;
        OutputStream fos = null;
        Bitmap bitmap = content;
        // A recycled bitmap cannot be compressed, so false is returned and the target file is
        // never opened, which leaves any existing file untouched.
        if (!bitmap.isRecycled()) {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            try {
                fos = new FileOutputStream(targetFile);
                // JPEG keeps no alpha channel, so transparent pixels do not survive a write and
                // read cycle. ret reflects compress's own success flag.
                ret = bitmap.compress(format, 100, fos);
            } catch (FileNotFoundException e) {
                LogTrack.error(e.getMessage());
            } finally{
                if(fos!=null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }

}
