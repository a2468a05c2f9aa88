/*
 * Tints an IconView through its color filter, using the skin color state list for attr.resId.
 * Views that are not an IconView are skipped, and resType is never consulted.
 */
package com.selvanix.music.skin.consumer;

import android.content.res.ColorStateList;
import android.view.View;

import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;
import com.selvanix.music.uikit.IconView;

public class IconColorFilterConsumer implements IAttrConsumer {
    @Override
    public void apply(View view, SkinAttr attr) {
        if (view instanceof IconView) {
            ColorStateList colorStateList = SkinManager.getInstance().getSkinResources().getColorStateList(attr.resId);
            ((IconView) view).setColorFilter(colorStateList);
        }
    }
}
