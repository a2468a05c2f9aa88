/*
 * Contract for a fragment closable by a swipe: it exposes its SwipeBackLayout, switches swiping on
 * or off, and finishes itself.
 */
package android.support.v4.app.swipeback;

import android.support.v4.app.SwipeBackLayout;

/**
 * A fragment that can be closed by swiping its view aside.
 */
public interface SwipeBackFragmentBase {

    SwipeBackLayout getSwipeBackLayout();

    void hideDisableSwipe(boolean disableSwipe);

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishFragment();

    void finishFragment();
}
