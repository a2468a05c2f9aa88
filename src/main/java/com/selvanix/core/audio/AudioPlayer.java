package com.selvanix.core.audio;

import com.selvanix.music.annotation.ExcludeDebugLogging;
import com.selvanix.music.annotation.Trace;

public interface AudioPlayer {
	/**
	 * Error category codes; E_ALL is 0 and the others start at 1.
	 */
	int E_ALL = 0;
	int E_RESOURCE_UNAVIAIBLE = 1;
	int E_HTTP_RESPONSE_CODE_FAIL = 2;

    /**
     * reding position
     * @return
     */
    @ExcludeDebugLogging
    int getPosition();

    /**
     * set reading start position
     * @param pos
     */
	@Trace
    void setPosition(int pos);
	
    /**
     * duration of a sound
     * @return
     */
	@ExcludeDebugLogging
    int getDuration();

    /**
     * get buffer percent
     * @return
     */
    @ExcludeDebugLogging
    float getBufferPercent();

    /**
     * check if currently playing
     * @return
     */
	@ExcludeDebugLogging
    boolean isPlaying();

    /**
     * play local cache
     * @param cachedFileName
     * @param url request url
     * @param pxh proxy host
     * @param pxp proxy port
     */
	@Trace(withTimestamp = true)
    void play(String cachedFileName, String url, String pxh, boolean needProxy, String pxp);

    /**
     * set listener
     * @param listener
     */
    void setListener(AudioPlayerListener listener);

	@Trace
    void stop();

    @Trace
    void pause(boolean paused);

	@Trace
    void resume();

	@Trace
    void release();

    /**
     * set a volume
     * @param volume 0 to 1.0 float
     */
    void setVolume(float volume);

	String getTraces();

	String getSourcePath();

	void setVoiceUrl(String url, String keyName);

	/**
	 * Returns the position buffered so far, to compare with getPosition.
	 */
	int getBufferPosition();

    /**
     * 获取当前频谱
     * @param buffer 输出缓冲区
     * @param offset 偏移
     * @return true:成功
     */
    boolean getFreq(int[] buffer, int offset);

    /**
     * 获取当前音谱
     * @param buffer 输出缓冲区
     * @param offset 偏移
     * @return true:成功
     */
    boolean getWave(short[] buffer, int offset);

    @Trace
    void updateProxySetting();

    /**
     * @param s tt 解码起始点(ms)
     * @param e tt 解码结束点(ms)，-1 表示无穷大
     */
    void setPlayRange(int s, int e);

    /**
     * Caps how long the player waits for data before giving up.
     */
    void setTimeOutDelay(int timeOut);

    int getSpeed();

    void setEffectEnabled(boolean en);
    void setEffectData(EffectData effectData);

    /**
     * 已经接收开始实际拉流播放，包括cache & http
     * @return
     */
    boolean isPausing();

    boolean isLoaded();

    void setErrorReporting(int errorReporting);

    /**
     * 设置人声文件的本地保存目录
     * @param cacheDir
     */
    void setVoicePcmCachePath(String cacheDir);

    PlaybackInfo getCurrentAudioErrorInfo();

    /**
     * 设置人声音量
     * @param volume
     */
    void setVoiceVolume(int volume);

    /**
     * 解码完整文件
     * @param urlString
     * @param duration
     * @return
     */
    int DecodeEntireFile(String urlString, String duration);

    void switchLog(boolean logOpened);

    /**
     * Sets how much data must be buffered before playback begins.
     */
    void setBufferPlay(int bufferPlay);
}
