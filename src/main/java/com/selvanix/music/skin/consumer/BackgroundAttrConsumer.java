/*
 * Sets a view's background from the current skin resources, chosen by attr.resType: a color
 * becomes a solid background, a drawable replaces the background, and any other type leaves the
 * view unchanged.
 */
package com.selvanix.music.skin.consumer;

import android.view.View;

import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;

public class BackgroundAttrConsumer implements IAttrConsumer {
    @Override
    public void apply(View view, SkinAttr attr) {
        if ("color".equals(attr.resType)) {
            view.setBackgroundColor(SkinManager.getInstance().getSkinResources().getColor(attr.resId));
        } else if ("drawable".equals(attr.resType)) {
            view.setBackgroundDrawable(SkinManager.getInstance().getSkinResources().getDrawable(attr.resId));
        }
    }
}
