/*
 * Callback that receives a loaded Bitmap together with a long songid.
 */
package com.selvanix.music.image;

import android.graphics.Bitmap;

/**
 * (Interface)图片加载完成后的回调
 */
public interface ImageLoadUtilCallBack {
    void onBitmapLoaded(long songid, Bitmap bitmap);
}
