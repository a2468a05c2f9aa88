/*
 * Adapts the platform MediaPlayer to the IMediaPlayer contract, so callers drive it the same way
 * as the engine player. A volatile status field is set by play and pause after the platform call
 * succeeds, by setDataSourceAsync before preparation starts, and by stop before the platform call.
 * A buffering listener installed in the constructor keeps the buffered percentage.
 * IllegalStateExceptions from start, pause, seek and the getters become -1 or 0 instead of being
 * thrown. Features with no platform counterpart return -1 or 0, or do nothing.
 */
package com.ali.music.media.player;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceView;

/**
 * IMediaPlayer over android.media.MediaPlayer. Its events come through the MediaPlayer
 * listeners, which the owner sets; the notify listener is only kept. Engine-only features (pcm
 * extraction, spectrum, voice track, proxy) are not available and report failure or do nothing.
 */
public class SystemMediaPlayer extends MediaPlayer implements IMediaPlayer {
    /**
     * Subclasses such as TTMediaPlayer deliver their notify messages to this listener.
     */
    protected OnNotifyEventListener notifyEventListener;
    /**
     * Volatile so a status written on one thread, including from listener callbacks, is seen by
     * readers on other threads.
     */
    protected volatile NativePlayStatus playStatus = NativePlayStatus.STATUS_STOPPED;
    /**
     * Holds 0..100. It is preset by setDataSourceAsync and then updated by the buffering callback,
     * and it feeds all three buffered getters.
     */
    protected volatile int bufferedPercent;

