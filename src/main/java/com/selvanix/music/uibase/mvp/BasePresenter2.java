/*
 * Holds a presenter's view and whether it is active. A view that is also an ILifecycleProvider
 * becomes the lifecycle source when bound. Unbinding clears only the active flag, so getBindView
 * still returns the view afterward.
 */
package com.selvanix.music.uibase.mvp;

import android.support.annotation.Nullable;

import com.selvanix.music.common.service.uiframework.rxlifecycle.ILifecycleProvider;
import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.logtrack.LogTrack;

public class BasePresenter2<V extends IView> implements IPresenter<V> {

    private V mBindView;
    private boolean mIsViewActive;
    @Nullable private ILifecycleProvider lifecycleProvider;

    public BasePresenter2(V view) {
        bindView(view);
    }

    public BasePresenter2() {
    }

    @Override
    public boolean isViewBind() {
        return mBindView != null;
    }

    @Override
    public void bindView(V view) {
        mBindView = view;
        mIsViewActive = mBindView != null;
        // If the view is null or not a provider, any previously recorded provider stays in place.
        if (mBindView instanceof ILifecycleProvider) {
            lifecycleProvider = (ILifecycleProvider)mBindView;
        }
    }

    @Override
    public void unbindView() {
        // The view reference is kept, so isViewBind stays true after this call.
        mIsViewActive = false;
    }

    @Nullable
    public ILifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }

    @Override
    public V getBindView() {
        // In debug builds, access from a non-UI thread is treated as an error
        if (LogTrack.isDebugEnabled()) {
            // Outside debug builds, the view is returned from any thread.
            if(!ProcessUtil.isMainThread()){
                throw new RuntimeException("getBindView not in UI Thread!");
            }
        }
        return mBindView;
    }

    @Override
    public boolean isViewActive() {
        return mIsViewActive;
    }

}
