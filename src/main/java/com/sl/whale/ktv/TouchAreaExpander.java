/*
 * Enlarges a view's tappable region by giving its parent a TouchDelegate whose rectangle is the
 * view's hit rectangle grown by the given dp amounts on each side.
 */
package com.sl.whale.ktv;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.selvanix.music.util.ScreenUtil;

public class TouchAreaExpander {

    public static void expandViewTouchDelegate(final View chicld, final int verticalIncreateDp, final int horizonIncreateDp) {
        // Posted so it runs after layout, when getHitRect gives laid-out bounds in parent
        // coordinates; each margin applies to both opposite edges.
        chicld.post(new Runnable() {
            @Override
            public void run() {
                int increaseVerticalPx = ScreenUtil.dp2px(verticalIncreateDp);
                int increaseHorizonPx = ScreenUtil.dp2px(horizonIncreateDp);
                Rect bounds = new Rect();
                chicld.getHitRect(bounds);
                bounds.top -= increaseVerticalPx;
                bounds.bottom += increaseVerticalPx;
                bounds.left -= increaseHorizonPx;
                bounds.right += increaseHorizonPx;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, chicld);
                // Only a View parent can hold the delegate, and setting it replaces any delegate
                // it already had.
                if (View.class.isInstance(chicld.getParent())) {
                    ((View) chicld.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
