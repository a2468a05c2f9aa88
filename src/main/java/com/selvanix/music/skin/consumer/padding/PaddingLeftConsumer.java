/*
 * Changes only the left padding of a view, to the value getDefaultRgba returns for attr.resId.
 */
package com.selvanix.music.skin.consumer.padding;

import android.view.View;

import com.selvanix.music.skin.consumer.IAttrConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;

/**
 * android:paddingLeft consumer
 */
public class PaddingLeftConsumer implements IAttrConsumer {

    @Override
    public void apply(View view, SkinAttr attr) {
        if (view != null) {
            // setPadding takes all four sides at once, so the current top, right and bottom values
            // are read first and passed back unchanged.
            int paddingTop = view.getPaddingTop();
            int paddingRight = view.getPaddingRight();
            int paddingBottom = view.getPaddingBottom();
            int rgba =SkinManager.getInstance().getSkinResources().getDefaultRgba(attr.resId);
            view.setPadding(rgba, paddingTop, paddingRight, paddingBottom);
        }
    }
}
