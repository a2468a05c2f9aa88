/*
 * Static entry point for image work: each call forwards to the FrescoImageLoader singleton, so
 * initialize must be called with a Context before display, prefetch, fetchDecodedImage or
 * getCachedFile. getResUri and getFileUri only build URI strings for those calls.
 */
package com.selvanix.music.image;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.CloseableImage;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ImageLoader {
    public static boolean loggingEnabled = true;
    protected HashMap<String, String> extras = new HashMap<String, String>();

    private Set<Uri> pendingUris = new HashSet<Uri>();


    public static void initialize(Context context) {
        FrescoImageLoader.initialize(context);
    }

    public static String getResUri(int resId) {
        return "res:///" + resId;
    }

    public static String getFileUri(String path) {
        return "file://" + path;
    }

    /**
     * 预加载
     */
    public static void prefetchUrl(String uri) {
        // Passing null as the varargs array leaves options null, which sends
        // FrescoImageLoader.prefetch down its bitmap-cache branch.
        prefetch(uri, null);
    }

    /**
     * 预加载
     *
     * @param uri
     * @param options
     */
    public static void prefetch(String uri, @Nullable final ImageOptions... options) {
        FrescoImageLoader.getInstance().prefetch(uri, options);
    }

    /**
     * 默认图片加载
     */
    @Deprecated
    public static void load(DraweeView draweeView, String uri) {
        // Same as display with null options, which FrescoImageLoader replaces with a default
        // ImageOptions.
        display(draweeView, uri, null);
    }

    /**
     * 常用图片加载
     */
    public static void display(DraweeView draweeView, String uri, @Nullable ImageOptions options) {
        FrescoImageLoader.getInstance().display(draweeView, uri, options);
    }

    /**
     * 直接获取解码后的图片数据
     */
    public static DataSource fetchDecodedImage(String uri, ImageOptions options, DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        return FrescoImageLoader.getInstance().fetchDecodedImage(uri, options, subscriber);
    }

    /**
     * 获得缓存到磁盘上的文件
     */
    public static File getCachedFile(String url) {
        return FrescoImageLoader.getInstance().getCachedImageOnDisk(url);
    }
}
