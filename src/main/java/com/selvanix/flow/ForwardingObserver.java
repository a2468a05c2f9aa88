/*
 * A disposable observer that passes every item, error and completion unchanged to the wrapped
 * observer, so the subscription can be cancelled through dispose() even when the downstream
 * observer is not disposable.
 */
package com.selvanix.flow;

import io.reactivex.Observer;
import io.reactivex.observers.DisposableObserver;

public class ForwardingObserver<T> extends DisposableObserver<T>{


    private Observer<? super T> downstream;

    public ForwardingObserver(Observer<? super T> downStream) {
        downstream = downStream;
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }
}
