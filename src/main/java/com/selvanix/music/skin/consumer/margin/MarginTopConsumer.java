/*
 * IAttrConsumer that writes the int the current skin resources return for attr.resId into
 * topMargin. It then calls setLayoutParams so the view is laid out again.
 */
package com.selvanix.music.skin.consumer.margin;

import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.consumer.IAttrConsumer;
import com.selvanix.music.skin.entity.SkinAttr;

/**
 * Applies the skin's dimension to the view's topMargin only; the other margins are kept.
 */
public class MarginTopConsumer implements IAttrConsumer {

    @Override
    public void apply(View view, SkinAttr attr) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Params that carry no margins, or null params (which fail the instanceof), leave the
            // view untouched.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin =
                        SkinManager.getInstance().getSkinResources().getDefaultRgba(attr.resId);
                // Setting the same params object again triggers a new layout; changing the field
                // alone would not.
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
