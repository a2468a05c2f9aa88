/*
 * Passes the skin color state list for attr.resId to a TabPageIndicator, which recolors its tab
 * views' text through updateTabViewTextColor. Any other view is ignored, and the class is marked
 * deprecated.
 */
package com.selvanix.music.skin.consumer;

import android.content.res.ColorStateList;
import android.view.View;

import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;
import com.selvanix.music.uikit.xmviewpager.pageindicator.TabPageIndicator;

@Deprecated
public class TabIndicatorColorConsumer implements IAttrConsumer {
    @Override
    public void apply(View view, SkinAttr attr) {
        if (view instanceof TabPageIndicator) {
            ColorStateList colorStateList = SkinManager.getInstance().getSkinResources().getColorStateList(attr.resId);
            ((TabPageIndicator) view).updateTabViewTextColor(colorStateList);
        }
    }
}
