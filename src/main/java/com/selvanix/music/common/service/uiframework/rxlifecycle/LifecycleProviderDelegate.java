/*
 * Both methods take the host's subject of lifecycle events and filter it by identity for one
 * event. bindUntilEvent ends a stream at that event, and executeWhen starts one then. Nothing here
 * emits into the subject, so it must be the subject the host sends its events through.
 */
package com.selvanix.music.common.service.uiframework.rxlifecycle;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.Subject;

/**
 * Ties streams to the lifecycle events a host sends through its subject.
 */
public class LifecycleProviderDelegate {

    /**
     * The bound stream ends when the subject sends the given event.
     */
    public <T> ObservableTransformer<T, T> bindUntilEvent(@NonNull final Subject<IContextLifecycle> subject,
                                                         @NonNull final IContextLifecycle event) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // takeUntil completes the downstream and disposes the upstream when the first
                // matching event arrives. Other events pass through untouched, and if the match
                // never comes the stream runs on.
                return upstream.takeUntil(subject.filter(is(event)));
            }
        };
    }

    /**
     * Subscribes to the observable once, when the subject first sends the given event.
     */
    @SuppressWarnings("unchecked")
    public void executeWhen(@NonNull Subject<IContextLifecycle> subject, @NonNull final Observable observable,
                            @NonNull IContextLifecycle event) {
        // take(1) limits this to the first match. The observable is subscribed at that moment, its
        // items are dropped by the empty consumer, and errors from either side are printed.
        subject.filter(is(event)).take(1).flatMap(new io.reactivex.functions.Function<IContextLifecycle, ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> apply(IContextLifecycle lifecycle) {
                // The raw Observable parameter is cast unchecked; the item type does not matter
                // because the items are discarded.
                return (Observable<Object>) observable;
            }
        }).subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private static Predicate<IContextLifecycle> is(final IContextLifecycle event) {
        return new Predicate<IContextLifecycle>() {
            @Override
            public boolean test(IContextLifecycle lifecycle) {
                // Compared by identity, so only the very instance passed as event matches.
                return lifecycle == event;
            }
        };
    }
}
