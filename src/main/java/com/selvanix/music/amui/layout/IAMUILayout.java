/*
 * The contract shared by the AMUI views and LayoutHelper. It covers max size limits, a corner
 * radius with one side optionally left square, the border, outline insets and backgrounds for the
 * enabled and disabled states. Background colours can be set as a colour value or as a colour
 * resource id. In LayoutHelper the setters mostly store values, and they take effect on the next
 * setEnable, draw or outline rebuild.
 */
package com.selvanix.music.amui.layout;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

/**
 * A view that has size limits, rounded corners with a border, and a background that follows its
 * enabled state. The layouts forward each call to their layout helper.
 */
public interface IAMUILayout {

    /** Returns true when the maximum width actually changed. */
    boolean setWidthLimit(int widthLimit);

    /** Returns true when the maximum height actually changed. */
    boolean setHeightLimit(int heightLimit);

    void setRadius(int radius);

    /** Radius plus the side (1 top, 2 right, 3 bottom, 4 left) left without rounding. */
    void setRadius(int radius, int hideRadiusSide);

    int getRadius();

    /**
     * In LayoutHelper, 0 means no side is hidden, and values outside 1 to 4 round all four
     * corners.
     */
    void setHideRadiusSide(int hideRadiusSide);

    int getHideRadiusSide();

    void setEnable(boolean enable);

    void setBgColorValue(@ColorInt int color);

    void setBgColorRes(@ColorRes int colorRes);

    void setEnableBgColorValue(@ColorInt int color);

    void setDisableBgColorValue(@ColorInt int color);

    void setEnableBgColorRes(@ColorRes int colorRes);

    void setDisableBgColorRes(@ColorRes int colorRes);

    void setBorderColor(@ColorInt int borderColor);

    void setBorderWidth(int borderWidth);

    /**
     * In LayoutHelper, insets shrink the outline from each edge. They are used only from LOLLIPOP
     * on and only when no side is hidden.
     */
    void setOutlineInset(int left, int top, int right, int bottom);

    void setOutlineExcludePadding(boolean outlineExcludePadding);
}
