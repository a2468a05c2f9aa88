/*
 * ViewModel base whose only lifecycle event is its own clearing. onCleared pushes CLEARED into a
 * subject, and bindUntilEvent hands that subject, along with the chosen event, to
 * LifecycleProviderDelegate.
 */
package com.selvanix.music.ktx.core;

import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.selvanix.music.common.service.uiframework.rxlifecycle.IContextLifecycle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.LifecycleProviderDelegate;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * View model whose requests can be bound to its own end: streams composed with
 * {@link #bindUntilEvent} stop when the view model is cleared.
 */
public class BaseViewModel extends ViewModel {

    /**
     * A PublishSubject replays nothing, so a stream bound after onCleared never sees CLEARED.
     */
    private final PublishSubject<IContextLifecycle> mLifecycleSubject = PublishSubject.create();
    private final LifecycleProviderDelegate mLifecycleProviderDelegate = new LifecycleProviderDelegate();

    public <T> ObservableTransformer<T, T> bindUntilEvent(@NonNull IContextLifecycle event) {
        return mLifecycleProviderDelegate.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // CLEARED is the only event ever published, so binding to any other event never stops a
        // stream.
        mLifecycleSubject.onNext(ViewModelLifecycle.CLEARED);
    }
}
