/*
 * Mixes a vocal track with an accompaniment through a native merger and streams the 16-bit stereo
 * result to an AudioTrack from a background thread. Calls go in order. prepare sizes the buffer,
 * initializes the merger and reads the duration. initPlayback creates the track and starts the
 * merge thread, and play and pause flip the volatile flags that thread polls. stop and
 * seekToPosition set stopped, join the thread and release the track; a seek then builds a new
 * track and thread from the merger's new position, and stopAndMerge ends playback and asks the
 * merger to write the merged output.
 */
package com.sl.whale.audioengine.preview;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.sl.whale.audioengine.AudioEngineInitializer;
import com.sl.whale.audioengine.preview.merger.MergeMusicInfo;
import com.sl.whale.audioengine.preview.merger.NativeRealTimeEchoMerger;
import com.sl.whale.audioengine.preview.merger.RealTimeEchoMerger;

/**
 * 文件合并后播放器
 */
public class RealTimeEchoPlayer {

	interface OnPreparedListener {

		void onPrepared(RealTimeEchoPlayer player);
	}

	interface OnBufferingUpdateListener {

		void onBufferingUpdate(RealTimeEchoPlayer player, int percent);
	}

	/**
	 * Shared by the caller's thread (effect, volumes, seek, merge) and the merge thread
	 * (readSamples).
	 */
	private RealTimeEchoMerger merger = new NativeRealTimeEchoMerger();// 人声与伴奏合并器
	private int sampleRate = -1;// 音频播放采样率
	private AudioTrack audioTrack;// 音频播放器
	private Thread mergeThread;// 播放线程
	/**
	 * Volatile because the merge thread polls it; while false the thread idles in 50 ms sleeps
	 * instead of reading samples.
	 */
	private volatile boolean isPlaying = false;// 是否正在播放
	private volatile boolean paused = true;// 是否处于暂停状态
	private int bufferSize;// 音频播放buffer
	private int streamType = -1;// 音频播放流类型
	private PlayerStatusListener statusListener = null;// 播放器状态监听

	private static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;// 声道
	private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;// 音频编码
	/**
	 * Set by stop and by a seek's teardown so the merge thread leaves its loop; cleared before
	 * each new thread starts.
	 */
	private boolean stopped = false;
	private int durationMs = 0;// 音频时长
	/**
	 * Millisecond position the merger reported after a seek, added to the head position because a
	 * new track counts from zero; the exiting merge thread resets it to 0.
	 */
	int seekBaseMs = 0;// 调整时长进度
	int offsetMs;// 调整音频偏移

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public void setStatusListener(PlayerStatusListener statusListener) {
		this.statusListener = statusListener;
	}

	/**
	 * 播放准备，初始化播放器中的相关变量
	 * @param musicInfo
	 * @return 是否成功
	 */
	public boolean prepare(MergeMusicInfo musicInfo, int sampleRate, int offsetMs) {
		// 音频播放采样率
		this.sampleRate = sampleRate;
		// 音频播放buffer
		bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		// Rounds the minimum buffer size up to a multiple of 16, e.g. 3842 becomes 3856; the same
		// number is the merger's buffer size and the length of the thread's short array.
		while (bufferSize % 16 != 0) {
			bufferSize++;
		}
		// 合并器初始化
		if (merger.init(musicInfo, bufferSize, offsetMs) < 0) {
			return false;
		}

		durationMs = merger.getTotalTimeMills();
		return true;
	}

	/**
	 * 初始化播放线程，播放器
	 * @return
	 */
	public boolean initPlayback() {
		isPlaying = false;
		stopped = false;

		// The merge thread starts even if the track fails, but then stays idle, because play needs
		// a usable track before it sets isPlaying.
		boolean create = createAudioTrack();
		startMergeThread();

		return create;
	}

	private void startMergeThread() {
		mergeThread = new Thread(new MergeThread(), "mergeThread");
		mergeThread.start();
	}

