/*
 * Called once, at the end of LazyInflatedView.inflate, after the subclass's onInflate.
 */
package com.youku.oneplayer.view;

/**
 * Told when a lazily inflated view has been inflated.
 */
public interface OnInflateListener {
    void onInflate();
}
