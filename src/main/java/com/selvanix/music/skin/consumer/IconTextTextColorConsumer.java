/*
 * Colors only the text part of an IconTextTextView, reached through getTextView, with the skin
 * color state list for attr.resId. Its icon is left to IconTextColorConsumer, and any other view
 * type is ignored.
 */
package com.selvanix.music.skin.consumer;

import android.content.res.ColorStateList;
import android.view.View;

import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;
import com.selvanix.music.uikit.iconfont.IconTextTextView;

public class IconTextTextColorConsumer implements IAttrConsumer {
    @Override
    public void apply(View view, SkinAttr attr) {
        if (view instanceof IconTextTextView) {
            ColorStateList colorStateList = SkinManager.getInstance().getSkinResources().getColorStateList(attr.resId);
            ((IconTextTextView)view).getTextView().setTextColor(colorStateList);
        }
    }
}
