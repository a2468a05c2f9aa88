/*
 * Both directions share one helper that runs a 250 ms horizontal translation. Show makes the view
 * visible first, and hide sets it GONE when the slide ends.
 */
package com.youku.player2.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a plugin panel in from, or out to, the right edge.
 */
public class PluginAnimationUtils {
    private static final long DURATION = 250;

    public static void pluginRightShow(View view, Animation.AnimationListener listener) {
        // Made visible first so the slide-in is drawn from its first frame.
        view.setVisibility(View.VISIBLE);
        slide(view, 1f, 0f, listener);
    }

    public static void pluginRightHide(final View view, final Animation.AnimationListener listener) {
        // The wrapper sets GONE before calling the caller's listener, so the caller sees the final
        // state. Repeat events are not forwarded.
        slide(view, 0f, 1f, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private static void slide(View view, float fromX, float toX, Animation.AnimationListener listener) {
        // Offsets are fractions of the view's own width: 1f is one full width to the right, and Y
        // stays 0. The layout position never moves, which is why hide needs GONE.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
