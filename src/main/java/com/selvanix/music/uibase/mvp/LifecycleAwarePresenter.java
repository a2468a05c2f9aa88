/*
 * Exposes the lifecycle provider a presenter is bound to; it is null while the bound view provides
 * none, as in BasePresenter.
 */
package com.selvanix.music.uibase.mvp;

import android.support.annotation.Nullable;

import com.selvanix.music.common.service.uiframework.rxlifecycle.ILifecycleProvider;

/**
 * A presenter whose work follows the lifecycle of the view it is bound to.
 */
public interface LifecycleAwarePresenter {
    @Nullable
    ILifecycleProvider getLifecycleProvider();
}
