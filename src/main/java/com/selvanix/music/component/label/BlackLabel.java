/*
 * Inflates a layout with a single text view into this frame and shows it only while it has
 * non-empty text, hiding it from construction on.
 */
package com.selvanix.music.component.label;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;

/**
 * 灰度图标头部标签
 */

public class BlackLabel extends FrameLayout {

    protected TextView mBlackLabel;

    public BlackLabel(@NonNull Context context) {
        this(context, null);
    }

    public BlackLabel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlackLabel(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, ComponentResources.ComponentLayouts.component_label_black, this);
        // Starts hidden so nothing shows until setLabel receives text.
        setVisibility(GONE);
        mBlackLabel = (TextView) findViewById(ComponentResources.ComponentIds.label);

    }

    /**
     * 设置标签文字，为空时隐藏
     * @param labelText 标签文字
     */
    public void setLabel(String labelText) {
        // A null or empty label hides the view and leaves the previous text in place, so showing
        // it again requires new text.
        if (!TextUtils.isEmpty(labelText)) {
            mBlackLabel.setText(labelText);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
