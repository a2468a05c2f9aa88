/*
 * Keeps the chosen cut mode in a field that starts at fit, and asks the video view for a new
 * layout pass on every change.
 */
package com.youku.player2.plugin.baseplayer.resize;

import android.view.View;

import com.youku.oneplayer.PlayerContext;

/**
 * Applies the video cut mode to the video view: 0 fits the video inside the view, 1 fills the
 * view (cutting the edges off), 2 stretches it.
 */
public class ViewResizer {
    public static final int CUT_MODE_FIT = 0;
    public static final int CUT_MODE_FILL = 1;
    public static final int CUT_MODE_STRETCH = 2;

    private final PlayerContext mPlayerContext;
    private final View mVideoView;
    private int mCutMode = CUT_MODE_FIT;

    public ViewResizer(PlayerContext playerContext, View videoView) {
        mPlayerContext = playerContext;
        mVideoView = videoView;
    }

    public void setVideoCutMode(int cutMode) {
        // Any int is stored as given, and requestLayout runs even when the mode is unchanged.
        mCutMode = cutMode;
        mVideoView.requestLayout();
    }

    public int getVideoCutMode() {
        return mCutMode;
    }
}
