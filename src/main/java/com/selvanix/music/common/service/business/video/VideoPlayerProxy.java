/*
 * Wraps a TTMediaPlayer for video playback: the constructor builds the player and attaches one
 * notify listener. playVideo can stop the current media first, then looks up proxy settings for
 * the source on a background task. When that result arrives, it applies the settings and starts
 * loading the source asynchronously. Player notifications become PlayStatus changes and calls on
 * the state, media-change and duration listeners inherited from the base proxy. Logging hooks go
 * to an IVideoPlayerCallback held weakly, and release logs a two-minute play if reached, detaches
 * the listener and drops the player.
 */
package com.selvanix.music.common.service.business.video;

import android.util.Base64;
import android.view.Surface;
import android.view.SurfaceView;

import com.ali.music.media.player.AbsPlayerProxy;
import com.ali.music.media.player.PlayStatus;
import com.ali.music.media.player.TTMediaPlayer;
import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.core.audio.ProxyUtil;
import com.selvanix.flow.async.AsyncTask2;
import com.selvanix.music.util.MusicUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 功能描述：视频播放接口代理类
 */

public class VideoPlayerProxy extends AbsPlayerProxy {
    private final static String TAG = "";
    private static final int BUFFER_TIME = 2000;

    /**
     * Set while a proxy lookup is pending; guards checkAndPlay so only one lookup runs at a time.
     */
    private final AtomicBoolean mChecking = new AtomicBoolean(false);


    /**
     * Holds the time loading started (message 24) and, after buffering ends (message 17), the
     * elapsed buffering time; zero means no start time has been recorded.
     */
    private long mAliStatMVFirstBufferTimeInMillis = 0;
    private long mAliStatMVStartPlayTime;
    /**
     * Cleared when a source is started and set on the first buffering-done message.
     */
    private boolean mFirstBuffer;

    /**
     * Weak, so the proxy does not keep the callback owner alive; each use re-reads it and skips
     * the call once it has been cleared.
     */
    private WeakReference<IVideoPlayerCallback> mIVideoPlayerCallbackWeakReference;

    public VideoPlayerProxy(IVideoPlayerCallback iVideoPlayerCallback) {
        super(BasicEnvironment.context);
        mIVideoPlayerCallbackWeakReference = new WeakReference<IVideoPlayerCallback>(iVideoPlayerCallback);
        // Most methods here dereference the player, so it is built before the constructor returns.
        buildTTMediaPlayer();
    }

    private void uploadPlayTwoMinutesLog() {
        if (mIVideoPlayerCallbackWeakReference.get() != null) {
            mIVideoPlayerCallbackWeakReference.get().onPlayTwoMinutesLog();
        }
    }

