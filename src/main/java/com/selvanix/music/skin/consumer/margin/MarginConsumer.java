/*
 * Sets all four margins of a view to the single value getDefaultRgba returns for attr.resId.
 * Nothing happens for a null view or for one whose layout params do not support margins.
 */
package com.selvanix.music.skin.consumer.margin;

import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.skin.consumer.IAttrConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;

/**
 * Margins consumer.
 */
public class MarginConsumer implements IAttrConsumer {

    @Override
    public void apply(View view, SkinAttr attr) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
                int rgba = SkinManager.getInstance().getSkinResources().getDefaultRgba(attr.resId);
                margins.setMargins(rgba, rgba, rgba, rgba);
                // Setting the layout params again makes the view request a new layout, which lets
                // the changed margins take effect.
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
