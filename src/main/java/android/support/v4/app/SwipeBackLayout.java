/*
 * Frame layout whose touch interception can be switched off and which carries a hide flag; the
 * hide flag is only stored here and read back through isHideView.
 */
package android.support.v4.app;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame around a fragment's view for swipe-back. With touch disabled it passes every touch on;
 * a hidden layout shows no swipe shadow.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * False by default, so a new layout intercepts as a normal FrameLayout does.
     */
    private boolean mDisableTouch;
    private boolean mHideView;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setDisableTouch(boolean disableTouch) {
        mDisableTouch = disableTouch;
    }

    public boolean isDisableTouch() {
        return mDisableTouch;
    }

    public void setHideView(boolean hideView) {
        mHideView = hideView;
    }

    public boolean isHideView() {
        return mHideView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch disabled this never intercepts, so every touch reaches the child views;
        // otherwise FrameLayout's own rule decides.
        return !mDisableTouch && super.onInterceptTouchEvent(ev);
    }
}