    /**
     * 获取通过base64编码的authorize字段
     */
    private static String getProxyAuthorizeBase64(String username, String password) {
        // Joins username and password as "user:pass" and Base64-encodes it, e.g. "a:b" gives
        // "YTpi"; trim drops the line break that Base64.DEFAULT appends. Returns an empty string
        // when MusicUtil.isEnabled() is false or encoding throws.
        String toBeReturn = "";
        try {
            if (MusicUtil.isEnabled()) {
                String source = username + ":" + password;
                toBeReturn = Base64.encodeToString(source.getBytes(), Base64.DEFAULT).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return toBeReturn;
    }

    /**
     * Creates the player only if none exists, so repeated calls reuse it, then attaches the notify
     * listener and mirrors LogTrack's debug switch into the player's own logging.
     */
    private void buildTTMediaPlayer() {

        if (mTTMediaPlayer == null) {
            // Passes the inherited header bytes and the app's data directory plus "/lib" as the
            // library path.
            mTTMediaPlayer = new TTMediaPlayer(mHeaderBytes, BasicEnvironment.context.getApplicationInfo().dataDir + "/lib");
        }

        mTTMediaPlayer.setOnMvPlayerNotifyEventListener(mMediaPlayerNotifyEventListener);

        mTTMediaPlayer.setLogOpenSwitch(LogTrack.isDebugEnabled());

    }

    public void playVideo(String source) {
        // Plays with a prior stop and format 1.
        playVideo(source, true, 1);
    }

    public void playVideo(final String sourcePath, boolean tryStop, int format) {
        // With tryStop, the current media is stopped first, which also fires the callback's
        // onPlayLiveLog.
        if (tryStop) {
            stop();
        }
        try {
            checkAndPlay(sourcePath, format);
        } catch (Exception localException) {
            // Exceptions thrown while starting the lookup are logged, not rethrown.
            LogTrack.errorWithThrowable(TAG, localException);
        }
    }


    private void exit() {
        if (mIVideoPlayerCallbackWeakReference.get() != null) {
            mIVideoPlayerCallbackWeakReference.get().exit();
        }
    }


    private void checkAndPlay(final String sourcePath, final int format) {
        // If a lookup is already pending, the call is dropped rather than queued, so of two quick
        // calls only the first source plays.
        if (!mChecking.compareAndSet(false, true)) {
            return;
        }
        new AsyncTask2<Integer, ProxyUtil.ProxySettings>() {
            @Override
            protected ProxyUtil.ProxySettings doInBackground() {
                ProxyUtil.ProxySettings settings = null;
                try {
                    // An unknown host leaves settings null, which makes onPostExecute abandon
                    // playback.
                    settings = ProxyUtil.fetchProxySettings(sourcePath);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                return settings;
            }

            @Override
            protected void onPostExecute(ProxyUtil.ProxySettings proxySettings) {
                super.onPostExecute(proxySettings);
                // Cleared before the early returns so a failed lookup or a released player does
                // not block later calls.
                mChecking.set(false);
                if (proxySettings == null) {
                    return;
                }

                // The player may have been released while the lookup ran.
                if (mTTMediaPlayer == null) {
                    return;
                }

                ProxyUtil.applyProxySettings(mTTMediaPlayer, proxySettings);
                // Start time and first-buffer flag are reset per source, and status is set to
                // playing before the player itself reports a start.
                mAliStatMVStartPlayTime = System.currentTimeMillis();
                mFirstBuffer = false;
                mTTMediaPlayer.setDataSourceAsync(sourcePath, format);
                mMediaSource = sourcePath;
                mPlayStatus = PlayStatus.STATUS_PLAYING;
                if (mIVideoPlayerCallbackWeakReference.get() != null) {
                    mIVideoPlayerCallbackWeakReference.get().onPlayBeginLog();
                }
            }
        }.execute();
    }


    public void setViewSize(int width, int height) {
        if (mTTMediaPlayer == null) {
            return;
        }
        mTTMediaPlayer.setViewSize(width, height);
        LogTrack.infoWithTag(TAG, "setScreenSize: width: " + width + " height: " + height);
    }

    public void setView(SurfaceView surfaceView) {
        // setView, setSurface, bufferedBandPercent and bufferPercent use the player without a null
        // check, so they need it to be unreleased.
        mTTMediaPlayer.setView(surfaceView);
    }

    public void setSurface(Surface surface) {
        mTTMediaPlayer.setSurface(surface);
    }

    @Override
    public void stop() {
        // Stops through the base proxy and then reports onPlayLiveLog, including when playVideo
        // stops before a new source.
        super.stop();
        if (mIVideoPlayerCallbackWeakReference.get() != null) {
            mIVideoPlayerCallbackWeakReference.get().onPlayLiveLog();
        }
    }


    /**
     * Maps each player message id to a PlayStatus change and the matching listener callback; ids
     * not listed are ignored. Listener fields may be null and are checked on every message.
     */
    private TTMediaPlayer.OnMvPlayerNotifyEventListener mMediaPlayerNotifyEventListener
            = new TTMediaPlayer.OnMvPlayerNotifyEventListener() {
        @Override
        public void onMediaPlayerNotify(int msgId, int param1, int param2, Object object) {
            LogTrack.infoWithTag(TAG, "TTMediaPlayer MsgId:" + msgId);
            switch (msgId) {
                case 24:
                    // Starting point for measuring buffering time.
                    mAliStatMVFirstBufferTimeInMillis = System.currentTimeMillis();
                    mPlayStatus = PlayStatus.STATUS_LOADING;
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onStartOpenMedia();
                    }
                    break;

                case 2:
                    mPlayStatus = PlayStatus.STATUS_PLAYING;
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onStarted();
                    }
                    break;

                case 3:
                    mPlayStatus = PlayStatus.STATUS_STOPPED;
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onCompleted();
                    }
                    // Completion also reports the two-minute log, whatever the played length.
                    uploadPlayTwoMinutesLog();
                    break;
                case 4:
                    mPlayStatus = PlayStatus.STATUS_PAUSED;
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onPaused();
                    }
                    break;
                case 1:
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onPrepared();
                    }
                    break;
                case 11:
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onSeekCompleted();
                    }
                    break;
                case 25:
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onStartFirstFrame();
                    }
                    break;
                case 17:
                    // Turns the start time into a duration, e.g. started at 1000 and done at 3500
                    // gives 2500; skipped if no start was recorded.
                    if (mAliStatMVFirstBufferTimeInMillis != 0) {
                        mAliStatMVFirstBufferTimeInMillis = System.currentTimeMillis()
                                - mAliStatMVFirstBufferTimeInMillis;
                    }
                    if (!mFirstBuffer) {
                        mFirstBuffer = true;
                    }
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onBufferingDone();
                    }
                    break;
                case 16:
                    if (mStateChangeListener != null) {
                        // A null message object is passed on as an empty string, here and for
                        // errors.
                        mStateChangeListener.onBufferingStarted(param1, param2,
                                object == null ? "" : object.toString());
                    }
                    break;
                case 50:
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onVideoQualitySwitchStart();
                    }
                    break;
                case 51:
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onVideoQualitySwitchSuccess();
                    }
                    break;
                case 52:
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onVideoQualitySwitchFailed();
                    }
                    break;
                case 13:
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onVideoFormatChanged(param1, param2);
                    }
                    break;
                case 6:
                    mPlayStatus = PlayStatus.STATUS_ERROR;
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onError(param1, param2,
                                object == null ? "" : object.toString());
                    }
                    break;
                case 5:
                    mPlayStatus = PlayStatus.STATUS_STOPPED;
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onMediaClosed();
                    }
                    if (mMediaChangeFlowListener != null) {
                        // param2 of the close message is forwarded to the media-change listener.
                        mMediaChangeFlowListener.onMediaChangeFlow(param2);
                    }
                    break;
                case 7:
                    if (mMediaDurationUpdateListener != null) {
                        // Duration is read from the player when this message arrives, not from the
                        // message parameters.
                        mMediaDurationUpdateListener.onMediaDurationUpdated(mTTMediaPlayer.duration());
                    }
                    break;
                case 23:
                    if (mStateChangeListener != null) {
                        mStateChangeListener.onBufferFinished();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void release() {
        // getPosition is in milliseconds and toMinutes truncates, so 119999 gives 1 and no log
        // while 120000 gives 2 and logs.
        if (mTTMediaPlayer != null && TimeUnit.MILLISECONDS.toMinutes(mTTMediaPlayer.getPosition()) >= 2)
            uploadPlayTwoMinutesLog();
        // Detaches the listener before releasing so no notifications reach this proxy while it
        // tears down.
        releaseTTVideoPlayerListener();
        if (mTTMediaPlayer != null) {
            mTTMediaPlayer.release();
        }
        mTTMediaPlayer = null;
    }

    /**
     * Detaches the notify listener and view, releases the player and clears both the player and
     * the state listener; does nothing if the player is already gone.
     */
    private void releaseTTVideoPlayerListener() {
        if (mTTMediaPlayer == null) {
            return;
        }

        mTTMediaPlayer.setOnMvPlayerNotifyEventListener(null);
        mMediaPlayerNotifyEventListener = null;
        mTTMediaPlayer.setView(null);
        mTTMediaPlayer.release();
        mStateChangeListener = null;
        mTTMediaPlayer = null;
    }

    @Override
    public int bufferedBandPercent() {
        return mTTMediaPlayer.bufferedBandPercent();
    }

    public int bufferPercent() {
        return mTTMediaPlayer.bufferedPercent();
    }


    public void setVolume(float leftVolume, float rightVolume) {
        // Ignored once the player has been released.
        if (mTTMediaPlayer != null) {
            mTTMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }
}