	private boolean createAudioTrack() {
		// sampleRate is -1 until prepare, so no track can exist before it.
		if (sampleRate > 0) {
			audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize,
					AudioTrack.MODE_STREAM);
			if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return if player is playing
	 */
	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * 播放
	 */
	public void play() {
		AudioEngineInitializer.log("SongStudioConsumer", "ffthread start");
		if ((audioTrack != null) && (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED)) {
			audioTrack.play();
			isPlaying = true;
			paused = false;
		}
	}

	/**
	 * 暂停
	 */
	public void pause() {
		if ((audioTrack != null) && (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED)) {
			audioTrack.pause();
			isPlaying = false;
			paused = true;
		}
	}

	/**
	 * 停止
	 */
	public void stop() {
		AudioEngineInitializer.log("SongStudioConsumer", "ffthread stop");
		// A second stop, or one made before any track exists, does nothing.
		if (stopped || audioTrack == null) {
			return;
		}
		if ((audioTrack != null) && (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED)) {
			audioTrack.stop();
		}
		stopped = true;
		isPlaying = false;
		paused = false;
		// Joining before release makes sure the merge thread has finished writing to the track
		// before the track is freed.
		try {
			if (mergeThread != null) {
				mergeThread.join();
				mergeThread = null;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if ((audioTrack != null) && (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED)) {
			audioTrack.release();
		}

		clearReferences();
	}

	private void clearReferences() {
		mergeThread = null;
		audioTrack = null;
	}

	/**
	 * 析构
	 */
	public void destroy() {
		AudioEngineInitializer.log("SongStudioConsumer", "ffthread release");
		merger.destroy();
	}

	/**
	 * set audio effect(optional)
	 * @param audioEffect
	 */
	public void setAudioEffect(int audioEffect) {
		merger.setAudioEffect(audioEffect);
	}

	/**
	 * 设置人声音量
	 * @param volume
	 */
	public void setVocalVolume(float volume) {
		merger.setAudioVolume(volume);
	}

	/**
	 * 设置伴奏音量
	 * @param volume
	 */
	public void setAccompanyVolume(float volume) {
		merger.setAccompanyVolume(volume);
	}

	/**
	 * @return total duration time
	 */
	public int getDurationMs() {
		return durationMs;
	}

	/**
	 * seek to position
	 * @param positionMs: seek to position(ms)
	 */
	public void seekToPosition(long positionMs) {
		AudioEngineInitializer.log("SongStudioConsumer", "ffthread seekToPosition, position : " + positionMs);
		// Teardown first ends the old thread, whose exit calls stopReadSamples and resets
		// seekBaseMs to 0; only then is the merger seeked and its base stored, so the new base is
		// not overwritten. isPlaying survives stopAudioTrack, so a playing player resumes.
		if (sampleRate >= 0) {
			stopAudioTrack();
			createAudioTrack();
			seekBaseMs = merger.seekTo((int) positionMs);
			stopped = false;
			startMergeThread();
			if (isPlaying) {
				play();
			}
		}
	}

	/**
	 * stop and merge
	 */
	public void stopAndMerge() {
		stop();
		merger.mergeMusic();
	}

	/**
	 * Same teardown as stop, but keeps isPlaying and the references, for use by a seek.
	 */
	private void stopAudioTrack() {
		if ((audioTrack != null) && (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED)) {
			audioTrack.stop();
		}
		stopped = true;

		try {
			if (mergeThread != null) {
				mergeThread.join();
				mergeThread = null;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if ((audioTrack != null) && (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED)) {
			audioTrack.release();
		}
	}

	/**
	 * 设置调整时长
	 * @param offset
	 */
	public void setVocalOffset(float offset) {
		// Truncated toward zero for position reports, e.g. 120.7 becomes 120; the merger gets the
		// exact float.
		offsetMs = (int)offset;
		merger.moveAudioTrack(offset);
	}

	/**
	 * @return current position
	 */
	public int getPlaybackPositionMs() {
		int positionMs = 0;
		try {
			if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
				// Frames played times 1000 over the rate, in long to avoid int overflow: 96000
				// frames at 48000 Hz gives 2000 ms, plus a seek base of 10000 gives 12000, plus
				// offsetMs. If the track call throws, 0 is returned.
				positionMs = (int)(audioTrack.getPlaybackHeadPosition() * 1000L / sampleRate);
				positionMs += seekBaseMs;
				positionMs += offsetMs;
			}
		} catch (Throwable e) {
		}

		return positionMs;
	}

	/**
	 * @return merger progress
	 */
	public int getMergeProgress() {
		return merger.getMergeProgress();
	}

	/**
	 * Pulls mixed samples from the merger and writes them to the track until stopped or the merger
	 * runs out, reporting status to the listener on every pass.
	 */
	class MergeThread implements Runnable {

		private short[] samples;

		@Override
		public void run() {
			int totalSampleCount = 0;
			AudioEngineInitializer.log("SongStudioConsumer", "ffthread in MergeThread");
			try {
				samples = new short[bufferSize];
				while (true) {
					if (stopped) {
						break;
					}

					// Reported on every pass, so also about every 50 ms while paused; the listener
					// runs on this thread.
					if (statusListener != null) {
						statusListener.onPlaying(getPlaybackPositionMs(), getDurationMs(), isPlaying);
					}

					if (!isPlaying) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					int sampleCount = merger.readSamples(samples);
					// readSamples may return after a stop or seek began, so its data is dropped
					// then.
					if (stopped) {
						break;
					}
					// -2 means no data is ready yet: wait 10 ms and try again; any other negative
					// count ends the loop.
					if (sampleCount == -2) {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					if (sampleCount < 0) {
						break;
					}
					totalSampleCount += sampleCount;
					// 播放器不可用时丢弃本次数据，继续读取
					if ((audioTrack != null) && (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED)) {
						audioTrack.write(samples, 0, sampleCount);
					}
				}
				// Completion is reported only when the merger ran out, not when stop or a seek
				// ended the loop.
				if (!stopped) {
					if (statusListener != null) {
						statusListener.onCompletion();
					}
				}
				merger.stopReadSamples();
				seekBaseMs = 0;
			} catch (Error e) {
				e.printStackTrace();
			}
			samples = null;
			AudioEngineInitializer.log("SongStudioConsumer", "ffthread out MergeThread, totalSampleCount = " + totalSampleCount);
		}
	}

	/**
	 * Callbacks arrive on the merge thread, not on the caller's thread.
	 */
	public interface PlayerStatusListener {
		void onPlaying(int currentPosition, int duration, boolean playing);
		void onCompletion();
		void onError(int type);
	}
}
