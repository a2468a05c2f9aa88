/*
 * Plays an item by pulling its bytes through a buffer loader into a native decoder and streaming
 * the decoded PCM into an Android AudioTrack. The work is driven by run() on a caller's thread.
 * The run loop is a state machine, and other threads change its state through play, pause, seek
 * and release under mStateLock. Loader callbacks update mBufferState, which gates opening the
 * input and detects the end of the stream. Call startLoadBuffer so that OPEN can see the buffer
 * become ready; release only requests CLOSE, and the loop frees everything before onExit.
 */
package com.selvanix.core.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;

import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
class PlayerImpl implements Runnable {

    /**
     * Codes passed to PlayRunnableListener.onError, one for each point where the loop or the
     * buffer can fail.
     */
    public static final int ERROR_OPEN_INPUT_FAIlED = 0x4001;
    public static final int ERROR_DATA_EXCEPTION = 0x4002;
    public static final int ERROR_DECODER_INIT_FAILED = 0x4003;
    public static final int ERROR_BUFFER_LOAD_FAILED = 0x4004;
    public static final int ERROR_AUDIOTRACK_NOT_INITIALIZED = 0x4005;


    /**
     * mPlayState is read and written only under mStateLock.
     */
    private static final int PLAY_STATE_NONE = 0;
    private static final int PLAY_STATE_OPEN = 1;
    private static final int PLAY_STATE_PLAY = 2;
    private static final int PLAY_STATE_PAUSE = 3;
    private static final int PLAY_STATE_CLOSE = 4;
    private static final int PLAY_STATE_EXIT = 5;

    private int mPlayState = PLAY_STATE_NONE;

    /**
     * Set by the loader callbacks. READY lets OPEN try the decoder, and COMPLETE also makes a
     * short decode mean end of stream. ERROR keeps OPEN from succeeding, so it waits out its
     * timeout.
     */
    private static final int BUFFER_STATE_NONE = 0;
    private static final int BUFFER_STATE_READY = 1;
    private static final int BUFFER_STATE_COMPLETE = 2;
    private static final int BUFFER_STATE_ERROR = 3;
    private int mBufferState = BUFFER_STATE_NONE;


    private FFMPEGDecoder mDecoder;
    /**
     * Native decoder handle passed to every decoder call; 0 means none.
     */
    private int mDecoderMgrPoint = 0;

    /**
     * 1 means the input opened. A value of -1, whether initial or returned by the decoder, keeps
     * OPEN retrying, and any other value closes at once.
     */
    private int mOpenResult = -1;
    private int mSamplerate = 0;
    private int mChannels = 0;

    private AudioTrack mAudioTrack;
    private PCMFliter mFliter;

    private final BufferLoader mBufferLoader;

    private PlayRunnableListener mListener;

    /**
     * Seek percentage (1 to 99) that the decoder could not reach yet; 0 means none is pending.
     */
    private int overrideSeek =0 ;


    private static AtomicInteger playerId = new AtomicInteger(0);

    /**
     * A static counter gives each instance its own log tag, e.g. PlayRunnable1, PlayRunnable2.
     */
    private final String TAG = "PlayRunnable" + playerId.incrementAndGet();

    private AtomicBoolean mRunningFlag = new AtomicBoolean(true);
    private final Object mStateLock = new Object();

    /**
     * Milliseconds left for waiting, spent in 30 ms steps by OPEN and by playDecodedBuf.
     */
    private int mTimeOutRemain = 0;
    private static final int RETRY_INTERVAL = 30; //延迟30毫秒重试
    //PCM buffer size
    private byte[] mBuffer = new byte[512 * 1024];
    /**
     * AudioTrack minimum size in bytes; playDecodedBuf asks the decoder for twice this and writes
     * only chunks at least this large.
     */
    private int mAudioMinBufSize = 0;

    /**
     * Kept so that a track created later by initAudioTrack gets the volume already set through
     * setVolume.
     */
    private float mVolume = AudioTrack.getMaxVolume();


