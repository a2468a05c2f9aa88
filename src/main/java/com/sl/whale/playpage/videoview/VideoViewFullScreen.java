/*
 * A video view that fills whatever space its parent offers.
 */
package com.sl.whale.playpage.videoview;

import android.content.Context;
import android.util.AttributeSet;

public class VideoViewFullScreen extends MutedVideoView{
    public VideoViewFullScreen(Context context) {
        super(context);
    }

    public VideoViewFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewFullScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default size of 0, getDefaultSize returns the spec's size for EXACTLY and AT_MOST
        // and 0 for UNSPECIFIED, so the video's own aspect ratio does not affect the measured
        // size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
