/*
 * Carries a bitmap to another thread for saving: run calls the subscriber's loader's
 * saveBitmapToFile with the subscriber's url and callback, so those fields must be set before it
 * runs.
 */
package com.selvanix.music.image;

import android.graphics.Bitmap;

/**
 * 保存bitmap的Runnable
 */
class SaveBitmapRunnable implements Runnable {

    /**
     * subscriber
     */
    final SaveBitmapSubscriber subscriber;

    /**
     * 图片
     */
    final Bitmap bitmap;

    SaveBitmapRunnable(SaveBitmapSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        subscriber.loader.saveBitmapToFile(subscriber.url, bitmap, subscriber.callback);
    }
}
