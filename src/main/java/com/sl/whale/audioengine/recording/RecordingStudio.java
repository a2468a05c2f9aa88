/*
 * Recording without a player: it wraps an IAudioRecorder and a RecordingConsumer. A timer task
 * reports the recorder's duration and level to the callback and ends recording at endTimeMills.
 * ErrorCallback is a Runnable that passes an error code to the listener. As in
 * CommonRecordingStudio, the flags make stopRecord return the previous result when it is not
 * recording.
 */
package com.sl.whale.audioengine.recording;

import com.sl.whale.audioengine.AudioEngineInitializer;
import com.sl.whale.audioengine.audiorecorder.IAudioRecorder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>
 *   description : combine Recorder service with Player Service
 * </pre>
 */
public class RecordingStudio {

    private IAudioRecorder audioRecorder = null;

    //timer
    private Timer timer;
    private TimerTask callbackTask = null;
    private RecordingProgress status;
    protected RecordingStatusCallback callback;
    private RecordingConsumer recordingConsumer;

    /**
     * Package-private so ErrorCallback can read it when it runs.
     */
    RecordingListener listener;
    private long endTimeMills;

    private boolean recording = false;
    private boolean prepared = false;
    private boolean completed = false;

    private int stopResult = 0;


    /**
     * Nulls the recorder after releasing it, so getRecordDuration and getVocalDbLevel return 0
     * afterwards.
     */
    private void releaseRecorder() {
        if (null != audioRecorder) {
            audioRecorder.stop();
            audioRecorder.release();
            audioRecorder = null;
        }
    }

    /**
     * Releases the recorder before taking the consumer's result. Clearing prepared and recording
     * makes a second call return the stored stopResult.
     */
    public int stopRecord() {
        AudioEngineInitializer.logInfo("RecordingStudio", "ffthread stopRecord, mIsRecording : " + recording);
        if (!recording) {
            return stopResult;
        }
        releaseRecorder();

        stopResult = recordingConsumer.stopRecord();

        prepared = false;
        recording = false;

        // cancel timer
        cancelTimers();

        return stopResult;
    }

    public int getRecordDuration() {
        if (null != audioRecorder) {
            return audioRecorder.getDuration();
        }
        return 0;
    }

    /**
     * Uses the same mapping as CommonRecordingStudio: -30 dB gives 0, -15 dB gives 50 and 0 dB
     * gives 100. Negative results are clamped to 0, and the level is 0 while the recorded duration
     * is 0.
     */
    public int getVocalDbLevel() {

        double vocalDbDouble = 0;
        if (null != audioRecorder) {
            vocalDbDouble = audioRecorder.getCurrentDecibel();
        }

        // map vocalDbDouble between [-30, 0] to [0, 100]
        int vocalDbInt = (int) Math.ceil((vocalDbDouble - -30) / 0.3f);


        if (vocalDbInt < 0 || getRecordDuration() == 0) {
            return 0;
        }
        return vocalDbInt;
    }

    private void cancelTimers() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != callbackTask) {
            callbackTask.cancel();
            callbackTask = null;
        }
    }


    public interface RecordingListener {
        void onCompletion();

        void onError(int rc);
    }

    public interface RecordingStatusCallback {
        void onRecording(RecordingProgress status);
    }


    public class RecordingProgress {

        public int playTimeMills;
        public int vocalDbLevel;
    }

    class CallbackTimerTask extends TimerTask {
        @Override
        public void run() {
            // Here the recorder's duration stands in for play time. So endTimeMills is compared
            // with how long recording has run, and the check runs only when a callback is set.
            if (null != callback) {
                int curPlayTime = getRecordDuration();
                status.playTimeMills = curPlayTime;
                status.vocalDbLevel = getVocalDbLevel();
                AudioEngineInitializer.logInfo("RecordingStudio", "ff1thread playTimeMills : " + curPlayTime + ", vocalDbLevel : " + status.vocalDbLevel);
                callback.onRecording(status);

                // be sure we check endTimeMills before use it
                if (endTimeMills > 0 && curPlayTime >= endTimeMills) {
                    if (!completed) {
                        completed = true;
                        stopRecord();
                        if (null != listener) {
                            listener.onCompletion();
                        }
                    }
                }

            }

        }
    }

    /**
     * Reads listener when it runs, not when it is built. A listener set in between receives the
     * error, and a null listener drops it.
     */
    static class ErrorCallback
        implements Runnable
    {

        final RecordingStudio recordingStudio;
        final int result;

        ErrorCallback(RecordingStudio recordingstudio, int i)
        {
            recordingStudio = recordingstudio;
            result = i;
        }

        @Override
        public void run()
        {
            if (recordingStudio.listener != null)
            {
                recordingStudio.listener.onError(result);
            }
        }
    }
}
