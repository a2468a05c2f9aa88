/*
 * Shows a play count in an inflated text view, taking either ready text or a number formatted by
 * CountFormatter, and hides itself when the text is empty.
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
import com.selvanix.music.component.helper.CountFormatter;

public class PlayCountLabel extends FrameLayout {

    private final TextView mLabel;

    public PlayCountLabel(@NonNull Context context) {
        this(context, null);
    }

    public PlayCountLabel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayCountLabel(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The constructor does not hide the view, so it keeps the layout's visibility until
        // setCount runs.
        inflate(context, ComponentResources.ComponentLayouts.component_play_count, this);

        mLabel = (TextView) findViewById(ComponentResources.ComponentIds.label);
    }

    /**
     * Null or empty text hides the view and keeps the old text.
     */
    public void setCount(String label) {
        if (TextUtils.isEmpty(label)) {
            setVisibility(GONE);
        } else {
            mLabel.setText(label);
            setVisibility(VISIBLE);
        }
    }

    public void setCount(long count) {
        // If the formatter returns null or empty text for a count, the view is hidden just as with
        // empty text.
        String label = CountFormatter.formatCount(count);
        if (TextUtils.isEmpty(label)) {
            setVisibility(GONE);
        } else {
            mLabel.setText(label);
            setVisibility(VISIBLE);
        }
    }
}
