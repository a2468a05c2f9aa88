/*
 * Saves a view as an image through WhaleUtil's pictures save and reports the outcome with toasts.
 * saveView wraps capture, save and bitmap recycling in an Observable and hands it to
 * DialogRequest, which shows a non-cancelable loading dialog on the application context and relays
 * the events to the shared saveObserver. Unlike SilentViewSaver, a failure here reaches the
 * observer as an error.
 */
package com.sl.whale.capture;

import android.graphics.Bitmap;
import android.view.View;

import com.sl.whale.util.WhaleUtil;
import com.selvanix.music.uibase.manager.AppManager;
import com.selvanix.music.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ViewSaver {

    private static ViewSaver instance = null;

    private ViewSaver() {

    }

    public static ViewSaver getInstance() {

        synchronized (ViewSaver.class) {

            if (instance == null) {
                instance = new ViewSaver();
            }

        }
        return instance;
    }

    /**
     * One observer shared by every save; it ignores the path and shows one fixed toast on success
     * and another on error.
     */
    private Observer<String> saveObserver = new Observer<String>() {

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String s) {
            showSaved(s);
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.showToast("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u68c0\u67e5sd\u5361\u6743\u9650\u662f\u5426\u5f00\u542f");
        }

        @Override
        public void onComplete() {

        }

        // The path argument is not used in the message.
        public void showSaved(String fullPath) {
            ToastUtil.showToast("\u5df2\u4fdd\u5b58\u81f3\u76f8\u518c");
        }
    };

    public void saveView(final View view, final String fileName, final ViewCapture capture) {
        ObservableOnSubscribe<String> observable = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    Bitmap bitmap = capture.capture(view);
                    String path = WhaleUtil.INSTANCE.saveBitmapToPictures(bitmap, fileName);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    emitter.onNext(path);
                    emitter.onComplete();
                } catch (Throwable e) {
                    // Any Throwable from capture or saving becomes onError, which the shared
                    // observer turns into the failure toast.
                    emitter.onError(e);
                }
            }
        };

        // The work runs on Schedulers.io() and the dialog is not cancelable.
        new DialogRequest<>(AppManager.getInstance().getContext(), Observable.create(observable), saveObserver,
                Schedulers.io(), false).execute();
    }

}
