/*
 * Declares what a lifecycle owner offers RxJava code: ObservableTransformers that bind a stream to
 * a chosen IContextLifecycle event or a default one, and a way to tie an Observable to one of
 * those events.
 */
package com.selvanix.music.common.service.uiframework.rxlifecycle;

import android.support.annotation.NonNull;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

public interface ILifecycleProvider {

    /**
     * 绑定参数生命周期事件的流。需要和被观察者手动调用
     */
    <T> ObservableTransformer<T, T> bindUntilEvent(@NonNull IContextLifecycle event);

    /**
     * 绑定默认类型的生命周期时间的流。可以不需要手动调用
     */
    <T> ObservableTransformer<T, T> bindDefault();

    /**
     * observable触发事件之后执行此事件
     */
    void executeWhen(@NonNull Observable observable, @NonNull IContextLifecycle mode_life_cycle);
}
