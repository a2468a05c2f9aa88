/*
 * Lists dialog fragment lifecycle events as IContextLifecycle values, declared from ATTACH through
 * DETACH.
 */
package com.selvanix.music.common.service.uiframework.rxlifecycle;

public enum DialogFragmentLifecycle implements IContextLifecycle {
    ATTACH,
    CREATE,
    VIEW_CREATED,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