    public PlayerImpl(PlayableItem playable) {
    	setPlayState(PLAY_STATE_NONE);

        mBufferLoader = playable.createBufferLoader();
        // Without a loader the loop never runs, so run() goes straight to EXIT and onExit.
        mRunningFlag.set(mBufferLoader != null);

        if (mBufferLoader != null) {
            mTimeOutRemain = mBufferLoader.getTimeOut();
            setBufferListener();
        }
    }

    public void startLoadBuffer() {
        if (mBufferLoader != null) {
            mBufferLoader.start();
        }
    }
    
    public void setVolume(float volume) {
		this.mVolume = volume;
		if (mAudioTrack != null) {
			mAudioTrack.setStereoVolume(volume, volume);
		}
	}

    public void stopLoadBuffer() {
        if (mBufferLoader != null) {
            mBufferLoader.stop();
        }
    }

    public void setListener(PlayRunnableListener listener) {
        this.mListener = listener;
    }

    public void setPCMFliter(PCMFliter fliter) {
        this.mFliter = fliter;
    }

    public void run() {
        while (mRunningFlag.get()) {
            switch (getPlayState()) {
                case PLAY_STATE_NONE:
                    // NONE creates the decoder; a zero handle closes the player with
                    // ERROR_DECODER_INIT_FAILED.
                    if (setDecoder()) {
                        setPlayState(PLAY_STATE_OPEN);
                    } else {
                        setPlayState(PLAY_STATE_CLOSE);
                        if (mListener != null) {
                            mListener.onError(ERROR_DECODER_INIT_FAILED);
                        }
                    }
                    break;
                case PLAY_STATE_OPEN:
                    // Short-circuit: while the buffer is not ready, openInput is not called and
                    // mOpenResult keeps its last value, so the initial -1 keeps the wait going.
                    // For example, a 3000 ms timeout allows about 100 waits before the player
                    // closes.
                    if (!isBufferReady() || 1 != (mOpenResult = openInput(mBufferLoader.getCacheFile()))) {
                        if (mTimeOutRemain > 0 && mOpenResult == -1) {
                            try {
                                Thread.sleep(RETRY_INTERVAL);
                                mTimeOutRemain -= RETRY_INTERVAL;
                                continue;
                            } catch (InterruptedException e) {
                                // An interrupt skips the decrement and falls through to break, so
                                // the state stays OPEN and the next pass retries.
                                LogTrack.warningWithTag(TAG, e.getMessage());
                            }
                        } else {
                            LogTrack.infoWithTag(TAG, "open input failed");
                            setPlayState(PLAY_STATE_CLOSE);
                            if (mListener != null)
                                mListener.onError(ERROR_OPEN_INPUT_FAIlED);
                        }
                        break;
                    }
                    // Playback gets a fresh waiting budget once the open has used part of the old
                    // one.
                    mTimeOutRemain = mBufferLoader.getTimeOut();
                    if (initAudioTrack()) {
                        boolean prepared;
                        // The track setup above runs unlocked, so play or release may have changed
                        // the state meanwhile. PLAY and onPrepared follow only if the state is
                        // still OPEN.
                        synchronized (mStateLock) {
                            prepared = mPlayState == PLAY_STATE_OPEN;
                            if (prepared) {
                                setPlayState(PLAY_STATE_PLAY);
                            }
                        }
                        if (prepared && mListener != null)
                            mListener.onPrepared();
                    } else {
                        setPlayState(PLAY_STATE_CLOSE);
                        if (mListener != null)
                            mListener.onError(ERROR_AUDIOTRACK_NOT_INITIALIZED);
                    }
                    break;
                case PLAY_STATE_PLAY:
                    // false comes from a missing decoder, buffer or track, or from the end of the
                    // stream.
                    if (!playDecodedBuf()) {
                        setPlayState(PLAY_STATE_CLOSE);
                    }
                    break;
                case PLAY_STATE_PAUSE:
                    // The track is paused again on each pass until play or release changes the
                    // state.
                    pauseAudioTrack();
                    break;
                case PLAY_STATE_CLOSE:
                    audioRelease();
                    mRunningFlag.set(false);
                    break;
            }
        }

        // Reached after CLOSE, and also when the loop never ran because there was no loader.
        setPlayState(PLAY_STATE_EXIT);

        if (mListener != null) {
            mListener.onExit();
        }
        mBuffer = null; //buffer需要清空
    }

