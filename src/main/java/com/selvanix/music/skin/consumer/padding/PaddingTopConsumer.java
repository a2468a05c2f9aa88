/*
 * IAttrConsumer that reads the int the skin resources return for attr.resId and sets it as the top
 * padding. The view's current left, right and bottom padding are passed back unchanged.
 */
package com.selvanix.music.skin.consumer.padding;

import android.view.View;

import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.consumer.IAttrConsumer;
import com.selvanix.music.skin.entity.SkinAttr;

/**
 * Applies the skin's dimension to the top padding; the other paddings are kept.
 */
public class PaddingTopConsumer implements IAttrConsumer {

    @Override
    public void apply(View view, SkinAttr attr) {
        // A null view does nothing; setPadding requests the new layout itself, so no further call
        // is needed.
        if (view != null) {
            int padding = SkinManager.getInstance().getSkinResources().getDefaultRgba(attr.resId);
            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
