/*
 * Runs accompaniment playback and vocal recording together, using player and recorder services
 * built by factories for the chosen implType, plus a native RecordingConsumer that writes the PCM
 * and vocal files. Call prepare first: it stores the paths, reads device audio properties,
 * initialises the player and then the recorder, and publishes a MergeMusicInfo. Then
 * startRecording starts both services, the consumer and a 50 ms timer, and stopRecord tears them
 * down. The prepared, recording and completed flags gate repeated calls. stopRecord clears
 * prepared, so the next startRecording rebuilds the services.
 */
package com.sl.whale.audioengine.recording;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.sl.whale.audioengine.AudioDeviceInfoTracker;
import com.sl.whale.audioengine.AudioEngineInitializer;
import com.sl.whale.audioengine.AudioEngineManager;
import com.sl.whale.audioengine.NativeLibraryLoader;
import com.sl.whale.audioengine.preview.merger.AudioInfo;
import com.sl.whale.audioengine.preview.merger.MergeMusicInfo;
import com.sl.whale.audioengine.recording.exception.InitPlayerFailException;
import com.sl.whale.audioengine.recording.exception.InitRecorderFailException;
import com.sl.whale.audioengine.recording.exception.RecordingStudioException;
import com.sl.whale.audioengine.recording.exception.StartRecordingException;
import com.sl.whale.audioengine.recording.service.MusicSourceFlag;
import com.sl.whale.audioengine.recording.service.PlayerService;
import com.sl.whale.audioengine.recording.service.RecorderService;
import com.sl.whale.audioengine.recording.service.RecordingImplType;
import com.sl.whale.audioengine.recording.service.factory.PlayerServiceFactory;
import com.sl.whale.audioengine.recording.service.factory.RecorderServiceFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>
 *   description : combine Recorder service with Player Service
 * </pre>
 */
public class CommonRecordingStudio {

    /**
     * Each entry is compared to Build.MODEL case-insensitively. A match makes the implType
     * constructor fall back to ANDROID_PLATFORM.
     */
    private static final String[] blacklistModels = new String[]{

            "DRA-AL00",

    };

    static {
        NativeLibraryLoader.loadNativeLibraries();
    }

    private RecorderService recorderService = null;
    private PlayerService playerService = null;
    private RecordingConsumer recordingConsumer;

    private Context context;
    /**
     * Stored here so it can be applied again: initPlayer pushes it into every new player, and
     * setMusicSourceFlag pushes it into the current one.
     */
    private MusicSourceFlag musicSourceFlag = MusicSourceFlag.accompany;
    private RecordingStatusCallback statusCallback;
    private RecordingListener listener;
    private String accompanyPath;
    private boolean inEarMonitoring = false;
    private long startOffsetTimeMills = 0;
    /**
     * -1 means there is no end limit. prepare sets a real value only when it is given a positive
     * duration.
     */
    private long endTimeMills = -1;

    private boolean recording = false;
    private boolean prepared = false;
    /**
     * Makes sure onCompletion fires once per recording, whether the player finishes first or the
     * timer reaches endTimeMills first. startRecording resets it.
     */
    private boolean completed = false;
    private String originalSongPath;
    private String accompanyPcmPath;
    private String vocalPcmPath;
    private String vocalFilePath;

    /**
     * Decide which implementation will be used to recording, audio-recorder, oboe,..
     */
    private RecordingImplType implType = RecordingImplType.OBOE_OPENSLES;


    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs this
     * object. onError is posted there.
     */
    private Handler handler = new Handler();
    /**
     * Holds the last result from the consumer's stopRecord. Repeated stopRecord calls return it
     * again, and startRecording resets it to 0.
     */
    private int stopResult = 0;
    private AudioDeviceInfoTracker deviceInfoTracker = null;

    //timer
    private Timer timer;
    private TimerTask callbackTask = null;
    /**
     * A single instance is reused. Every timer tick overwrites its fields before passing it to the
     * callback.
     */
    private RecordingStatus status = new RecordingStatus();

    private boolean isDeviceBlacklisted() {
        boolean onBlacklist = false;

        String deviceModel = android.os.Build.MODEL;
        for (String m : blacklistModels) {
            if (TextUtils.equals(m.toLowerCase(), deviceModel.toLowerCase())) {
                onBlacklist = true;
                break;
            }
        }
        return onBlacklist;
    }