    public void play() {
        // Also allowed from OPEN once the track exists; moving to PLAY there before the loop's
        // check means onPrepared is skipped.
        if (isPlayReady()) {
        	setPlayState(PLAY_STATE_PLAY);
        } else {
            LogTrack.errorWithTag(TAG, "play failed , PlayState not Ready");
        }
    }

    public void pause() {
        if (isPlayReady()) {
            setPlayState(PLAY_STATE_PAUSE);
        } else {
            LogTrack.infoWithTag(TAG, "pause failed , PlayState not Ready");
        }
    }

    public int getSampleRate() {
        return mSamplerate;
    }

    public int getChannels() {
        return mChannels;
    }

    public long getBufferedPosition() {
        return mBufferLoader != null ? mBufferLoader.getBufferedPosition() : 0l;
    }

    public int getPlayPosition() {
        // While a seek is pending, the position is that percentage of the duration, e.g. 40 of
        // 200000 gives 80000.
        if (isProgressValid(overrideSeek)) {
            return (int) (overrideSeek / 100.0f * getDuration());
        }
        return mDecoder != null ? mDecoder.getCurrentDecodePosition(mDecoderMgrPoint) : 0;

    }

    public int getDuration() {
        return mDecoder != null ? mDecoder.getDuration(mDecoderMgrPoint) : 0;
    }

