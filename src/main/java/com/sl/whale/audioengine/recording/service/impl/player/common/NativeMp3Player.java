/*
 * Call order is setDataSource, then prepare, then start; stop tears everything down and may be
 * called at any point. setDataSource stops earlier playback and reads the format. prepare opens
 * the decoder and starts a play thread that sleeps in 20 ms steps until start sets playing. The
 * thread writes decoded 16-bit samples to the track and counts them in writtenSamples, from which
 * the position is worked out. Two volatile flags link the threads: playing pauses the loop and
 * stopped ends it. End of data sets both flags and calls the completion listener on the play
 * thread.
 */
package com.sl.whale.audioengine.recording.service.impl.player.common;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.sl.whale.audioengine.AudioEngineInitializer;
import com.sl.whale.audioengine.AudioEngineManager;
import com.sl.whale.audioengine.recording.service.MusicSourceFlag;
import com.sl.whale.audioengine.recording.service.PlayerService;

import java.io.File;

/**
 * Plays an accompaniment (and optionally the original song beside it) decoded by the native
 * MusicDecoder through an AudioTrack on its own thread. The decoder's meta array holds
 * {sample rate, bit rate, channel count, duration in ms, position in ms}. The native libraries
 * are only needed once a source is set.
 */
public class NativeMp3Player {
    private static final String TAG = "NativeMp3Player";
    /**
     * Read only when prepare builds the AudioTrack, so it must be set before prepare to take
     * effect.
     */
    private int streamType = AudioManager.STREAM_MUSIC;
    private PlayerService.OnCompletionListener completionListener;
    private MusicDecoder decoder;
    private AudioTrack audioTrack;
    private Thread playThread;
    private volatile boolean playing = false;
    private volatile boolean stopped = true;
    private String path;
    private String backPath;
    private long startOffsetTimeMills;
    private int sampleRate;
    private int channels;
    private int durationMills;
    /**
     * Counts shorts across all channels, not frames; prepare resets it to 0.
     */
    private volatile long writtenSamples;
    /**
     * True between a successful prepare and the next stop, so the decoder is closed at most once
     * per open.
     */
    private boolean opened = false;

    public void setAudioStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setOnCompletionListener(PlayerService.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public boolean setDataSource(String path, long startOffsetTimeMills) {
        return setDataSource(path, null, startOffsetTimeMills);
    }

    /**
     * @return false when the file is missing or the decoder cannot read its format
     */
    public boolean setDataSource(String path, String backPath, long startOffsetTimeMills) {
        // A missing file returns false before stop(), so current playback goes on untouched.
        if (path == null || !new File(path).exists()) {
            return false;
        }
        stop();
        decoder = AudioEngineManager.getInstance().getMusicDecoder();
        int[] meta = new int[5];
        // An empty backPath is treated like null: only the accompaniment is decoded.
        boolean withOriginal = backPath != null && backPath.length() > 0;
        int result = withOriginal ? decoder.fetchMusicMetaWithOriginal(path, backPath, meta)
                : decoder.fetchMusicMeta(path, meta);
        if (result < 0) {
            AudioEngineInitializer.logError(TAG, "no music meta for " + path);
            return false;
        }
        this.path = path;
        this.backPath = withOriginal ? backPath : null;
        this.startOffsetTimeMills = startOffsetTimeMills;
        // A reported rate of 0 or less falls back to 44100, and every channel count except 1 is
        // played as stereo. For example, meta[2] of 6 gives 2.
        sampleRate = meta[0] > 0 ? meta[0] : 44100;
        channels = meta[2] == 1 ? 1 : 2;
        durationMills = meta[3];
        return true;
    }

    /**
     * Opens the decoder at the start offset and builds the track; start() plays it.
     */
    public void prepare() {
        // Does nothing unless setDataSource got as far as reading the format.
        if (decoder == null || path == null) {
            return;
        }
        // The offset is cut to int for the decoder; offsets beyond about 24 days would overflow.
        int offset = (int) startOffsetTimeMills;
        float[] gainFactor = new float[]{1.0f};
        if (backPath != null) {
            // the music volume of this form is a percentage
            decoder.openSourceWithOriginal(path, backPath, 1.0f, offset, offset, 100, gainFactor);
        } else {
            decoder.openSource(path, 1.0f, offset, offset, offset, gainFactor);
        }
        opened = true;
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        // getMinBufferSize is in bytes. The track gets at least 4096 bytes, and each read chunk is
        // half that many shorts but at least 2048. For example, a minimum of 14144 bytes gives a
        // 14144-byte track and 7072-short chunks.
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(bufferSize, 4096), AudioTrack.MODE_STREAM);
        writtenSamples = 0;
        stopped = false;
        // The thread starts now but writes nothing until start() sets playing.
        playThread = new Thread(new PlayRunnable(Math.max(bufferSize / 2, 2048)), "NativeMp3Player");
        playThread.start();
    }

    public int getAccompanySampleRate() {
        if (decoder == null) {
            throw new IllegalStateException("no data source");
        }
        return sampleRate;
    }

    public int getDurationMills() {
        return durationMills;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        // Calling start before prepare throws; NativeAudioPlayer catches this.
        if (audioTrack == null) {
            throw new IllegalStateException("not prepared");
        }
        audioTrack.play();
        playing = true;
    }

    public void stop() {
        // Both flags are cleared before the join so the loop ends at its next check and the join
        // can return.
        playing = false;
        stopped = true;
        // the completion listener may stop from the play thread itself, which must not join itself
        if (playThread != null && playThread != Thread.currentThread()) {
            try {
                playThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            playThread = null;
        }
        // The track is released only after the loop has ended. It is either joined above, or stop
        // is running on the play thread from the completion listener, which breaks out right
        // after.
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        // Before any prepare, or when stopping twice, no decoder is closed.
        if (opened) {
            decoder.close();
            opened = false;
        }
    }

    public void setMusicSourceFlag(MusicSourceFlag musicSourceFlag) {
        if (decoder != null) {
            decoder.applyMusicSourceFlag(musicSourceFlag);
        }
    }

    /**
     * Start offset plus the time of the samples handed to the track.
     */
    public int getCurrentTimeMills() {
        if (sampleRate <= 0) {
            return 0;
        }
        // Example: offset 500 ms, 44100 Hz stereo, 88200 shorts written gives 500 +
        // 88200·1000/88200 = 1500 ms. This measures what was handed to the track, which can run
        // ahead of what is heard.
        return (int) (startOffsetTimeMills + writtenSamples * 1000L / ((long) sampleRate * channels));
    }

    public void setVolume(float accompanyVolume, float originalVolume) {
        if (decoder != null) {
            decoder.applyVolume(accompanyVolume, originalVolume);
        }
    }

    private class PlayRunnable implements Runnable {
        private final short[] samples;

        PlayRunnable(int size) {
            samples = new short[size];
        }

        @Override
        public void run() {
            int[] meta = new int[5];
            // While paused the loop polls every 20 ms. An interrupt during that sleep ends the
            // thread without calling the listener.
            while (!stopped) {
                if (!playing) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                // count is the number of shorts placed in samples; the meta the decoder fills is
                // not used here.
                int count = decoder.read(samples, meta);
                // Zero or a negative count ends playback: both flags drop and the listener runs
                // once on this thread. The track and decoder stay open until stop() is called.
                if (count <= 0) {
                    playing = false;
                    stopped = true;
                    if (completionListener != null) {
                        completionListener.onCompletion();
                    }
                    break;
                }
                audioTrack.write(samples, 0, count);
                writtenSamples += count;
            }
        }
    }
}
