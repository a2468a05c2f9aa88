/*
 * Sets the checked-state text color of an IconTextView from the skin color state list for
 * attr.resId, using setCheckedTextColor rather than setTextColor. Other view types pass through
 * unchanged.
 */
package com.selvanix.music.skin.consumer;

import android.content.res.ColorStateList;
import android.view.View;

import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;
import com.selvanix.music.uikit.iconfont.IconTextView;

public class IconTextViewColorConsumer implements IAttrConsumer {
    @Override
    public void apply(View view, SkinAttr attr) {
        if(view instanceof IconTextView) {
            ColorStateList iconColorList = SkinManager.getInstance().getSkinResources().getColorStateList(attr.resId);
            ((IconTextView)view).setCheckedTextColor(iconColorList);
        }
    }
}
