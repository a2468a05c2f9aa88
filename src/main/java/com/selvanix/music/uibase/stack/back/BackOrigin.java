/*
 * Names the source of a back request, carried in BackPressEvent.origin.
 */
package com.selvanix.music.uibase.stack.back;

/**
 * Where a back request comes from: the system back key, the page's own back button, or the page's
 * views.
 */
public enum BackOrigin {
    BACK_FROM_SYSTEM,
    BACK_FROM_CUSTOM,
    BACK_FROM_VIEW
}
