/*
 * Colors only the icon part of an IconTextTextView, reached through getIconTextView, with the skin
 * color state list for attr.resId. Its text part is handled by IconTextTextColorConsumer, and
 * other view types are ignored.
 */
package com.selvanix.music.skin.consumer;

import android.content.res.ColorStateList;
import android.view.View;

import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;
import com.selvanix.music.uikit.iconfont.IconTextTextView;

public class IconTextColorConsumer implements IAttrConsumer {
    @Override
    public void apply(View view, SkinAttr attr) {
        if (view instanceof IconTextTextView) {
            ColorStateList colorStateList = SkinManager.getInstance().getSkinResources().getColorStateList(attr.resId);
            ((IconTextTextView)view).getIconTextView().setTextColor(colorStateList);
        }
    }
}
