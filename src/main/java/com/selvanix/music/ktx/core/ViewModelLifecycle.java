/*
 * Single-constant enum given to BaseViewModel.bindUntilEvent as the event to stop at.
 */
package com.selvanix.music.ktx.core;

import com.selvanix.music.common.service.uiframework.rxlifecycle.IContextLifecycle;

/**
 * Lifecycle events of a view model; CLEARED is published when the view model is cleared.
 */
public enum ViewModelLifecycle implements IContextLifecycle {
    CLEARED
}
