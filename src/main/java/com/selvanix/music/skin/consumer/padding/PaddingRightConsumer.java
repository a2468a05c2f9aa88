/*
 * Changes only the right padding of a view, to the getDefaultRgba value for attr.resId, and does
 * nothing for a null view.
 */
package com.selvanix.music.skin.consumer.padding;

import android.view.View;

import com.selvanix.music.skin.consumer.IAttrConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;

/**
 * android:paddingRight consumer.
 */
public class PaddingRightConsumer implements IAttrConsumer {

    @Override
    public void apply(View view, SkinAttr attr) {
        if (view != null) {
            int rgba = SkinManager.getInstance().getSkinResources().getDefaultRgba(attr.resId);
            // The other three sides are read before setPadding, which always sets all four, so
            // they keep their current values.
            int paddingTop = view.getPaddingTop();
            int paddingLeft = view.getPaddingLeft();
            int paddingBottom = view.getPaddingBottom();
            view.setPadding(paddingLeft, paddingTop, rgba, paddingBottom);
        }
    }
}
