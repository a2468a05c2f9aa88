/*
 * Lists fragment lifecycle events as IContextLifecycle values, declared from ATTACH through
 * DETACH, with PRE_INFLATE after CREATE.
 */
package com.selvanix.music.common.service.uiframework.rxlifecycle;

public enum FragmentLifecycle implements IContextLifecycle {
    ATTACH,
    CREATE,
    PRE_INFLATE,
    VIEW_CREATED,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
