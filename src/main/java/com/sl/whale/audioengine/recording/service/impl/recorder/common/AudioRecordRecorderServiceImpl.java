/*
 * Records from the microphone through a process-wide single instance. Order of use is initMetaData
 * to build an AudioRecord, start to begin capture and spawn the read thread, stop to join it and
 * release the recorder. After stop, initMetaData must run again before the next start. The read
 * thread shares three things with other callers: started, which ends its loop; recordVolume, which
 * it updates after every buffer; and recordProcessor, which initAudioRecorderProcessor and
 * destroyAudioRecorderProcessor set and clear independently of capture.
 */
package com.sl.whale.audioengine.recording.service.impl.recorder.common;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.sl.whale.audioengine.AudioEngineInitializer;
import com.sl.whale.audioengine.AudioEngineManager;
import com.sl.whale.audioengine.recording.exception.AudioConfigurationException;
import com.sl.whale.audioengine.recording.exception.StartRecordingException;
import com.sl.whale.audioengine.recording.service.RecorderService;

/**
 * Recorder of the platform implementation: mono 16-bit PCM from AudioRecord, read on its own
 * thread and pushed to the native record processor. In-ear monitoring is not available here.
 */
public class AudioRecordRecorderServiceImpl implements RecorderService {
    private static final String TAG = "AudioRecordRecorderService";
    private static final int SAMPLE_RATE = 44100;

    private AudioRecord audioRecord;
    private int bufferSize;
    private NativeRecordProcessor recordProcessor;
    private Thread recordThread;
    private volatile boolean started = false;
    /**
     * -100 stands for silence; it is also the value before the first buffer is read.
     */
    private volatile int recordVolume = -100;

    private AudioRecordRecorderServiceImpl() {
    }

    private static class InstanceHolder {
        /**
         * The holder class is loaded on first getInstance(), and JVM class initialisation creates
         * the instance exactly once.
         */
        private static final AudioRecordRecorderServiceImpl INSTANCE = new AudioRecordRecorderServiceImpl();
    }

    public static AudioRecordRecorderServiceImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void initMetaData() throws AudioConfigurationException {
        // Any earlier recorder is released so repeated calls do not hold two microphone sessions.
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        try {
            bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (Exception e) {
            AudioEngineInitializer.logError(TAG, "create AudioRecord failed: " + e);
        }
        // getMinBufferSize returns a negative error code for unsupported settings, and a failed
        // constructor leaves audioRecord null or uninitialised. Every such case ends in
        // AudioConfigurationException.
        if (bufferSize <= 0 || audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new AudioConfigurationException();
        }
    }

    @Override
    public void start() throws StartRecordingException {
        // A second start while recording is ignored.
        if (started) {
            return;
        }
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new StartRecordingException();
        }
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            throw new StartRecordingException();
        }
        started = true;
        recordThread = new Thread(new RecordRunnable(), "AudioRecordRecorder");
        recordThread.start();
    }

    @Override
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        try {
            // The loop sees started false only after its current blocking read returns, so the
            // join waits at most about one buffer.
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recordThread = null;
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            AudioEngineInitializer.logError(TAG, "stop failed: " + e);
        }
        // Released and nulled even if stop() threw, so initMetaData is required before recording
        // again.
        audioRecord.release();
        audioRecord = null;
    }

    @Override
    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    @Override
    public int getAudioBufferSize() {
        return bufferSize;
    }

    /**
     * Level of the last buffer in dB below full scale (0 is loudest).
     */
    @Override
    public int getRecordVolume() {
        return recordVolume;
    }

    @Override
    public boolean isStart() {
        return started;
    }

    @Override
    public void enableInEarMonitoring(boolean inEarMonitoring) {
    }

    @Override
    public boolean initAudioRecorderProcessor() {
        try {
            recordProcessor = AudioEngineManager.getInstance().getRecordProcessor();
            // Any Throwable, including a missing native library, leaves the processor null and
            // returns false. Recording still works without it; buffers are just not pushed.
            recordProcessor.open(1);
            return true;
        } catch (Throwable t) {
            AudioEngineInitializer.logError(TAG, "native record processor unavailable: " + t);
            recordProcessor = null;
            return false;
        }
    }

    @Override
    public void destroyAudioRecorderProcessor() {
        if (recordProcessor != null) {
            // Flushed before release so buffered audio is handled before the processor goes away.
            recordProcessor.flush();
            recordProcessor.release();
            recordProcessor = null;
        }
    }

    @Override
    public void setEarphoneVolume(float finalVolume) {
    }

    @Override
    public void setAudioApi(int audioApi) {
    }

    private class RecordRunnable implements Runnable {
        @Override
        public void run() {
            // bufferSize is in bytes, so half of it is the number of 16-bit samples, with at least
            // 1024.
            short[] buffer = new short[Math.max(bufferSize / 2, 1024)];
            while (started) {
                int count = audioRecord.read(buffer, 0, buffer.length);
                // A negative read is an error code; the loop ends but started stays true until
                // stop().
                if (count < 0) {
                    AudioEngineInitializer.logError(TAG, "read failed: " + count);
                    break;
                }
                long sum = 0;
                for (int i = 0; i < count; i++) {
                    // Each square fits in an int (at most 32768² = 2^30), and the sum is kept in a
                    // long.
                    sum += buffer[i] * buffer[i];
                }
                // A zero count gives 0/0.0 = NaN, which fails rms > 0 and yields -100.
                double rms = Math.sqrt(sum / (double) count);
                // Example: rms 3276.8 gives 20·log10(0.1) = -20 dB. The int cast truncates toward
                // zero, so -20.7 becomes -20.
                recordVolume = rms > 0 ? (int) (20 * Math.log10(rms / 32768.0)) : -100;
                // Read once so the null check and the push use the same processor, even if another
                // thread clears the field in between.
                NativeRecordProcessor processor = recordProcessor;
                if (processor != null) {
                    processor.pushAudio(buffer, count);
                }
            }
        }
    }
}
