/*
 * Playback control contract that callers use to open a media source, drive and seek it, read its
 * position, buffering and status, sample its waveform, and finally release it.
 */
package com.ali.music.media.player;

/**
 * @description 播放器代理
 */
public interface IPlayerProxy {
	
	void play(String url) throws Exception;

	void stop();

	void pause();

	void resume();

	void start();

	int getPosition();
	
	float getBufferPercent();

	int duration();
	
	String getMediaSource();
	
	PlayStatus getPlayStatus();

	void setPosition(int msec);
	
	void setPosition(int msec,int flag);
	
	void setPlayRange(int starts, int end);

	boolean isPlaying();
	
	boolean isLoading();

	void release();
	
	boolean getWave(short[] wave,int  frameSize);
	
}
