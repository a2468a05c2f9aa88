/*
 * Runs an Observable with the network-then-main scheduling from RxSchedulers and, when given a UI
 * owner, ties it to that owner's lifecycle before subscribing the given RxSubscriber. Each execute
 * overload either hands another execute overload an ILifecycleProvider (presenters supply one
 * through getLifecycleProvider) or calls innerExecute, which composes networkRequestTransformer.
 * The BaseViewModel overloads take a parallel path through networkRequestViewModelTransformer. The
 * clearOnError flag travels unchanged into observeOn's delayError argument. Scheduling is always
 * composed before the lifecycle binding, so the binding sits downstream of the switch to the main
 * thread.
 */
package com.selvanix.music.common.service.business.rxapi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseFragment;
import com.selvanix.music.common.service.uiframework.rxlifecycle.ActivityLifecycle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.DialogFragmentLifecycle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.FragmentLifecycle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.ILifecycleProvider;
import com.selvanix.music.ktx.core.BaseViewModel;
import com.selvanix.music.ktx.core.ViewModelLifecycle;
import com.selvanix.music.uibase.mvp.BasePresenter2;
import com.selvanix.music.uikit.base.BaseDialogFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class RxApi {

    /**
     * Without an owner the stream is only scheduled, never bound, so it runs until it completes or
     * fails.
     */
    public static <T> void execute(@NonNull Observable<T> observable, @NonNull RxSubscriber<T> rxSubscriber) {
        innerExecute(null, observable, rxSubscriber, false);
    }

    public static <T> void execute(@NonNull Observable<T> observable, @NonNull RxSubscriber<T> rxSubscriber, boolean clearOnError) {
        innerExecute(null, observable, rxSubscriber, clearOnError);
    }

    public static <T> void execute(@NonNull BaseDialogFragment baseDialogFragment, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber) {
        innerExecute(baseDialogFragment, observable, rxSubscriber, false);
    }

    public static <T> void execute(@NonNull BaseDialogFragment baseDialogFragment, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber, boolean clearOnError) {
        innerExecute(baseDialogFragment, observable, rxSubscriber, clearOnError);
    }

    public static <T> void execute(@NonNull XiamiUiBaseFragment baseFragment, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber) {
        innerExecute(baseFragment, observable, rxSubscriber, false);
    }

    public static <T> void execute(@NonNull XiamiUiBaseFragment baseFragment, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber, boolean clearOnError) {
        innerExecute(baseFragment, observable, rxSubscriber, clearOnError);
    }

    public static <T> void execute(@NonNull XiamiUiBaseActivity baseActivity, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber) {
        innerExecute(baseActivity, observable, rxSubscriber, false);
    }

    public static <T> void execute(@NonNull XiamiUiBaseActivity baseActivity, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber, boolean clearOnError) {
        innerExecute(baseActivity, observable, rxSubscriber, clearOnError);
    }

    /**
     * Passes the presenter's provider to whichever execute overload matches the type
     * getLifecycleProvider returns; a null basePresenter throws here, before anything subscribes.
     */
    public static <T> void execute(com.selvanix.music.uibase.mvp.BasePresenter basePresenter, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber) {
        execute(basePresenter.getLifecycleProvider(), observable, rxSubscriber);
    }

    public static <T> void execute(com.selvanix.music.uibase.mvp.BasePresenter basePresenter, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber, boolean clearOnError) {
        execute(basePresenter.getLifecycleProvider(), observable, rxSubscriber, clearOnError);
    }

    public static <T> void execute(@NonNull BasePresenter2 basePresenter, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber) {
        innerExecute(basePresenter.getLifecycleProvider(), observable, rxSubscriber, false);
    }

    public static <T> void execute(@NonNull BasePresenter2 basePresenter, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber,boolean clearOnError) {
        innerExecute(basePresenter.getLifecycleProvider(), observable, rxSubscriber, clearOnError);
    }

    /**
     * 底层接口
     */
    public static <T> void execute(@Nullable ILifecycleProvider lp, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber) {
        innerExecute(lp, observable, rxSubscriber, false);
    }

    /**
     * 底层接口
     */
    public static <T> void execute(@Nullable ILifecycleProvider lp, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber, boolean clearOnError) {
        innerExecute(lp, observable, rxSubscriber, clearOnError);
    }

    /**
     * ViewModels bypass innerExecute: a null viewModel leaves the stream only scheduled, while a
     * non-null one is bound until its CLEARED event.
     */
    public static <T> void execute(@Nullable BaseViewModel viewModel, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber) {
        observable.compose(networkRequestViewModelTransformer(viewModel, false))
                .subscribe(rxSubscriber);
    }

    public static <T> void execute(@Nullable BaseViewModel viewModel, @NonNull Observable<T> observable,
                                   @NonNull RxSubscriber<T> rxSubscriber, boolean clearOnError) {
        observable.compose(networkRequestViewModelTransformer(viewModel, clearOnError))
                         .subscribe(rxSubscriber);
    }

    /**
     * Common sink for every non-ViewModel path: subscribing here starts the upstream on the
     * network scheduler, and rxSubscriber receives its signals on the main thread.
     */
    private static <T> void innerExecute(@Nullable ILifecycleProvider lp, @NonNull Observable<T> observable,
                                         @NonNull RxSubscriber<T> rxSubscriber, boolean clearOnError) {
        observable.compose(networkRequestTransformer(lp, clearOnError))
                  .subscribe(rxSubscriber);
    }

    /**
     * With delayError true, observeOn delivers every queued onNext item before the error; with
     * false, an error can reach the subscriber ahead of items still waiting for the main thread.
     */
    public static <T> ObservableTransformer<T, T> networkRequestTransformer(@Nullable final ILifecycleProvider lifecycleProvider, final boolean delayError) {
        return new ObservableTransformer<T,T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> pre = upstream
                        .compose(RxSchedulers.<T>networkThenMain(delayError));
                // A null provider gets scheduling only.
                if (lifecycleProvider == null) {
                    return pre;
                }

                // The first matching type wins. A provider of any other type, such as one from a
                // presenter that is none of these three, is scheduled but left unbound.
                if (lifecycleProvider instanceof XiamiUiBaseActivity) {
                    pre = pre.compose(((XiamiUiBaseActivity)lifecycleProvider).bindUntilEvent(ActivityLifecycle.DESTROY));
                }else if (lifecycleProvider instanceof XiamiUiBaseFragment) {
                    // Fragments and dialog fragments bind to their DESTROY_VIEW event, while the
                    // activity binds to DESTROY.
                    pre = pre.compose(((XiamiUiBaseFragment)lifecycleProvider).bindUntilEvent(FragmentLifecycle.DESTROY_VIEW));
                }else if (lifecycleProvider instanceof BaseDialogFragment) {
                    pre = pre.compose(((BaseDialogFragment)lifecycleProvider).bindUntilEvent(DialogFragmentLifecycle.DESTROY_VIEW));
                }
                return pre;
            }
        };
    }

    public static <T> ObservableTransformer<T, T> networkRequestViewModelTransformer(@Nullable final BaseViewModel baseViewModel, final boolean delayError) {
        return new ObservableTransformer<T,T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> pre = upstream
                        .compose(RxSchedulers.<T>networkThenMain(delayError));
                // Same scheduling as networkRequestTransformer, followed by a CLEARED binding only
                // when a ViewModel is given.
                return baseViewModel != null ? pre.compose(baseViewModel.bindUntilEvent(ViewModelLifecycle.CLEARED)) : pre;
            }
        };
    }
}
