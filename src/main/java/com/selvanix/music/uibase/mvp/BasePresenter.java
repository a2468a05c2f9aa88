/*
 * Keeps the bound view and an active flag for a page presenter. Binding a view that is also an
 * ILifecycleProvider hands the provider an action that calls onInitDataBeforeInflate at its
 * pre-inflate event; the view's type chooses the Activity event or the Fragment event. unbindView
 * only clears the active flag, so getBindView still returns the view afterwards.
 */
package com.selvanix.music.uibase.mvp;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.selvanix.music.common.service.uiframework.rxlifecycle.ActivityLifecycle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.FragmentLifecycle;
import com.selvanix.music.common.service.uiframework.rxlifecycle.ILifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Action;

/**
 * The presenter of a page: bound to a view that provides a lifecycle, it runs
 * {@link #onInitDataBeforeInflate()} when the page is about to inflate its content.
 */
public class BasePresenter<V extends IView> implements IPresenter<V>, LifecycleAwarePresenter {

    private V mBindView;
    private boolean mIsViewActive;
    @Nullable
    private ILifecycleProvider mLifecycleProvider;

    public BasePresenter() {
    }

    public BasePresenter(V view) {
        bindView(view);
    }

    @Override
    public boolean isViewBind() {
        return mBindView != null;
    }

    @Override
    public void bindView(V view) {
        mBindView = view;
        // Binding null makes the presenter inactive, and isViewBind then answers false too.
        mIsViewActive = view != null;
        // When the new view is not a provider, the field keeps the provider from an earlier bind;
        // each bind of a provider view schedules the action again.
        if (view instanceof ILifecycleProvider) {
            mLifecycleProvider = (ILifecycleProvider) view;
            // An empty Observable emits nothing and only completes, so the doOnComplete action is
            // the whole work handed to the provider.
            mLifecycleProvider.executeWhen(Observable.empty().doOnComplete(new Action() {
                @Override
                public void run() {
                    onInitDataBeforeInflate();
                }
            }), view instanceof Activity ? ActivityLifecycle.PRE_INFLATE : FragmentLifecycle.PRE_INFLATE);
        }
    }

    @Override
    public void unbindView() {
        mIsViewActive = false;
    }

    @Override
    public V getBindView() {
        return mBindView;
    }

    @Override
    public boolean isViewActive() {
        return mIsViewActive;
    }

    @Nullable
    @Override
    public ILifecycleProvider getLifecycleProvider() {
        return mLifecycleProvider;
    }

    /**
     * Runs once the bound page is about to inflate its content: the place to start loading.
     */
    protected void onInitDataBeforeInflate() {
    }
}
