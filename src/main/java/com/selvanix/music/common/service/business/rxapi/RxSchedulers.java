/*
 * Builds ObservableTransformers that subscribe upstream on one scheduler and deliver on another.
 * Every public factory passes a fixed pair of schedulers to construct. The boolean overloads
 * forward their flag as observeOn's delayError, and the no-argument ones use false.
 */
package com.selvanix.music.common.service.business.rxapi;

import com.selvanix.flow.scheduler.FlowSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * newThread starts a fresh thread for each subscription, unlike the pooled io and computation
     * schedulers.
     */
    public static <T> ObservableTransformer<T, T> workerThenMain() {
        return construct(Schedulers.newThread(), AndroidSchedulers.mainThread(), false);
    }

    public static <T> ObservableTransformer<T, T> workerThenMain(boolean clearOnError) {
        return construct(Schedulers.newThread(), AndroidSchedulers.mainThread(), clearOnError);
    }

    public static <T> ObservableTransformer<T, T> ioThenMain() {
        return construct(Schedulers.io(), AndroidSchedulers.mainThread(), false);
    }

    public static <T> ObservableTransformer<T, T> ioThenMain(boolean clearOnError) {
        return construct(Schedulers.io(), AndroidSchedulers.mainThread(), clearOnError);
    }

    public static <T> ObservableTransformer<T, T> networkThenMain() {
        return construct(FlowSchedulers.network(), AndroidSchedulers.mainThread(), false);
    }

    public static <T> ObservableTransformer<T, T> networkThenMain(boolean clearOnError) {
        return construct(FlowSchedulers.network(), AndroidSchedulers.mainThread(), clearOnError);
    }

    public static <T> ObservableTransformer<T, T> computationThenMain() {
        return construct(Schedulers.computation(), AndroidSchedulers.mainThread(), false);
    }

    public static <T> ObservableTransformer<T, T> computationThenMain(boolean clearOnError) {
        return construct(Schedulers.computation(), AndroidSchedulers.mainThread(), clearOnError);
    }

    /**
     * Results here stay off the main thread and are delivered on the io scheduler.
     */
    public static <T> ObservableTransformer<T, T> networkThenIo() {
        return construct(FlowSchedulers.network(), Schedulers.io(), false);
    }

    public static <T> ObservableTransformer<T, T> networkThenIo(boolean clearOnError) {
        return construct(FlowSchedulers.network(), Schedulers.io(), clearOnError);
    }

    /**
     * subscribeOn decides where the upstream subscription and its work start, and observeOn then
     * moves each signal to the second scheduler. With delayError false, an onError can overtake
     * onNext items still queued on observeOnScheduler; with true, those items are drained first.
     * Each call returns a new transformer.
     */
    private static <T> ObservableTransformer<T, T> construct(final Scheduler subscribeOnScheduler, final Scheduler observeOnScheduler, final boolean delayError) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(subscribeOnScheduler)
                               .observeOn(observeOnScheduler, delayError);
            }
        };
    }
}
