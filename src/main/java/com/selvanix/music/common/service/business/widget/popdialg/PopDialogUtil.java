/*
 * Small view helpers for the dialog templates: one clamps a view's height once it has been
 * measured, and the others set and check a template root's visibility while tolerating a null
 * view.
 */
package com.selvanix.music.common.service.business.widget.popdialg;

import android.view.View;
import android.view.ViewGroup;

public class PopDialogUtil {

    /**
     * 调整 View 的高度，限制在最小与最大高度之间
     * @param view 指定的 View
     * @param minHeight 最小高度
     * @param maxHeight 最大高度
     */
    public static void adjustViewTargetHeight(final View view, final int minHeight, final int maxHeight) {
        // Does nothing unless the view exists, its layout params are MarginLayoutParams, and both
        // bounds are zero or more.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams && minHeight >= 0 && maxHeight >= 0) {
            // Posting defers the read until the view has been through layout; read straight away,
            // getMeasuredHeight could still be 0.
            view.post(new Runnable() {
                @Override
                public void run() {
                    final int measuredHeight = view.getMeasuredHeight();
                    int targetHeight = measuredHeight;

                    // The minimum is checked first, so if minHeight exceeds maxHeight the minimum
                    // wins. Example: measured 300 with min 100 and max 200 gives 200, and measured
                    // 50 gives 100.
                    if (targetHeight < minHeight) {
                        targetHeight = minHeight;
                    } else if (targetHeight > maxHeight) {
                        targetHeight = maxHeight;
                    }

                    ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.height = targetHeight;

                    // Setting the params back requests a new layout with the fixed height.
                    view.setLayoutParams(layoutParams);
                }
            });
        }
    }

    public static void setTemplateVisibility(View templateRootView, int visibility) {
        if (templateRootView != null) {
            templateRootView.setVisibility(visibility);
        }
    }

    public static boolean isTemplateExist(View templateRootView) {
        // A template counts as present when its root exists and is VISIBLE or INVISIBLE; a null
        // root or a GONE one counts as absent.
        return templateRootView != null && templateRootView.getVisibility() != View.GONE;
    }
}
