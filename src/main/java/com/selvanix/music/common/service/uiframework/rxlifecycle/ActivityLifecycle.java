/*
 * Lists Activity lifecycle events as IContextLifecycle values, declared from CREATE through
 * DESTROY.
 */
package com.selvanix.music.common.service.uiframework.rxlifecycle;

public enum ActivityLifecycle implements IContextLifecycle {
    CREATE,
    PRE_INFLATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
