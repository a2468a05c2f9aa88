/*
 * Replaces an ImageView's image from the skin resources according to attr.resType. Views that are
 * not an ImageView, and types other than "color" or "drawable", are left as they are.
 */
package com.selvanix.music.skin.consumer;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;

public class ImageSourceConsumer implements IAttrConsumer {
    @Override
    public void apply(View view, SkinAttr attr) {
        if (view instanceof ImageView) {
            // A color is wrapped in a ColorDrawable so it can be set as the image, filling the
            // image bounds.
            if ("color".equals(attr.resType)) {
                int color = SkinManager.getInstance().getSkinResources().getColor(attr.resId);
                ((ImageView) view).setImageDrawable(new ColorDrawable(color));
            } else if ("drawable".equals(attr.resType)) {
                Drawable drawable = SkinManager.getInstance().getSkinResources().getDrawable(attr.resId);
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
    }
}
