/*
 * Wraps a content view in a SlidingCloseableRelativeLayout and relays its close and scroll
 * callbacks to listeners of the helper's own interfaces. getLayout returns null until createLayout
 * has run. Listeners may be set before or after it, since they are read each time an event
 * arrives. On close the wrapper is hidden first, and the close listener is told afterwards.
 */
package com.selvanix.music.uibase.ui.slidingclose;

import android.view.View;
import android.view.ViewGroup;

public class SlidingCloseableHelper implements SlidingCloseableRelativeLayout.OnSlidingCloseListener,
        SlidingCloseableRelativeLayout.OnSlidingScrollListener {
    private SlidingCloseableRelativeLayout slidingLayout;
    private SlideHelperSlidingCloseInterface closeListener;
    private SlideHelperSlidingScrollInterface scrollListener;

    public SlidingCloseableRelativeLayout getLayout() {
        return slidingLayout;
    }

    public void setScrollListener(SlideHelperSlidingScrollInterface listener) {
        this.scrollListener = listener;
    }

    public void setCloseListener(SlideHelperSlidingCloseInterface listener) {
        this.closeListener = listener;
    }
    public ViewGroup createLayout(View contentView) {
        slidingLayout = new SlidingCloseableRelativeLayout(contentView.getContext());
        slidingLayout.setSlidingCloseMode(3);
        // The helper registers itself for both kinds of event. A second createLayout call replaces
        // slidingLayout, so onSlidingClosed then hides only the newest wrapper.
        slidingLayout.setOnSlidingCloseListener(this);
        slidingLayout.setOnSlidingScrollListener(this);
        // The content fills the wrapper, which is returned for the caller to place in its own view
        // hierarchy.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        slidingLayout.addView(contentView, lp);
        return slidingLayout;
    }

    @Override
    public void onSlidingClosed() {
        // With no layout created there is nothing to hide, but the close listener is still
        // notified.
        if (slidingLayout != null) {
            slidingLayout.setVisibility(View.GONE);

            if (closeListener != null) {
                closeListener.onSlidingClosed();
            }
        } else {
            if (closeListener != null) {
                closeListener.onSlidingClosed();
            }
        }
    }

    @Override
    public void onScrollStarted() {
        if (scrollListener != null) {
            scrollListener.onScrollStarted();
        }
    }

    @Override
    public void onScrollEnded(boolean hasSlide) {
        if (scrollListener != null) {
            scrollListener.onScrollEnded(hasSlide);
        }
    }

    public interface SlideHelperSlidingCloseInterface {
        void onSlidingClosed();
    }

    public interface SlideHelperSlidingScrollInterface {
        void onScrollStarted();

        void onScrollEnded(boolean hasSlide);
    }
}