    public SystemMediaPlayer() {
        super();
        // Set through super, and the platform keeps only one buffering listener, so
        // TTMediaPlayer's constructor replaces this one with its own.
        super.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPercent = percent;
            }
        });
    }

    @Override
    public void setOnNotifyEventListener(OnNotifyEventListener listener) {
        notifyEventListener = listener;
    }

    /**
     * Resets the player, so a stopped or finished player can open a new source.
     */
    @Override
    public void setDataSourceAsync(String data, int type) throws Exception {
        // reset returns the platform player to idle, the only state in which setDataSource is
        // accepted, so a new source can open after stop, completion or an error.
        reset();
        // Local sources are marked fully buffered up front and streams start at 0. For example
        // "/music/a.mp3" gives 100 and a network url gives 0.
        bufferedPercent = isLocal(data) ? 100 : 0;
        setDataSource(data);
        // The status reads STARTING while preparation runs. prepareAsync returns at once, and the
        // end of preparation arrives through the prepared listener.
        playStatus = NativePlayStatus.STATUS_STARTING;
        prepareAsync();
    }

    static boolean isLocal(String data) {
        return data != null && (data.startsWith("/") || data.startsWith("file:"));
    }

    @Override
    public void setActiveNetWorkType(int activeNetWorkType) {
    }

    @Override
    public void setCacheFilePath(String cacheFilePath) {
    }

    @Override
    public int play() {
        // start throws IllegalStateException when the player is not prepared, paused or completed.
        // That case returns -1 and leaves the status unchanged.
        try {
            start();
            playStatus = NativePlayStatus.STATUS_PLAYING;
            return 0;
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public void pause(boolean fade) {
        // A pause that the platform rejects leaves the status as it was, and fade has no effect
        // here.
        try {
            pause();
            playStatus = NativePlayStatus.STATUS_PAUSED;
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void resume(boolean fade) {
        // Resume is simply start again, so its outcome is the same as play's and fade is ignored.
        play();
    }

    @Override
    public void stop() {
        // The status is set before the platform call, so it reads STOPPED even when super.stop
        // throws IllegalStateException, which this method passes on.
        playStatus = NativePlayStatus.STATUS_STOPPED;
        super.stop();
    }

    @Override
    public int setPosition(int msec, int flag) {
        try {
            // flag is ignored. The method returns -1 when the platform rejects the seek in the
            // current state.
            seekTo(msec);
            return 0;
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    /**
     * Starts at begin; MediaPlayer cannot stop at the end, so it plays on to the end of the source.
     */
    @Override
    public void setPlayRange(int begin, int end) {
        // A begin of 0 or less keeps the current position.
        if (begin > 0) {
            setPosition(begin, 0);
        }
    }

    @Override
    public int getPosition() {
        try {
            // Returns 0 when the platform cannot report a position, for example before
            // preparation.
            return getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getBufferSize() {
        // The platform exposes neither buffer size nor file size, so both report 0.
        return 0;
    }

    @Override
    public int getFileSize() {
        return 0;
    }

    @Override
    public int duration() {
        try {
            // Returns 0 when no duration is available in the current state.
            return getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int bufferedPercent() {
        return bufferedPercent;
    }

    @Override
    public float getBufferPercent() {
        // Gives a fraction from 0 to 1, so 50 percent becomes 0.5.
        return bufferedPercent / 100f;
    }

    @Override
    public int bufferedBandWidth() {
        // Bandwidth is unknown here, and bufferedBandPercent falls back to the plain buffered
        // percentage.
        return 0;
    }

    @Override
    public int bufferedBandPercent() {
        return bufferedPercent;
    }

    @Override
    public int getCurFreqAndWave(short[] wave, short[] freq, int size) {
        // Spectrum and wave data come only from the engine, so -1 tells the caller that nothing
        // was filled.
        return -1;
    }

    @Override
    public int getCurFreq(short[] freq, int size) {
        return -1;
    }

    @Override
    public int getCurWave(short[] wave, int size) {
        return -1;
    }

    @Override
    public void setViewSize(int width, int height) {
    }

    @Override
    public void videoSizeChanged(int width, int height) {
    }

    @Override
    public void setVideoViewInfo(int parentWidth, int parentHeight, int rotate, Surface surface) {
        // Only the surface is used; the parent sizes and rotate are ignored.
        setSurface(surface);
    }

    @Override
    public void setView(SurfaceView view) {
        // A null view clears the display.
        setDisplay(view != null ? view.getHolder() : null);
    }

    @Override
    public void stopVideoView(int id) {
    }

    @Override
    public int setVideoFileUrl(String data, int type) {
        // Video by url is not supported, so this always returns -1.
        return -1;
    }

    /**
     * Scales the two channels the way TTAudioPlayer does: left by (1 - balance), right by
     * (1 + balance), capped at 1.
     */
    @Override
    public void setChannelBalance(float balance) {
        // A balance of 0.5 gives left 0.5 and right min(1, 1.5) = 1. A balance of -0.5 gives left
        // 1 and right 0.5, and 0 leaves both channels at full volume.
        setVolume(Math.min(1f, 1f - balance), Math.min(1f, 1f + balance));
    }

    @Override
    public NativePlayStatus getPlayStatus() {
        return playStatus;
    }

    @Override
    public boolean isSystemPlayer() {
        // TTMediaPlayer overrides this to return false.
        return true;
    }

    @Override
    public void setSpeedMonitorTime(int time) {
    }

    /**
     * Proxy, host, parse-timeout, decoder, effect-delay and log settings have no platform
     * counterpart; they are accepted and ignored.
     */
    @Override
    public void configProxyServerByDigest(String host, int port, String user, String password, boolean useProxy) {
    }

    @Override
    public void setProxyServerConfig(String ip, int port, String authentication, boolean useProxy) {
    }

    @Override
    public void setProxyServerConfigByDomain(String ip, int port, String host, boolean hijacked) {
    }

    @Override
    public void setHostAddr(String hostAddr) {
    }

    @Override
    public void setParseTimeout(int timeout) {
    }

    @Override
    public void setDecoderType(int type) {
    }

    @Override
    public void setAudioEffectLowDelay(boolean lowDelay) {
    }

    @Override
    public void setLogOpenSwitch(boolean open) {
    }

    @Override
    public int getPcmData(String path, byte[] buffer) {
        // PCM extraction is unavailable, so reads and decoding return -1 and size, channel and
        // sample rate return 0.
        return -1;
    }

    @Override
    public int getPcmDataSize() {
        return 0;
    }

    @Override
    public int getPcmDataChannel() {
        return 0;
    }

    @Override
    public int getPcmDataSamplerate() {
        return 0;
    }

    @Override
    public void cancelPcm() {
    }

    @Override
    public void setPcmRange(int start, int end, int totalDuration) {
    }

    @Override
    public int decodeEntireFile(String url, String filePath) {
        return -1;
    }

    @Override
    public int getDataFromSpecifiedTimePos(String path, byte[] buffer, int start, int end) {
        return -1;
    }

    /**
     * The voice track is engine-only, so these settings are dropped.
     */
    @Override
    public void setVoiceUrl(String url, String cachePath) {
    }

    @Override
    public void setVoiceVolume(int volume) {
    }

    @Override
    public void setVoiceCache(String path) {
    }
}
