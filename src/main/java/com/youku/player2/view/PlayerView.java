/*
 * A frame whose first child is a full-size SurfaceView exposed as the video view. initialize
 * creates a Player from the given config and context.
 */
package com.youku.player2.view;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.playerservice.IPlayerView;
import com.youku.playerservice.Player;
import com.youku.playerservice.PlayerConfig;

/**
 * The player's view: a frame holding the surface the video is drawn on; initialize builds the
 * player that draws into it.
 */
public class PlayerView extends FrameLayout implements IPlayerView {
    private final SurfaceView mVideoView;

    public PlayerView(Context context) {
        super(context);
        // The surface fills the frame and is added first, so any view added later draws above it.
        mVideoView = new SurfaceView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Player initialize(PlayerConfig playerConfig, Context context) {
        // Each call returns a new Player; this view is not handed to it here.
        return new Player(context, playerConfig);
    }

    @Override
    public View getVideoView() {
        return mVideoView;
    }
}
