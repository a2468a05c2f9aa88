/*
 * Renders a view to a bitmap and writes it to a new share file on the io scheduler with no
 * observer attached, so the resulting path is dropped. The singleton is created lazily under a
 * class lock. Recycling the bitmap after writing also invalidates the one ViewCapture caches on
 * the view, forcing a fresh allocation next time.
 */
package com.sl.whale.capture;

import android.graphics.Bitmap;
import android.view.View;

import com.sl.whale.util.WhaleUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class SilentViewSaver {

    private static SilentViewSaver instance = null;

    private SilentViewSaver() {

    }

    public static SilentViewSaver getInstance() {

        synchronized (SilentViewSaver.class) {

            if (instance == null) {
                instance = new SilentViewSaver();
            }

        }
        return instance;
    }

    public void saveView(final View view, final ViewCapture capture) {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    Bitmap bitmap = capture.capture(view);
                    String path = WhaleUtil.INSTANCE.createShareFile();
                    WhaleUtil.INSTANCE.compressBitmapTo(bitmap, path);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    emitter.onNext(path);
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.onNext("");
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();

    }


}
