/*
 * Contract for applying one skin attribute's resource to one view.
 */
package com.selvanix.music.skin.consumer;

import android.view.View;

import com.selvanix.music.skin.entity.SkinAttr;

public interface IAttrConsumer {
    void apply(View view, SkinAttr attr);
}
