/*
 * Enlarges a view to make room for the system status bar. apply reads the raw layout attributes in
 * attr.attributeSet and looks for references to certain action-bar, top-bar and status-bar
 * dimensions on layout_height, paddingTop or layout_marginTop. addStatusBarAdjuster then applies
 * the matching changes once, after the next layout pass, and only when the status bar is taller
 * than the app's padding-top dimension.
 */
package com.selvanix.music.skin.consumer;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.selvanix.music.skin.SkinRes;
import com.selvanix.music.skin.entity.SkinAttr;

public class StatusBarConsumer implements IAttrConsumer {
    @Override
    public void apply(final View view, SkinAttr attr) {
        AttributeSet attributeSet = attr.attributeSet;
        boolean needHandleHeight = false;
        boolean needHandleTop = false;
        boolean needHandleMarginTop = false;
        for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
            String attributeName = attributeSet.getAttributeName(i);
            String attibuteValue = attributeSet.getAttributeValue(i);
            // Only resource references are resolved: the value holds the id in decimal after "@",
            // and literal values are skipped.
            if (attibuteValue.startsWith("@")) {
                try {
                    // A non-numeric value or an unknown id throws, is caught below, and skips just
                    // that attribute.
                    int id = Integer.parseInt(attibuteValue.substring(1));
                    String getResourceEntryName = view.getContext().getResources().getResourceEntryName(id);

                    if (attributeName.equals("layout_height") && (getResourceEntryName.equals("xiami_action_bar_height") || getResourceEntryName.equals("xiami_topbar_height"))) {
                        needHandleHeight = true;
                    } else if (attributeName.equals("paddingTop") && (getResourceEntryName.equals("xiami_action_bar_padding_top") || getResourceEntryName.equals("default_status_bar_height"))) {
                        needHandleTop = true;
                    } else if (attributeName.equals("layout_marginTop") && (getResourceEntryName.equals("xiami_action_bar_padding_top") || getResourceEntryName.equals("xiami_default_status_bar_height"))) {
                        needHandleMarginTop = true;
                    }
                    // Flags carry over between attributes, and a listener is added for each
                    // reference. For example, a layout_height match followed by a paddingTop match
                    // yields one height-only listener and one listener for both height and
                    // padding.
                    addStatusBarAdjuster(view, needHandleHeight, needHandleTop, needHandleMarginTop);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void addStatusBarAdjuster(final View view, final boolean needAdjustHeight, final boolean needAdjustPadding, final boolean needAdjustMargin) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int statusBarHeight;
                int actionBarHeight = view.getContext().getResources().getDimensionPixelSize(SkinRes.Dimens.xiami_action_bar_padding_top);
                statusBarHeight = getDimenPixelSize(view.getContext().getResources(), "status_bar_height");
                // Example: a status bar of 72 px, a padding-top dimension of 48 px and an action
                // bar height of 112 px give newHeight 136. A missing status_bar_height yields 0,
                // so nothing changes when the padding-top dimension is nonnegative.
                if (statusBarHeight > actionBarHeight) {
                    int newHeight = view.getContext().getResources().getDimensionPixelSize(SkinRes.Dimens.xiami_action_bar_height) + (statusBarHeight - actionBarHeight);
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    if (needAdjustHeight) {
                        lp.height = newHeight;
                    }
                    if (needAdjustPadding) {
                        view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
                    }
                    if (needAdjustMargin && lp instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) lp).topMargin = statusBarHeight;
                    }
                }
                // Because each listener removes itself here, it runs only once, whether or not a
                // change was made.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private static int getDimenPixelSize(Resources res, String resName) {
        // getIdentifier returns 0 when the platform has no such dimen, and that maps to a size of
        // 0 here.
        int resourceId = res.getIdentifier(resName, "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }
}
