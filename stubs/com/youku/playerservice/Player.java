// Stand-in for the video player SDK: a player is a renderer and a device, so this plain stand-in
// keeps the state, position, duration and speed of the video it is asked to play and fires the
// listener calls (new request, video info, preparing/prepared, start, real video start, pause,
// seek, completion, release, destroy) that the plugins wait for. It decodes and shows nothing.
// The position follows the clock while playing and is reported about every second (on the main
// looper), and completion fires once it reaches the length; the duration is the length of the
// stream it opens, as a WAV header gives it.
package com.youku.playerservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.statistics.PlayTimeTrack;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Player {
    public static final int STATE_IDLE = 0;
    public static final int STATE_VIDEO_INFO_GETTING = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYING = 5;
    public static final int STATE_STOPPED = 9;
    public static final int STATE_COMPLETED = 10;
    public static final int STATE_ERROR = 11;

    private final Context mContext;
    private final PlayerConfig mPlayerConfig;
    private final List<PlayEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<PlayStatisticListener> mStatisticListeners = new CopyOnWriteArrayList<>();
    private final List<Interceptor<Void>> mStartInterceptors = new ArrayList<>();
    private PlayTimeTrack mPlayTimeTrack;

    private int mState = STATE_IDLE;
    private PlayVideoInfo mPlayVideoInfo;
    private SdkVideoInfo mVideoInfo;
    private int mPosition;
    private long mPlayingSince;
    private double mSpeed = 1.0;
    private final java.util.Map<Integer, String> mProperties = new java.util.HashMap<>();
    private boolean mRealVideoStarted;
    private boolean mFeedsMode;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mPositionTick = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_PLAYING) {
                int position = getCurrentPosition();
                reportPosition(position);
                if (getDuration() > 0 && position >= getDuration()) {
                    onComplete();
                } else {
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    public Player(Context context, PlayerConfig playerConfig) {
        mContext = context;
        mPlayerConfig = playerConfig;
    }

    public void addPlayEventListener(PlayEventListener listener) {
        mListeners.add(listener);
    }

    public void addPlayStatisticListener(PlayStatisticListener listener) {
        mStatisticListeners.add(listener);
    }

    public void addStartInterceptor(Interceptor<Void> interceptor) {
        mStartInterceptors.add(interceptor);
    }

    public void setPlayTimeTrack(PlayTimeTrack playTimeTrack) {
        mPlayTimeTrack = playTimeTrack;
    }

    /** Takes a new video: announces the request and its info, prepares, and starts it. */
    public void playVideo(PlayVideoInfo playVideoInfo) {
        if (mState == STATE_PLAYING || mState == STATE_PAUSED) {
            stop();
        }
        mPlayVideoInfo = playVideoInfo;
        mPosition = Math.max(0, playVideoInfo.point);
        mRealVideoStarted = false;
        mState = STATE_VIDEO_INFO_GETTING;
        for (PlayEventListener l : mListeners) {
            l.onNewRequest(playVideoInfo);
        }
        mVideoInfo = new SdkVideoInfo(playVideoInfo);
        mVideoInfo.setDuration(streamLength(playVideoInfo.url));
        for (PlayEventListener l : mListeners) {
            l.onGetVideoInfoSuccess(mVideoInfo);
        }
        mState = STATE_PREPARING;
        for (PlayEventListener l : mListeners) {
            l.onPreparing();
        }
        mState = STATE_PREPARED;
        for (PlayEventListener l : mListeners) {
            l.onPrepared();
        }
        start();
    }

    /** Starts or resumes, once every start interceptor has let it go on. */
    public void start() {
        if (mVideoInfo == null || mState == STATE_PLAYING) {
            return;
        }
        List<Interceptor<Void>> interceptors = new ArrayList<>(mStartInterceptors);
        interceptors.add(new Interceptor<Void>() {
            @Override
            public void intercept(Chain<Void> chain) {
                realStart();
            }
        });
        new RealInterceptionChain<Void>(interceptors, 0, null).proceed();
    }

    private void realStart() {
        if (mState == STATE_COMPLETED) {
            mPosition = 0;
        }
        mState = STATE_PLAYING;
        mPlayingSince = SystemClock.uptimeMillis();
        if (mPlayTimeTrack != null) {
            mPlayTimeTrack.onStart(mPlayingSince);
        }
        for (PlayEventListener l : mListeners) {
            l.onStart();
        }
        mHandler.removeCallbacks(mPositionTick);
        mHandler.postDelayed(mPositionTick, 1000);
        if (!mRealVideoStarted) {
            mRealVideoStarted = true;
            for (PlayEventListener l : mListeners) {
                l.onRealVideoStart();
            }
        }
    }

    public void pause() {
        if (mState != STATE_PLAYING) {
            return;
        }
        mPosition = getCurrentPosition();
        mState = STATE_PAUSED;
        if (mPlayTimeTrack != null) {
            mPlayTimeTrack.onStop(SystemClock.uptimeMillis());
        }
        for (PlayEventListener l : mListeners) {
            l.onPause();
        }
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    private int mVoice = 1;

    /** Turns the sound on (1) or off (0). */
    public void enableVoice(int enable) {
        mVoice = enable;
    }

    public int isVoiceEnabled() {
        return mVoice;
    }

    /** Plays the current video again from its start. */
    public void replay() {
        if (mPlayVideoInfo == null) {
            return;
        }
        mState = STATE_COMPLETED;
        start();
    }

    public int getCurrentState() {
        return mState;
    }

    /** Milliseconds; while playing it runs on with the clock and the speed, up to the duration. */
    public int getCurrentPosition() {
        int position = mPosition;
        if (mState == STATE_PLAYING) {
            position += (int) ((SystemClock.uptimeMillis() - mPlayingSince) * mSpeed);
        }
        int duration = getDuration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public int getDuration() {
        return mVideoInfo == null ? 0 : mVideoInfo.getDuration();
    }

    /** Milliseconds of the WAV stream at that address or path, from its header; 0 when unknown. */
    private static int streamLength(String url) {
        byte[] header = new byte[44];
        if (url == null) {
            return 0;
        }
        try (InputStream in = url.contains("://") ? new URL(url).openStream() : new FileInputStream(url)) {
            new DataInputStream(in).readFully(header);
        } catch (IOException e) {
            return 0;
        }
        ByteBuffer wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        return wav.getInt(0) == 0x46464952 && wav.getInt(28) > 0 ? (int) (wav.getInt(40) * 1000L / wav.getInt(28)) : 0; // "RIFF"
    }

    private void reportPosition(int position) {
        int duration = getDuration();
        for (PlayEventListener l : mListeners) {
            l.onCurrentPositionChange(position, duration > 0 ? duration : position);
        }
    }

    public void seekTo(int position) {
        if (mVideoInfo == null) {
            return;
        }
        int duration = getDuration();
        mPosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        mPlayingSince = SystemClock.uptimeMillis();
        for (PlayEventListener l : mListeners) {
            l.onSeekTo(mPosition);
        }
        for (PlayEventListener l : mListeners) {
            l.onSeekComplete();
        }
        reportPosition(mPosition);
    }

    /** Playback reached the end. */
    public void onComplete() {
        mPosition = getDuration();
        mState = STATE_COMPLETED;
        for (PlayEventListener l : mListeners) {
            l.onCompletion();
        }
    }

    public double getPlaySpeed() {
        return mSpeed;
    }

    public void setPlaySpeed(double speed) {
        mPosition = getCurrentPosition();
        mPlayingSince = SystemClock.uptimeMillis();
        mSpeed = speed;
    }

    private int mCutMode;
    private float mCutXOffset;
    private float mCutYOffset;

    /**
     * Sets how the video is cut to its view (0 fit, 1 crop the height, 2 crop the width), with
     * the offsets of the crop on each axis (0.5 centred); kept for the renderer.
     */
    public void setVideoRendCutMode(int cutMode, float xOffset, float yOffset) {
        mCutMode = cutMode;
        mCutXOffset = xOffset;
        mCutYOffset = yOffset;
    }

    /** Sets a property of the media player (such as the DRM key, 11) for the next data source. */
    public void setProperty(int key, String value) {
        mProperties.put(key, value);
    }

    /**
     * Picks the stream of that quality and plays it from the current position (a restart
     * through stop and start when restart is true, else a switch of the data source).
     */
    public void changeVideoQuality(int quality, boolean restart) {
        if (mVideoInfo == null) {
            return;
        }
        mVideoInfo.setProgress(getCurrentPosition());
        mVideoInfo.setCurrentQuality(quality);
        if (restart && isPlaying()) {
            stop();
            start();
        } else {
            switchDataSource();
        }
    }

    /** Goes on with the current stream of the video info, from the current position. */
    public void switchDataSource() {
        if (mVideoInfo == null) {
            return;
        }
        mPosition = getCurrentPosition();
        mPlayingSince = SystemClock.uptimeMillis();
        for (PlayEventListener l : mListeners) {
            l.onQualityChangeSuccess();
        }
    }

    public SdkVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public PlayVideoInfo getPlayVideoInfo() {
        return mPlayVideoInfo;
    }

    public boolean isFeedsMode() {
        return mFeedsMode;
    }

    public void setIsFeedsMode(boolean feedsMode) {
        mFeedsMode = feedsMode;
    }

    public void stop() {
        if (mState == STATE_IDLE) {
            return;
        }
        mPosition = getCurrentPosition();
        mState = STATE_STOPPED;
        if (mPlayTimeTrack != null) {
            mPlayTimeTrack.onStop(SystemClock.uptimeMillis());
        }
    }

    public void release() {
        stop();
        for (PlayEventListener l : mListeners) {
            l.onRelease();
        }
    }

    public void destroy() {
        release();
        mState = STATE_IDLE;
        for (PlayEventListener l : mListeners) {
            l.onDestroy();
        }
        mListeners.clear();
        mStatisticListeners.clear();
    }
}