    public boolean isPlaying() {
        return PLAY_STATE_PLAY == getPlayState() && mAudioTrack != null && mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    /**
     * @param position [0 - 100], if 0 or <b>100</b>, just ignore it
     */
    public void seek(int position) {
        // Works only after a successful open. If the decoder refuses a target in 1..99, the target
        // is kept and playback pauses until onProgress sees enough data; 0 and 100 are not kept.
        if (mDecoder != null && mOpenResult == 1) {
            if (!mDecoder.seek(mDecoderMgrPoint, position) && isProgressValid(position)) {
                LogTrack.infoAlt("set override seek & pause" + position);
                overrideSeek = position;
                pause();
            }
        }
    }

    private boolean isProgressValid(int progress) {
        return progress > 0 && progress < 100;
    }

    /**
     * Only moves to CLOSE; the decoder, track, filter and loader are freed by the run loop in
     * audioRelease.
     */
    public void release() {
    	setPlayState(PLAY_STATE_CLOSE);
        // Without a buffer loader the run loop never works, so the filter is freed here.
        if (mBufferLoader == null && mFliter != null) {
            mFliter.release();
        }
    }

    /**
     * Runs on the loop thread in CLOSE and frees, in order, the track, the decoder handle (reset
     * to 0), the loader, the filter and the PCM buffer.
     */
    private void audioRelease() {
        LogTrack.infoWithTag(TAG, "audioRelease");
        releaseAudioTrack();

        if (mDecoder != null) {
            mDecoder.release(mDecoderMgrPoint);
            mDecoderMgrPoint = 0;
        }

        if (mBufferLoader != null) {
            mBufferLoader.release();
        }

        if (mFliter != null) {
            mFliter.release();
        }
        
        mBuffer = null;
    }

    private boolean isBufferOver() {
        return mBufferState == BUFFER_STATE_COMPLETE;
    }

    private boolean isBufferReady() {
        // COMPLETE counts as ready too, so a download that finishes before READY still lets OPEN
        // go ahead.
        return mBufferState == BUFFER_STATE_READY || mBufferState == BUFFER_STATE_COMPLETE;
    }

    private void setBufferListener() {
        if (mBufferLoader != null) {
            mBufferLoader.setBufferListener(new BufferListener() {
                @Override
                public void onProgress(int total, int current) {
                    // Integer percentage: total 2000 and current 900 give 45, which meets a target
                    // of 40, so the player seeks, clears the target and plays.
                    if(overrideSeek > 0 && current*100/total >= overrideSeek) {
                        //seek by overrideSeek
                        LogTrack.warning("override seek now & play "+ overrideSeek);

                        seek(overrideSeek);
                        overrideSeek = 0;
                        play();
                        return;
                    }
                }

                @Override
                public void onReady() {
                    LogTrack.infoWithTag(TAG, "Buffer onReady");
                    mBufferState = BUFFER_STATE_READY;
                }

                @Override
                public void onDownloadComplete() {
                    LogTrack.infoWithTag(TAG, "Buffer onDownloadComplete");
                    mBufferState = BUFFER_STATE_COMPLETE;
                    if (mListener != null) {
                        mListener.onDownloadComplete();
                    }
                }

                @Override
                public void onError(int code) {
                    LogTrack.infoWithTag(TAG, "Buffer onError");
                    // The listener hears of the failure at once; a player still in OPEN then
                    // closes when its timeout runs out.
                    mBufferState = BUFFER_STATE_ERROR;
                    if (mListener != null) {
                        mListener.onError(ERROR_BUFFER_LOAD_FAILED);
                    }
                }
            });
        }
    }

    private int getPlayState() {
        int state = 0;
        synchronized (mStateLock) {
            state = mPlayState;
        }
        return state;
    }

    private void setPlayState(int state) {
    	synchronized (mStateLock) {
            this.mPlayState = state;
        }
    	// The state name is logged outside the lock; an unknown value logs only the prefix.
    	String s = "set state to --> ";
		switch (state) {
		case PLAY_STATE_NONE:
			s += "PLAY_STATE_NONE";
			break;
		case PLAY_STATE_OPEN:
			s += "PLAY_STATE_OPEN";
			break;
		case PLAY_STATE_PLAY:
			s += "PLAY_STATE_PLAY";
			break;
		case PLAY_STATE_PAUSE:
			s += "PLAY_STATE_PAUSE";
			break;
		case PLAY_STATE_CLOSE:
			s += "PLAY_STATE_CLOSE";
			break;
		case PLAY_STATE_EXIT:
			s += "PLAY_STATE_EXIT";
			break;
		default:
			break;
		}
		LogTrack.infoWithTag(TAG, s);
    	
    }
    
    private boolean setDecoder() {
        mDecoder = new FFMPEGDecoder();
        mDecoderMgrPoint = mDecoder.initDecoder();
        return mDecoderMgrPoint != 0;
    }

    private boolean playDecodedBuf() {
        boolean needSleep = false;
        // Reports ERROR_DATA_EXCEPTION and returns false, so the loop closes; this also covers a
        // buffer already cleared by audioRelease.
        if (mDecoder == null || mBuffer == null || mAudioTrack == null) {
            LogTrack.infoWithTag(TAG, "load mBuffer failed decoder:" + (mDecoder == null) +
                    "mBuffer:" + (mBuffer == null) + "mAudioTrack:" + (mAudioTrack == null));
            if (mListener != null) {
                mListener.onError(ERROR_DATA_EXCEPTION);
            }
            return needSleep;
        }
        // Restarts a track left stopped or paused, e.g. after a pass through PAUSE followed by
        // play().
        if( mAudioTrack.getPlayState()==AudioTrack.PLAYSTATE_STOPPED||mAudioTrack.getPlayState()==AudioTrack.PLAYSTATE_PAUSED){
        	mAudioTrack.play();
        }
        // Asks for at most twice the minimum size, e.g. 7056 bytes for a minimum of 3528; the
        // result is the number of bytes decoded.
        int bufferSize = mDecoder.getDecodedBuf(mDecoderMgrPoint, mBuffer, mAudioMinBufSize * 2);
        if (bufferSize >= mAudioMinBufSize) {
            // Only bufferSize bytes of the filter's output are written, so the array it returns
            // must hold at least that many.
            byte[] buffer = mFliter == null ? mBuffer : mFliter.fliter(mBuffer, bufferSize);
            mAudioTrack.write(buffer, 0, bufferSize);
            if (mListener != null) {
                mListener.onPlayProgressChange();
            }
        } else {
            // A short read after the download has finished is taken as the end: the track stops,
            // onPlayComplete fires, and false closes the loop.
            if (isBufferOver()) {
                LogTrack.infoWithTag(TAG, "buf end, get last bufSize is " + bufferSize);
                mAudioTrack.stop();
                if (mListener != null) {
                    mListener.onPlayComplete();
                }
                return needSleep;
            } else if (mTimeOutRemain > 0) {
                try {
                    Thread.sleep(RETRY_INTERVAL);
                    mTimeOutRemain -= RETRY_INTERVAL;
                } catch (InterruptedException e) {
                    LogTrack.warningWithTag(TAG, e.getMessage());
                }
            }
        }

        // Keeps the state in PLAY, including a short read that is still waiting for data.
        return true;
    }
    
    private int openInput(File cachedFile) {
        if (mDecoder != null && cachedFile != null && !TextUtils.isEmpty(cachedFile.getAbsolutePath())) {
            return mDecoder.openInput(mDecoderMgrPoint, cachedFile.getAbsolutePath(), mBufferLoader.getStartPosition());
        }
        // -2 means no decoder, no file or an empty path, and OPEN closes on it.
        return -2;
    }

    private boolean initAudioTrack() {
        mSamplerate = mDecoder.getSamplerate(mDecoderMgrPoint);
        mChannels = mDecoder.getChannel(mDecoderMgrPoint);
        if (mFliter != null) {
            mFliter.setup(mSamplerate, mChannels);
        }
        int audioFormat;

        // Maps the decoder's sample size in bits to an encoding; any value other than 8 falls back
        // to 16-bit.
        switch (mDecoder.getAudioFormat(mDecoderMgrPoint))	{
            case 16:	//16bit
                audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                break;
            case  8:	//8bit
                audioFormat = AudioFormat.ENCODING_PCM_8BIT;
                break;
            default:
                audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        }
        
        // One channel means mono; any other count, including 0, plays as stereo.
        int channelInfo = (mChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO);

        // A negative error code from getMinBufferSize makes the track size negative, so the
        // constructor throws and the catch below returns false.
        mAudioMinBufSize = AudioTrack.getMinBufferSize(	mSamplerate, channelInfo, audioFormat);
        int sampleSize = mAudioMinBufSize;
        
        try {
            // The track buffer holds six minimum buffers, e.g. 3528 × 6 = 21168 bytes, in stream
            // mode so that playDecodedBuf can feed it with write.
            mAudioTrack = new AudioTrack( AudioManager.STREAM_MUSIC, mSamplerate,
                    (mChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO),
                    audioFormat == AudioFormat.ENCODING_PCM_16BIT ?
                            AudioFormat.ENCODING_PCM_16BIT : (audioFormat == AudioFormat.ENCODING_PCM_8BIT ?
                            AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT),
                    sampleSize * 6, AudioTrack.MODE_STREAM);  //buffer is six times the minimum size
			mAudioTrack.setStereoVolume(mVolume, mVolume);
        } catch (IllegalArgumentException e) {
            LogTrack.warningWithTag(TAG, e.getMessage());
            return false;
        }
        // Construction can succeed and still leave the track uninitialized, so only
        // STATE_INITIALIZED counts as success.
        return mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED;
    }

    private void releaseAudioTrack() {
        if (mAudioTrack != null) {
            mAudioTrack.release();
        }
    }

    private void pauseAudioTrack() {
        if (mAudioTrack != null) {
            mAudioTrack.pause();
        }
    }

    private boolean isPlayReady() {
        // Calls made before the track exists or after CLOSE are only logged.
        return mAudioTrack != null
                && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED
                && (PLAY_STATE_OPEN == getPlayState()
                || PLAY_STATE_PAUSE == getPlayState()
                || PLAY_STATE_PLAY == getPlayState());
    }


    public interface PlayRunnableListener {
        void onExit();

        void onPrepared();

        void onError(int code);

        void onPlayComplete();

        void onDownloadComplete();

        void onPlayProgressChange();
    }
}
