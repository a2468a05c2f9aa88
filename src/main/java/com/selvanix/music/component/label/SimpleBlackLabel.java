/*
 * Inflates a simple label layout and shows its text view only while it holds non-empty text,
 * starting hidden.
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

public class SimpleBlackLabel extends FrameLayout {

    protected TextView labelTextView;

    public SimpleBlackLabel(@NonNull Context context) {
        this(context, null);
    }

    public SimpleBlackLabel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleBlackLabel(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, ComponentResources.ComponentLayouts.component_label_black_simple, this);
        // Hidden until setLabel receives text.
        setVisibility(GONE);
        labelTextView = (TextView) findViewById(ComponentResources.ComponentIds.tv_simple_label);
    }

    /**
     * Null or empty text hides the view and leaves the previous text in place; subclasses can
     * reach the text view through the protected field.
     */
    public void setLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            labelTextView.setText(label);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
