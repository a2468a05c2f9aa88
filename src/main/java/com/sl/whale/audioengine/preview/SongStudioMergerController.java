package com.sl.whale.audioengine.preview;

import com.sl.whale.audioengine.AudioEngineInitializer;
import com.sl.whale.audioengine.preview.merger.MergeMusicInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs an offline merge of vocal and accompaniment PCM files into one output file using a
 * RealTimeEchoPlayer's merger. setDataSource stores the paths and rate. startMerge prepares the
 * player with the effect, volumes and offset given to the constructor, starts the merge, and
 * starts a timer that polls progress every 50 ms, reporting changes and completion through
 * OnMergeListener. destroy cancels the timer and releases the player.
 */
public class SongStudioMergerController {

    private RealTimeEchoPlayer player;// 合并用播放器
    private OnMergeListener listener = null;// 播放合并结果监听
    private boolean isPrepared;// 播放器是否初始化完成
    private String vocalPcmPath;// 人声pcm文件路径
    private String accompanyPcmPath;// 伴奏pcm文件路径
    private String mergedFilePath;// 合并后文件输出路径
    /**
     * Used unless setDataSource gets a positive rate.
     */
    private int sampleRate = 48000;// 录音时采样率
    /**
     * -1 for the effect and volumes means unset, and prepareMerger then leaves the merger's own
     * setting.
     */
    private int audioEffect = -1;// 音效
    private float accompanyVolume = -1.0f;// 伴奏音量
    private float vocalVolume = -1.0f;// 人声音量
    /**
     * Last progress reported; starting at -1 makes the first poll below 100 always report, e.g. 0.
     */
    private int progress = -1;// 合并进度
    private Timer mergeTimer;// 进度刷新计时器
    private TimerTask mergeTimerTask;
    private float vocalOffset = 0;// 人声音频时长偏移

    /**
     * @param audioEffect    音效
     * @param accompanyVolume 伴奏音量
     * @param vocalVolume    人声音量
     * @param offset
     */
    public SongStudioMergerController(int audioEffect,
                                      float accompanyVolume,
                                      float vocalVolume,
                                      long offset) {
        this.audioEffect = audioEffect;
        this.accompanyVolume = accompanyVolume;
        this.vocalVolume = vocalVolume;
        this.vocalOffset = offset;
        player = new RealTimeEchoPlayer();
    }

    /**
     * 设置合并文件路径
     *
     * @param vocalPcmPath     人声路径
     * @param accompanyPcmPath 伴奏路径
     * @param mergedFilePath   合并后路径
     * @param recorderSampleRate 录音时采样率
     */
    public boolean setDataSource(String vocalPcmPath, String accompanyPcmPath,
                              String mergedFilePath, int recorderSampleRate) {
        AudioEngineInitializer.log("SongStudioMergerController ",
                "ffthread setDataSource vocalPcmPath : " + vocalPcmPath
                        + ", accompanyPcmPath : " + accompanyPcmPath
                        + ", mergedFilePath : " + mergedFilePath
        );

        this.vocalPcmPath = vocalPcmPath;
        this.accompanyPcmPath = accompanyPcmPath;
        this.mergedFilePath = mergedFilePath;
        // A zero or negative rate keeps the previous one.
        if (recorderSampleRate > 0) {
            this.sampleRate = recorderSampleRate;
        }
        return true;
    }

    /**
     * 播放器初始化
     */
    private boolean prepareMerger() {
        MergeMusicInfo musicInfo = new MergeMusicInfo(accompanyPcmPath, vocalPcmPath, mergedFilePath, sampleRate, null);
        // Only the merger is prepared; no track or playback thread is created here. Offset 0 is
        // passed and the vocal offset is applied below.
        boolean prepared = player.prepare(musicInfo, sampleRate, 0);
        if (prepared) {
            if (audioEffect != -1) {
                player.setAudioEffect(audioEffect);
            }
            if (accompanyVolume != -1.0f) {
                player.setAccompanyVolume(accompanyVolume);
            }
            if (vocalVolume != -1.0f) {
                player.setVocalVolume(vocalVolume);
            }
            // Applied even when it is 0.
            player.setVocalOffset(vocalOffset);
        }
        return prepared;
    }

