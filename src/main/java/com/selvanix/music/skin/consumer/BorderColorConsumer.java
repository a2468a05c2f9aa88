/*
 * Applies a skin color as the border of a RemoteImageView. Other view types, and any resType other
 * than "color", are ignored, so the call does nothing for them.
 */
package com.selvanix.music.skin.consumer;

import android.view.View;

import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.skin.entity.SkinAttr;
import com.selvanix.music.skin.util.SkinColorUtils;

public class BorderColorConsumer implements IAttrConsumer {
    @Override
    public void apply(View view, SkinAttr attr) {
        if(view instanceof RemoteImageView && "color".equals(attr.resType)) {
            ((RemoteImageView)view).setBorderColor(SkinColorUtils.getSkinColor(attr.resId));
        }
    }
}
