/*
 * Shows a duration formatted by DurationFormatter in an inflated text view, hidden from
 * construction on and whenever the time is zero.
 */
package com.selvanix.music.component.label;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.helper.DurationFormatter;

/**
 * 1、时间标签
 * 2、当时间为0时，不显示标签，否则显示格式化后的时长。
 */

public class PlayTimeLabel extends FrameLayout {

    private final TextView textView;

    public PlayTimeLabel(Context context) {
        this(context, null);
    }

    public PlayTimeLabel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayTimeLabel(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(getContext(), ComponentResources.ComponentLayouts.component_label_time, this);

        // Starts hidden so an unset time shows nothing.
        setVisibility(GONE);
        textView = (TextView) findViewById(ComponentResources.ComponentIds.tv_time_label);
    }


    /**
     * Only exactly zero hides the label; any other value, negative included, is formatted and
     * shown, and hiding keeps the old text.
     */
    public void setTime(long singleTime) {
        if (singleTime == 0) {
            setVisibility(GONE);
        } else {
            String timeLabel = DurationFormatter.formatDuration(singleTime);
            textView.setText(timeLabel);
            setVisibility(VISIBLE);
        }
    }
}
