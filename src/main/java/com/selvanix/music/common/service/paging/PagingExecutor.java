/*
 * Gives the paging code two Executors: one posts work to the main thread's handler, the other runs
 * work on the background scheduler from FlowSchedulers. Both static executors go through the
 * lazily created singleton on every call.
 */
package com.selvanix.music.common.service.paging;

import android.support.annotation.NonNull;

import com.selvanix.flow.scheduler.FlowSchedulers;
import com.selvanix.music.util.ProcessUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.Executor;

/**
 * 切线程统一出口
 */
public class PagingExecutor {

    @NonNull
    private static final Executor sMainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            getInstance().postToMainThread(runnable);
        }
    };

    @NonNull
    private static final Executor sIOThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            getInstance().executeOnNetworkIO(runnable);
        }
    };

    /**
     * volatile lets the unlocked first read in getInstance see a fully built instance; the lock is
     * taken only while it is still null.
     */
    private static volatile PagingExecutor sInstance;

    public static PagingExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (PagingExecutor.class) {
            if (sInstance == null) {
                sInstance = new PagingExecutor();
            }
        }
        return sInstance;
    }

    public void executeOnNetworkIO(final Runnable runnable) {
        // The runnable runs inside subscribe on the background scheduler; the emitted placeholder
        // and the completion only end the stream, which has no observer.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                runnable.run();
                emitter.onNext(new Object());
                emitter.onComplete();
            }
        }).subscribeOn(FlowSchedulers.background())
                .subscribe();
    }

    public void postToMainThread(final Runnable runnable) {
        // Queued on the main looper, so it runs later even when called from the main thread.
        ProcessUtil.mainHandler.post(runnable);
    }

    @NonNull
    public static Executor getMainThreadExecutor() {
        return sMainThreadExecutor;
    }

    @NonNull
    public static Executor getIOThreadExecutor() {
        return sIOThreadExecutor;
    }

    public boolean isMainThread() {
        return ProcessUtil.isMainThread();
    }

}
