/*
 * Drives a tab indicator from tab selection alone, without a ViewPager. setup turns titles into
 * tab items and registers a listener. Each selection then animates the indicator from the old tab
 * to the new one over 150 ms. Every frame passes the two tabs and a 0-to-1 fraction to the base
 * class's updatePageOffsetProgress, in the way a pager scroll offset would.
 */
package com.selvanix.music.uikit.pageindicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NoViewPagerTabIndicator extends BaseTabIndicator {
    public NoViewPagerTabIndicator(Context context) {
        super(context);
        innerInit();
    }

    public NoViewPagerTabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        innerInit();
    }

    public NoViewPagerTabIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        innerInit();
    }

    private ValueAnimator mAnimator;

    private void innerInit() {
    }

    public void setup(List<String> tabs) {
        // A null or empty list returns before any listener or items are added.
        if (tabs == null || tabs.size() == 0) {
            return;
        }

        addTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(final int from, final int to) {
                startAnimation(from, to);
            }
        });

        List<TabItem> tabItems = new ArrayList<>();
        for (String tab : tabs) {
            tabItems.add(new TabItem(tab));
        }
        setItems(tabItems);
        // Deferred to a later message-queue pass. It places the indicator fully at tab 0, with
        // fraction 0 between tabs 0 and 1.
        post(new Runnable() {
            @Override
            public void run() {
                updatePageOffsetProgress(0, 1, 0);
            }
        });
    }

    private void startAnimation(final int from, final int to) {
        if (from == to) {
            return;
        }
        // One animator is created lazily and reused for every selection.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0, 1);
            mAnimator.setDuration(150);
        }
        // Canceling and dropping the old listener means a selection made mid-animation stops the
        // previous from/to pair from updating.
        mAnimator.cancel();
        mAnimator.removeAllUpdateListeners();
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                updatePageOffsetProgress(from, to, fraction);
            }
        });
        mAnimator.start();
    }
}
