/*
 * Subscribes observables with optional subscribe-on and observe-on schedulers and keeps one
 * disposable per subscription in a shared composite. Each subscribe call wraps the caller's
 * observer in a ForwardingObserver, subscribes it and then adds it, all under the composite's
 * monitor; dispose() cancels every tracked subscription at once.
 */
package com.selvanix.flow;

import com.selvanix.flow.scheduler.NetworkScheduler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Subscribes observables on the given schedulers and keeps their disposables
 * until {@link #dispose()} is called.
 */
@Deprecated
public class RxSubscriber2 {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Scheduler observeScheduler;
    private final Scheduler subscribeScheduler;

    /**
     * Either scheduler may be null; subscribe then skips that scheduling step.
     */
    public RxSubscriber2(Scheduler observeScheduler, Scheduler subscribeScheduler) {
        this.observeScheduler = observeScheduler;
        this.subscribeScheduler = subscribeScheduler;
    }

    /**
     * Defaults: results are delivered on the Android main thread and work is started on the shared
     * network scheduler.
     */
    public RxSubscriber2() {
        this(AndroidSchedulers.mainThread(), NetworkScheduler.getScheduler());
    }

    public RxSubscriber2(Scheduler subscribeScheduler) {
        this(AndroidSchedulers.mainThread(), subscribeScheduler);
    }

    public <T>  void subscribe(Observable<? extends T> observable, Observer<? super T> outter){
        synchronized (disposables){
            ForwardingObserver<T> observer = new ForwardingObserver(outter);
            Observable<? extends T> tobe = observable;
            if(null != subscribeScheduler){
                tobe = observable.subscribeOn(subscribeScheduler);
            }

            if(null != observeScheduler){
                tobe = tobe.observeOn(observeScheduler);
            }

            tobe.subscribe(observer);
            add(observer);
        }
    }

    public void add(Disposable disposable){
        synchronized (disposables){
            disposables.add(disposable);
        }

    }

    public void dispose(){
        synchronized (disposables){
            // After this, RxJava's CompositeDisposable disposes anything added later, so
            // subscriptions made afterwards are cancelled at once.
            disposables.dispose();
        }

    }
}
