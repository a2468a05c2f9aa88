/*
 * Common control surface over two player implementations, covering data-source setup, playback,
 * seeking, buffering statistics, spectrum and waveform reads, video output, proxy settings and PCM
 * extraction. Progress reaches the single listener as integer message codes instead of separate
 * callbacks, so a caller that adds a new event must agree on a new id on both sides.
 */
package com.ali.music.media.player;

import android.view.Surface;
import android.view.SurfaceView;

/**
 * Media player contract shared by the engine player (TTMediaPlayer) and the system player
 * (SystemMediaPlayer). Events reach the OnNotifyEventListener as message ids: 1 prepared,
 * 2 playback started, 3 completed, 4 paused, 5 stopped, 6 error, 16/17 buffering start/done,
 * 20 http header received, 21 data received, 23 download complete, 24 media opened,
 * 106 flow speed.
 */
public interface IMediaPlayer {

    interface OnNotifyEventListener {
        /**
         * msg picks the event; what arg1, arg2 and obj carry depends on that id.
         */
        void onMediaPlayerNotify(int msg, int arg1, int arg2, Object obj);
    }

    void setOnNotifyEventListener(OnNotifyEventListener listener);

    /**
     * type 0 opens normally, 1 opens in buffer mode.
     */
    void setDataSourceAsync(String data, int type) throws Exception;

    void setActiveNetWorkType(int activeNetWorkType);

    void setCacheFilePath(String cacheFilePath);

    /**
     * @return a negative value on failure
     */
    int play();

    void pause(boolean fade);

    void resume(boolean fade);

    void stop();

    /**
     * @return a negative value on failure
     */
    int setPosition(int msec, int flag);

    void setPlayRange(int start, int end);

    int getPosition();

    int getBufferSize();

    int getFileSize();

    int duration();

    int bufferedPercent();

    float getBufferPercent();

    int bufferedBandWidth();

    int bufferedBandPercent();

    /**
     * The three getters below fill the arrays and return 0, or return a negative value when no
     * data is available.
     */
    int getCurFreqAndWave(short[] wave, short[] freq, int size);

    int getCurFreq(short[] freq, int size);

    int getCurWave(short[] wave, int size);

    void setViewSize(int width, int height);

    void videoSizeChanged(int width, int height);

    void setVideoViewInfo(int parentWidth, int parentHeight, int rotate, Surface surface);

    void setView(SurfaceView view);

    void stopVideoView(int id);

    int setVideoFileUrl(String data, int type);

    void setVolume(float left, float right);

    void setChannelBalance(float balance);

    void release();

    NativePlayStatus getPlayStatus();

    boolean isSystemPlayer();

    void setSpeedMonitorTime(int time);

    void configProxyServerByDigest(String host, int port, String user, String password, boolean useProxy);

    void setProxyServerConfig(String ip, int port, String authentication, boolean useProxy);

    void setProxyServerConfigByDomain(String ip, int port, String host, boolean hijacked);

    void setHostAddr(String hostAddr);

    void setParseTimeout(int timeout);

    void setDecoderType(int type);

    void setAudioEffectLowDelay(boolean lowDelay);

    void setLogOpenSwitch(boolean open);

    int getPcmData(String path, byte[] buffer);

    int getPcmDataSize();

    int getPcmDataChannel();

    int getPcmDataSamplerate();

    void cancelPcm();

    void setPcmRange(int start, int end, int totalDuration);

    int decodeEntireFile(String url, String filePath);

    int getDataFromSpecifiedTimePos(String path, byte[] buffer, int start, int end);

    void setVoiceUrl(String url, String cachePath);

    void setVoiceVolume(int volume);

    void setVoiceCache(String path);
}