    /**
     * 开始合并
     *
     * @param listener 合并监听
     */
    public void startMerge(OnMergeListener listener) {
        AudioEngineInitializer.log("SongStudioMergerController ",
                "ffthread mergeMusicAsync, mIsPrepared : " + isPrepared);
        // Tried again on every call while preparation keeps failing; once it succeeds it is not
        // repeated.
        if (!isPrepared) {// 播放器创建
            isPrepared = prepareMerger();
        }
        if (!isPrepared) {
            AudioEngineInitializer.logError("SongStudioMergerController ",
                    "ffthread mergeMusicAsync NOT prepared");
            // On failure the listener gets -2 and is not stored, so no timer or progress follows.
            if (listener != null) {
                // 合并过程中发生错误
                listener.onError(-2);
            }
        } else {
            this.listener = listener;
            // 开始合并
            if (player != null) {
                // With no track created, the player's stop returns at once, so this mainly calls
                // the merger's mergeMusic.
                player.stopAndMerge();
            }
            // 监听合并进行情况
            startProgressTimer();
        }
    }

    /**
     * 监听合并进度
     */
    private void startProgressTimer() {
        // A new Timer thread runs the task at once and then every 50 ms, so listener callbacks run
        // on that thread, not the caller's.
        mergeTimer = new Timer();
        mergeTimerTask = new TimerTask() {
            @Override
            public void run() {
                // 获取合并进度
                final int progress = getProgress();
                // 100 or more counts as done: completion is reported and the timer cancels itself
                // from its own thread.
                if (progress >= 100) {
                    if (SongStudioMergerController.this.listener != null) {
                        AudioEngineInitializer.log("SongStudioMergerController ", "ffthread onCompletion");
                        // 合并结束回调
                        SongStudioMergerController.this.listener.onCompletion();
                    }
                    // 取消定时器
                    cancelMergeTimer();
                } else if (SongStudioMergerController.this.progress != progress) {
                    // Only changes are reported: polls of 0, 0, 5 give callbacks for 0 and 5.
                    SongStudioMergerController.this.progress = progress;
                    if (SongStudioMergerController.this.listener != null) {
                        AudioEngineInitializer.log("SongStudioMergerController ",
                                "ffthread progress : " + SongStudioMergerController.this.progress);
                        // 进度更新回调
                        SongStudioMergerController.this.listener.onUpdateProgress(SongStudioMergerController.this.progress);
                    }
                }
            }
        };
        // 定时器定时查询合并进度
        mergeTimer.schedule(mergeTimerTask, 0, 50);
    }

    /**
     * 取消定时器
     */
    private void cancelMergeTimer() {
        AudioEngineInitializer.log("SongStudioMergerController ", "cancelMergeTimer");
        if (mergeTimer != null) {
            mergeTimer.cancel();
            mergeTimer = null;
        }
        if (mergeTimerTask != null) {
            mergeTimerTask.cancel();
            mergeTimerTask = null;
        }
    }

    /**
     * 获取合并进度
     *
     * @return 合并进度，播放器不存在时为100
     */
    public int getProgress() {
        // With no player, as after destroy, 100 is returned, which the timer treats as finished.
        return player != null ? player.getMergeProgress() : 100;
    }

    /**
     * 析构
     */
    public void destroy() {
        AudioEngineInitializer.log("SongStudioMergerController ", "ffthread destroy");
        // The timer is cancelled before the player is released, so no further polls are scheduled
        // against a destroyed merger.
        cancelMergeTimer();
        if (player != null) {
            player.destroy();
            player = null;
        }
    }

    /**
     * 合并监听接口
     */
    public interface OnMergeListener {

        /**
         * 发生错误回调
         *
         * @param type 错误类型
         */
        void onError(int type);

        /**
         * 合并完成回调
         */
        void onCompletion();

        /**
         * 更新合并进度
         *
         * @param progress 合并进度
         */
        void onUpdateProgress(int progress);
    }
}
