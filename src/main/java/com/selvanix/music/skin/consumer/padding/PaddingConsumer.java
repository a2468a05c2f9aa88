/*
 * Gives a view the same padding on all four sides, taken from getDefaultRgba for attr.resId. A
 * null view is skipped, and any earlier padding is fully replaced.
 */
package com.selvanix.music.skin.consumer.padding;

import android.view.View;

import com.selvanix.music.skin.consumer.IAttrConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;

/**
 * android:padding consumer.
 */
public class PaddingConsumer implements IAttrConsumer {

    @Override
    public void apply(View view, SkinAttr attr) {
        if (view != null) {
            int rgba = SkinManager.getInstance().getSkinResources().getDefaultRgba(attr.resId);
            view.setPadding(rgba, rgba, rgba, rgba);
        }
    }
}
