package com.sl.whale.playpage.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView whose sound is off: every player it prepares is set to volume 0 before the
 * caller's own prepared listener runs.
 */
public class MutedVideoView extends VideoView {
    private MediaPlayer.OnPreparedListener mPreparedListener;

    public MutedVideoView(Context context) {
        super(context);
        init();
    }

    public MutedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MutedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnPreparedListener(mp -> {
            mp.setVolume(0f, 0f);
            if (mPreparedListener != null) {
                mPreparedListener.onPrepared(mp);
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mPreparedListener = l;
    }
}
