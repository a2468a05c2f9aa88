/*
 * Receives a decoded bitmap from Fresco and saves it through FrescoImageLoader.saveBitmapToFile,
 * reporting to SaveToFileCallback. loader, url and callback have no constructor and must be
 * assigned before the data source delivers; failures go straight to callback.onFailure.
 */
package com.selvanix.music.image;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selvanix.flow.async.MajorAsync;
import com.selvanix.music.util.ProcessUtil;

/**
 * 保存bitmap的subscriber
 */
class SaveBitmapSubscriber extends com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber {

    /**
     * FrescoImageLoader
     */
    FrescoImageLoader loader;

    /**
     * 图片的地址
     */
    String url;

    /**
     * 回调
     */
    SaveToFileCallback callback;

    @Override
    protected void onNewResultImpl(Bitmap paramBitmap) {
        if (ProcessUtil.isMainThread()) {
            // Because the pipeline's bitmap is valid only during this callback, the main-thread
            // path saves an immutable copy on MajorAsync, keeping the source config or ARGB_8888
            // when it is null.
            Bitmap.Config config = paramBitmap != null && paramBitmap.getConfig() != null ? paramBitmap.getConfig() : Bitmap.Config.ARGB_8888;
            MajorAsync.execute(new SaveBitmapRunnable(this, paramBitmap != null ? paramBitmap.copy(config, false) : null));
        } else {
            loader.saveBitmapToFile(url, paramBitmap, callback);
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> paramDataSource) {
        callback.onFailure(url);
    }
}
