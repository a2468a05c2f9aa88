/*
 * Sets the text color of a TextView, or of an IconTextView, from the skin color state list for
 * attr.resId. Other view types are ignored.
 */
package com.selvanix.music.skin.consumer;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.entity.SkinAttr;
import com.selvanix.music.uikit.iconfont.IconTextView;

public class TextColorConsumer implements IAttrConsumer {
    @Override
    public void apply(View view, SkinAttr attr) {
        // The TextView branch is tested first, so a view matching both types is colored through
        // TextView.setTextColor.
        if(view instanceof TextView) {

            ColorStateList textColorList = SkinManager.getInstance().getSkinResources().getColorStateList(attr.resId);
            ((TextView)view).setTextColor(textColorList);

        } else if(view instanceof IconTextView) {

            ColorStateList iconColorList = SkinManager.getInstance().getSkinResources().getColorStateList(attr.resId);
            ((IconTextView)view).setTextColor(iconColorList);

        }
    }
}
