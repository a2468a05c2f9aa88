/*
 * Sets text colours by state, all as colour resource ids: a base colour plus one each for
 * selected, unselected, enabled and disabled. setSelected passes the selection state to the
 * implementation.
 */
package com.selvanix.music.amui.layout;

import android.support.annotation.ColorRes;

/**
 * Text colours of a bordered text view for its default, selected and enabled states.
 */
public interface IAMTextLayout {

    void setTextColor(@ColorRes int textColorRes);

    void setSelectedTextColorValue(@ColorRes int selectedTextColor);

    void setUnSelectedTextColorValue(@ColorRes int unSelectedTextColor);

    void setEnableTextColorValue(@ColorRes int enableTextColor);

    void setDisableTextColorValue(@ColorRes int disableTextColor);

    void setSelected(boolean selected);
}
