/*
 * Shows a TagLabel with the given text only when the text is non-empty and markType is at least 1;
 * otherwise sets it GONE.
 */
package com.selvanix.music.component.biz.liveroom;

import android.text.TextUtils;
import android.view.View;

import com.selvanix.music.component.label.TagLabel;

public class LiveRoomLabelHelper {
    public static void applyMark(TagLabel labelView, String tag, int markType) {
        //tag为空或markType小于1时，不展示tag
        if (TextUtils.isEmpty(tag) || markType < 1) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setTag(tag);
        }
    }
}
