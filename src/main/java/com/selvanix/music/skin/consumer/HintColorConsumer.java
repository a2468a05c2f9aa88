/*
 * Recolors the hint text of an EditText with the skin color state list for attr.resId, so hints
 * follow the skin in every state. Other views are left untouched, and resType is not checked.
 */
package com.selvanix.music.skin.consumer;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;

import com.selvanix.music.skin.entity.SkinAttr;
import com.selvanix.music.skin.util.SkinColorUtils;

public class HintColorConsumer implements IAttrConsumer {
    @Override
    public void apply(View view, SkinAttr attr) {
        if (view instanceof EditText) {
            ColorStateList colorStateList = SkinColorUtils.getSkinColorStateList(attr.resId);
            ((EditText) view).setHintTextColor(colorStateList);
        }
    }
}
