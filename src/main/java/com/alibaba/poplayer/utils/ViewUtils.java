/*
 * Small static view helpers: the system status-bar height, a null-tolerant weak-reference read,
 * and the topmost view group of an activity.
 */
package com.alibaba.poplayer.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ViewUtils {

    public static int getStatusBarHeight(Resources r) {
        int result = 0;
        int resourceId = r.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the height is then 0.
        if (resourceId > 0) {
            result = r.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static <T> T getReferent(WeakReference<T> weakReference) {
        return null == weakReference ? null : weakReference.get();
    }

    public static ViewGroup findRootViewGroup(Activity activity) {
        ViewGroup contentViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup iterateView = contentViewGroup;
        // Climbs from the content view while the parent is a View; the last ViewGroup reached is
        // the root.
        while (iterateView.getParent() instanceof View) {
            iterateView = (ViewGroup) iterateView.getParent();
        }
        return iterateView;
    }

}
