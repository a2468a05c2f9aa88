/*
 * A lazily created singleton that acts as both player and recorder service over one OboeRecorder,
 * so accompaniment playback and recording share one native engine. initRecorder must run first;
 * until then calls are skipped or return defaults. Two flags enforce an order of calls.
 * setAudioDataSourceFromPosition prepares once, start runs only when prepared and not yet started,
 * and stop clears both flags, so each new start needs a fresh data-source call.
 */
package com.sl.whale.audioengine.audiorecorder;

import android.content.Context;

import com.sl.whale.audioengine.AudioEngineInitializer;
import com.sl.whale.audioengine.recording.exception.AudioConfigurationException;
import com.sl.whale.audioengine.recording.service.MusicSourceFlag;
import com.sl.whale.audioengine.recording.service.PlayerService;
import com.sl.whale.audioengine.recording.service.RecorderService;

public class OboeService implements PlayerService, RecorderService {
    private OboeRecorder recorder;
    private boolean mIsPrepared = false;
    private boolean mIsStarted = false;
    private int audioApi = 0;
    private OboeService () {

    }
    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM initializes this class, and so creates INSTANCE, only when
         * getInstance first touches it. Class initialization guarantees the creation happens once.
         */
        private static final OboeService INSTANCE = new OboeService();
    }

    public static OboeService getInstance(){
        return OboeService.InstanceHolder.INSTANCE;
    }

    public void initRecorder(Context context) {
        // Only the first context creates the recorder; later calls are ignored.
        if (recorder == null){
            recorder = new OboeRecorder(context);
        }
    }


    @Override
    public void setOnCompletionListener(PlayerService.OnCompletionListener listener) {

    }

    @Override
    public boolean setAudioDataSourceFromPosition(String path, long startOffsetTimeMills) {
        AudioEngineInitializer.info("OboeService", "ffthread setAudioDataSourceFromPosition path : " + path + ", startOffsetTimeMills : " + startOffsetTimeMills);
        // Delegates with an empty original-song path.
        return setAudioDataSourceFromPosition(path, "", startOffsetTimeMills);
    }

    @Override
    public boolean setAudioDataSourceFromPosition(String path, String originalSongPath, long startOffsetTimeMills) {
        AudioEngineInitializer.info("OboeService", "ffthread setAudioDataSourceFromPosition path : " + path + ", originalSongPath : " + originalSongPath +
                ", startOffsetTimeMills : " + startOffsetTimeMills + ", mIsPrepared : " + mIsPrepared);
        if (recorder != null) {
            recorder.setAccompanyFilePath(path, originalSongPath);
        }
        // Reapplies an API chosen through setAudioApi before initRecorder ran; 0 means none was
        // chosen.
        if (recorder != null && audioApi != 0) {
            recorder.native_setAudioApi(audioApi);
        }
        // Prepares only once per stop. After a native prepare returns 0, later calls still update
        // the accompaniment paths but skip prepare and return true.
        if (!mIsPrepared && recorder != null) {
            mIsPrepared = recorder.prepare(startOffsetTimeMills) == 0;
        }
        return mIsPrepared;
    }

    @Override
    public int getAccompanySampleRate() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return mIsStarted;
    }

    @Override
    public void setMusicSourceFlag(MusicSourceFlag flag) {
        if (recorder != null) {
            // The enum's ordinal is sent as the native mode value, so reordering the
            // MusicSourceFlag constants changes what is sent.
            recorder.setAccompanyMode(flag.ordinal());
        }
    }

    @Override
    public int getPlayerCurrentTimeMills() {
        // Playback time is reported as the recorder's recorded duration.
        return recorder != null ? recorder.getDuration() : 0;
    }

    @Override
    public void setVolume(float accompanyVolume, float earPhoneVolume) {

    }

    @Override
    public void setAudioApi(int audioApi) {
        this.audioApi = audioApi;
        if (recorder != null) {
            recorder.native_setAudioApi(audioApi);
        }
    }

    @Override
    public void initMetaData() throws AudioConfigurationException {

    }

    @Override
    public boolean initAudioRecorderProcessor() {
        return true;
    }

    @Override
    public void destroyAudioRecorderProcessor() {

    }

    @Override
    public int getAudioBufferSize() {
        return 0;
    }

    @Override
    public int getRecordVolume() {
        // The decibel level is truncated to an int.
        return recorder != null ? (int)recorder.getCurrentDb() : 0;
    }

    @Override
    public void start() {
        AudioEngineInitializer.info("OboeService", "start mIsPrepared : " + mIsPrepared + ", mIsStarted : " + mIsStarted);
        if (mIsPrepared && !mIsStarted) {
            // A nonzero native start leaves mIsStarted false, so start can be called again while
            // still prepared.
            if (recorder != null && recorder.start() == 0) {
                mIsStarted = true;
            }
        }
    }

    @Override
    public void stop() {
        AudioEngineInitializer.info("OboeService", "stop mIsStarted : " + mIsStarted);
        if (mIsStarted) {
            if (recorder != null) {
                recorder.stop();
            }
            mIsStarted = false;
        }
        // Cleared even if playback never started, which forces a new prepare through
        // setAudioDataSourceFromPosition.
        mIsPrepared = false;
    }

    @Override
    public int getSampleRate() {
        // Returns 48000 when no recorder exists, the same rate OboeRecorder configures for
        // recording files.
        return recorder != null ? recorder.getRecorderSampleRate() : 48000;
    }

    @Override
    public boolean isStart() {
        return mIsStarted;
    }

    @Override
    public void setEarphoneVolume(float volume) {
        AudioEngineInitializer.info("OboeService", "setEarphoneVolume percent : " + volume);
    }

    @Override
    public void enableInEarMonitoring(boolean on) {
        AudioEngineInitializer.info("OboeService", "enableInEarMonitoring on : " + on);
        if (recorder != null) {
            recorder.enableInEarMonitoring(on);
        }
    }
}
