/*
 * Reacts to MediaPlayer events for a full-screen video view. When the player is prepared, it can
 * start playback and register itself for completion, and looping then restarts the view from
 * onCompletion. The view is revealed after a short delay. An error hides the view and clears the
 * URL and the autoplay flag. Each callback returns early once released is set.
 */
package com.sl.whale.playpage.videoview;

import android.media.MediaPlayer;
import android.view.View;

import com.selvanix.music.util.logtrack.LogTrack;

public class VideoPlaybackListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = VideoPlaybackListener.class.getSimpleName();

    private VideoViewFullScreen videoView;

    private String videoUrl;

    private boolean autoPlay;

    private boolean looping;

    private boolean released;

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogTrack.infoWithTag(TAG, "onCompletion ,  loop = " +  looping);

        if (released) {
            return;
        }

        if (looping) {
            videoView.start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogTrack.infoWithTag(TAG, "onError : " + what);

        if (released) {
            // Returning false tells MediaPlayer the error was not handled, so it goes on to call
            // the OnCompletionListener.
            return false;
        }

        autoPlay = false;
        videoUrl = null;
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogTrack.infoWithTag(TAG, "onPrepared...." + autoPlay);

        if (released) {
            return;
        }

        if (autoPlay) {
            try {
                if (videoView != null) {
                    videoView.requestFocus();
                    videoView.setOnCompletionListener(this);
                    videoView.start();
                }
            } catch (Exception e) {
                LogTrack.warning(e.getMessage());
            }
        }

        if (videoView != null) {
            // Visibility and full alpha are restored 200 ms later rather than at once; the lambda
            // reads videoView when it runs, not when it is posted.
            videoView.postDelayed(() -> {
                videoView.setAlpha(1.0f);
                videoView.setVisibility(View.VISIBLE);
            }, 200L);
        }
    }
}