    /**
     * The output sample rate and frames per buffer are read as strings only on API 17 and up. A
     * missing or unparseable value makes parseInt throw NumberFormatException, which is swallowed,
     * so that value stays 0. The pro-audio feature is checked only on API 23 and up.
     */
    private void initDeviceFeatures(Context context) {
        int defaultSampleRate = 0;
        int defaultFramesPerBurst = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager myAudioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            String nativeParam = myAudioMgr.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            try {
                defaultSampleRate = Integer.parseInt(nativeParam);
            } catch (NumberFormatException e) {

            }

            nativeParam = myAudioMgr.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            try {
                defaultFramesPerBurst = Integer.parseInt(nativeParam);
            } catch (NumberFormatException e) {

            }
        }

        boolean hasLowLatencyFeature =
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);

        boolean hasProFeature = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasProFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO);
        }
        // The tracker is created once and reused, so calling prepare again only refreshes its
        // fields.
        if (deviceInfoTracker == null)
            deviceInfoTracker = new AudioDeviceInfoTracker();
        deviceInfoTracker.defaultSampleRate = defaultSampleRate;
        deviceInfoTracker.defaultFramesPerBurst = defaultFramesPerBurst;
        deviceInfoTracker.hasLowLatencyFeature = hasLowLatencyFeature;
        deviceInfoTracker.hasProFeature = hasProFeature;
        AudioEngineInitializer.logInfo("RecordingStudio", "Device feature hasLowLatencyFeature = " + hasLowLatencyFeature + ", hasProFeature = " + hasProFeature);
    }


    /**
     * This constructor keeps OBOE_OPENSLES and skips the blacklist check that the other
     * constructor runs.
     */
    public CommonRecordingStudio() {

    }

    public CommonRecordingStudio(RecordingImplType implType) {
        this.implType = implType;

        // Correct unsupported condition
        // limit oboe only if running in our blacklist
        if (isDeviceBlacklisted()) {
            AudioEngineInitializer.logWarn("RecordingStudio", "Found device in blacklist for oboe : " + android.os.Build.MODEL);
            this.implType = RecordingImplType.ANDROID_PLATFORM;
        }
    }

    public AudioDeviceInfoTracker getAudioDeviceInfoTracker() {
        return deviceInfoTracker;
    }

    public RecordingImplType getRecordingImplType() {
        return implType;
    }

    public void setRecordingListener(RecordingListener listener) {
        this.listener = listener;
    }

    public boolean isEarMonitoringSupported() {
        return implType.isInEarMonitoringSupported();
    }

    /**
     * For example, startOffsetTimeMills 10000 and durationInTimeMills 30000 give endTimeMills
     * 40000, and the timer ends recording once play time reaches 40000. A duration of 0 or less
     * leaves endTimeMills at its current value.
     */
    public void prepare(Context context, String accompanyPath, String originalSongPath,
                        String accompanyPcmPath, String vocalPcmPath, String vocalFilePath,
                        RecordingStatusCallback callback,
                        long startOffsetTimeMills, long durationInTimeMills) throws RecordingStudioException {
        AudioEngineInitializer.logInfo("RecordingStudio", "ffthread accompanyPath : " + accompanyPath + ", originalSongPath : " + originalSongPath + ", accompanyPcmPath : " + accompanyPcmPath + ", vocalPcmPath : " + vocalPcmPath + ", vocalFilePath : " + vocalFilePath + ", startOffsetTimeMills : " + startOffsetTimeMills + ", durationInTimeMills : " + durationInTimeMills);
        this.context = context;
        this.accompanyPath = accompanyPath;
        this.originalSongPath = originalSongPath;
        this.accompanyPcmPath = accompanyPcmPath;
        this.vocalPcmPath = vocalPcmPath;
        this.vocalFilePath = vocalFilePath;

        this.statusCallback = callback;
        this.startOffsetTimeMills = startOffsetTimeMills;
        if (durationInTimeMills > 0) {
            endTimeMills = startOffsetTimeMills + durationInTimeMills;
        }

        // Must run before prepareStudio, which writes into deviceInfoTracker and would fail if the
        // tracker were still null.
        initDeviceFeatures(this.context);

        prepareStudio();
    }

    /**
     * Sets prepared before building anything, and either init failure clears it. The recorder is
     * still created and initialised even when the player failed. On any failure both services are
     * stopped and onError(-2) is posted to the handler's thread.
     */
    private void prepareStudio() {
        AudioEngineInitializer.logInfo("RecordingStudio", "ffthread prepare mIsPrepared : " + prepared + ", mIsRecording : " + recording);
        if (prepared || recording) {
            return;
        }

        prepared = true;
        deviceInfoTracker.recordingImplType = implType.getValue();

        playerService = PlayerServiceFactory.getInstance().createPlayerService(this.context, implType);
        try {
            initPlayer(this.startOffsetTimeMills);
        } catch (Exception e) {
            e.printStackTrace();
            prepared = false;
        }

        recorderService = RecorderServiceFactory.getInstance().createRecorderService(this.context, implType);
        try {
            initRecorder();
        } catch (RecordingStudioException e) {
            e.printStackTrace();
            prepared = false;
        }



        // The consumer exists only after a successful prepare. startRecording relies on this,
        // because it uses recordingConsumer only when prepared is true.
        if (prepared) {
            // no exception here if prepared == true.

            recordingConsumer = new RecordingConsumer();
            startRecordingConsumer();
        } else {
            stopAll();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != listener)
                        listener.onError(-2);
                }
            });
        }
    }

    /**
     * Publishes the recorder's sample rate and a MergeMusicInfo to AudioEngineManager. The
     * MergeMusicInfo pairs accompanyPath with vocalPcmPath and has a null output path. It needs
     * recorderService to already exist, otherwise the rate falls back to 48000.
     */
    private void startRecordingConsumer() {
        int sampleRate = getRecorderSampleRate();
        AudioEngineManager.sampleRate = sampleRate;

        AudioInfo audioInfo = new AudioInfo(1,sampleRate,0,0,1.0f,1.0f,1.0f,"",0);

        MergeMusicInfo mergeMusicInfo = new MergeMusicInfo(accompanyPath, vocalPcmPath,null,sampleRate,audioInfo);
        AudioEngineManager.getInstance().setMergeMusicInfo(mergeMusicInfo);
    }

    /**
     * Applies the stored inEarMonitoring value, so a setInEarMonitoring call made before prepare
     * takes effect here.
     */
    protected void initRecorder() throws RecordingStudioException {
        recorderService.initMetaData();

        if (!recorderService.initAudioRecorderProcessor()) {
            throw new InitRecorderFailException();
        }

        recorderService.enableInEarMonitoring(this.inEarMonitoring);
    }

    /**
     * A non-blank originalSongPath selects the two-source overload; otherwise only the
     * accompaniment is loaded. Both start from startOffsetTimeMills. A false result becomes
     * InitPlayerFailException.
     */
    protected void initPlayer(long startOffsetTimeMills) throws RecordingStudioException {
        boolean result = false;
        if (originalSongPath != null && originalSongPath.trim().length() > 0) {
            result = playerService.setAudioDataSourceFromPosition(this.accompanyPath, originalSongPath, startOffsetTimeMills);
        } else {
            result = playerService.setAudioDataSourceFromPosition(this.accompanyPath, startOffsetTimeMills);
        }

        if (!result) {
            throw new InitPlayerFailException();
        }
        playerService.setMusicSourceFlag(musicSourceFlag);
        playerService.setOnCompletionListener(new PlayerService.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Shares the completed flag with the timer task, so the listener gets one
                // onCompletion even if both end conditions happen.
                if (!completed) {
                    completed = true;
                    if (null != listener) {
                        listener.onCompletion();
                    }
                }
            }
        });
    }


    /**
     * If no player exists yet, the flag is only stored, and initPlayer applies it later.
     */
    public void setMusicSourceFlag(MusicSourceFlag musicSourceFlag) {
        AudioEngineInitializer.logInfo("RecordingStudio", "ffthread setAccompanyMode mode : " + musicSourceFlag.ordinal());
        this.musicSourceFlag = musicSourceFlag;

        if (null != playerService) {
            playerService.setMusicSourceFlag(musicSourceFlag);
        }
    }

    /**
     * Falls back to 48000 when there is no recorder or the recorder reports 0.
     */
    public int getRecorderSampleRate() {
        int sampleRate = 0;
        if (null != recorderService) {
            sampleRate = recorderService.getSampleRate();
        }

        if (sampleRate == 0) {

            sampleRate = 48000;
        }
        return sampleRate;
    }

    /**
     * Does nothing while already recording. It prepares again if an earlier stopRecord or failure
     * cleared prepared. The player is started before the recorder, and an exception from either
     * becomes StartRecordingException with recording still false.
     */
    public void startRecording() throws RecordingStudioException {
        AudioEngineInitializer.logInfo("RecordingStudio", "ffthread startRecording, mIsPrepared : " + prepared + ", mIsRecording : " + recording);
        if (recording) {
            return;
        }

        stopResult = 0;
        completed = false;

        if (!prepared) {
            prepareStudio();
        }

        if (prepared) {
            try {
                playerService.start();
                recorderService.start();
            } catch (Exception e) {
                throw new StartRecordingException();
            }

            //configure data processing engine
            int playerSampleRate = getRecorderSampleRate();
            // Both rates come from the recorder, so the consumer is told that playback and capture
            // run at the same rate.
            int recorderSampleRate = playerSampleRate; // use the same sample rate

            recordingConsumer.startRecord(accompanyPcmPath, vocalPcmPath, vocalFilePath,
                    recorderSampleRate, playerSampleRate);

            // Set only after the services and the consumer have started, so a failed start leaves
            // stopRecord with nothing to do.
            recording = true;

            // start the timer
            startTimer();
        }
    }

    /**
     * Each step checks for null, so this works after a partial prepare. The recorder also has its
     * processor destroyed, while the player is only stopped.
     */
    public void stopAll() {
        if (null != recorderService) {
            recorderService.stop();
            recorderService.destroyAudioRecorderProcessor();
        }
        if (null != playerService) {
            playerService.stop();
        }
    }

    /**
     * Stops the services before asking the consumer for its result. It is also reached from the
     * timer thread through CallbackTimerTask, and Timer.cancel called from inside a running task
     * lets that run finish.
     */
    public int stopRecord() {
        AudioEngineInitializer.logInfo("RecordingStudio", "ffthread stopRecord, mIsRecording : " + recording);
        if (!recording) {
            return stopResult;
        }
        stopAll();

        stopResult = recordingConsumer.stopRecord();

        prepared = false;
        recording = false;

        // cancel timer
        cancelTimers();

        return stopResult;
    }

    public int getPlayTimeMills() {
        if (null != playerService) {
            return playerService.getPlayerCurrentTimeMills();
        }
        return 0;
    }

    public void setInEarMonitoring(boolean inEarMonitoring) {
        AudioEngineInitializer.logInfo("RecordingStudio", "ffthread enableInEarMonitoring enable : " + inEarMonitoring);
        this.inEarMonitoring = inEarMonitoring;

        if (null != recorderService) {
            recorderService.enableInEarMonitoring(inEarMonitoring);
        }
    }

    /**
     * Maps -30 dB to 0, -15 dB to ceil(15 / 0.3) = 50 and 0 dB to 100. Levels below -30 dB would
     * go negative and are clamped to 0, and levels above 0 dB exceed 100. It also returns 0 while
     * play time is 0.
     */
    public int getVocalDbLevel() {
        // get db level
        double vocalDbDouble = 0;
        if (null != recorderService) {
            vocalDbDouble = recorderService.getRecordVolume();
        }

        // map vocalDbDouble between [-30, 0] to [0, 100]
        int vocalDbInt = (int) Math.ceil((vocalDbDouble - -30) / 0.3f);


        if (vocalDbInt < 0 || getPlayTimeMills() == 0) {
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

    /**
     * The task runs on the Timer's own background thread, starting at once and then every 50 ms,
     * so status callbacks do not come on the handler's thread. An existing timer is left in place.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            callbackTask = new CallbackTimerTask();
            timer.schedule(callbackTask, 0, 50);
        }
    }


    /**
     * One shared instance, refreshed on every tick. A callback that keeps a reference will see
     * later values.
     */
    public class RecordingStatus {
        public int playTimeMills;
        public int vocalDbLevel;
    }

    public interface RecordingStatusCallback {
        void onRecording(RecordingStatus status);
    }

    public interface RecordingListener {
        void onCompletion();

        void onError(int rc);
    }


    //==================================================
    class CallbackTimerTask extends TimerTask {
        /**
         * The end-of-range check sits inside the statusCallback null test, so recording is stopped
         * at endTimeMills only when a status callback is set. For example, with endTimeMills 40000
         * a tick at 40020 stops recording and then calls onCompletion.
         */
        @Override
        public void run() {
            if (null != statusCallback) {
                int curPlayTime = getPlayTimeMills();
                status.playTimeMills = curPlayTime;
                status.vocalDbLevel = getVocalDbLevel();
                AudioEngineInitializer.logInfo("RecordingStudio","ff1thread playTimeMills : "+curPlayTime+", vocalDbLevel : "+status.vocalDbLevel);
                statusCallback.onRecording(status);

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

}
