/*
 * Swaps a ProgressBar's progress drawable for the skin drawable named by attr.resId. The change
 * happens only when the view is a ProgressBar and resType is "drawable"; otherwise nothing is
 * done.
 */
package com.selvanix.music.skin.consumer;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;

public class ProgressDrawableConsumer implements IAttrConsumer {

    @Override
    public void apply(View view, SkinAttr attr) {
        if(view instanceof ProgressBar && "drawable".equals(attr.resType)) {
            Drawable drawable = SkinManager.getInstance().getSkinResources().getDrawable(attr.resId);
            ((ProgressBar)view).setProgressDrawable(drawable);
        }
    }

}
