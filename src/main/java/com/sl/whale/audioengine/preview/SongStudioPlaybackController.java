package com.sl.whale.audioengine.preview;

import android.media.AudioManager;

import com.sl.whale.audioengine.AudioEngineInitializer;
import com.sl.whale.audioengine.preview.merger.MergeMusicInfo;

/**
 * Wraps a RealTimeEchoPlayer for live preview of vocal over accompaniment on the music stream.
 * setDataSource stores paths, rate and status listener. prepare creates the player if needed,
 * prepares the merger, creates the track and starts the merge thread, then pushes any effect,
 * volumes and offset set earlier. Setters keep their value and forward it at once only when
 * prepared, so values set earlier are applied by prepare. play prepares on demand, stop tears down
 * track and thread and clears isPrepared so the next play prepares again, and destroy also frees
 * the merger.
 */
public class SongStudioPlaybackController {

    private RealTimeEchoPlayer player;//人声和伴奏混流{缓冲、播放、声音特效}
    private String vocalPcmPath;
    private String accompanyPcmPath;
    private String mergedFilePath;
    /**
     * Added to both position and duration; nothing here changes it from 0.
     */
    private int baseOffset = 0;//播放位置基准偏移

    private boolean isPaused = false;//是否暂停
    private boolean isPrepared = false;//播放是否已经准备好

    private int recorderSampleRate = 48000;//音频采样率
    /**
     * -1 marks effect and volumes as unset; prepare only pushes values that differ from it.
     */
    private int audioEffect = -1;// 音效
    private float accompanyVolume = -1.0f;// 伴奏音量
    private float vocalVolume = -1.0f;// 人声音量
    /**
     * 0 means no offset, and prepare skips it.
     */
    private float vocalOffset = 0.0f;//人声偏移

    private RealTimeEchoPlayer.PlayerStatusListener statusListener = null;//播放状态 监听

    /**
     * 参数设置
     *
     * @param vocalPcmPath       人声路径
     * @param accompanyPcmPath   伴奏路径名
     * @param mergedFilePath     合并后的文件路径
     * @param recorderSampleRate 采样率
     */
    public boolean setDataSource(String vocalPcmPath, String accompanyPcmPath,
                                 String mergedFilePath, int recorderSampleRate, RealTimeEchoPlayer.PlayerStatusListener statusListener) {
        AudioEngineInitializer.log("SongStudioPlaybackController",
                "ffthread setDataSource vocalPcmPath : " + vocalPcmPath + ", accompanyPcmPath : "
                        + accompanyPcmPath + ", mergedFilePath : " + mergedFilePath
                        + ", recorderSampleRate:" + recorderSampleRate
        );
        this.vocalPcmPath = vocalPcmPath;
        this.accompanyPcmPath = accompanyPcmPath;
        this.mergedFilePath = mergedFilePath;
        if (recorderSampleRate > 0) {
            this.recorderSampleRate = recorderSampleRate;
        }
        this.statusListener = statusListener;
        return true;
    }


    /**
     * 播放初始化
     */
    public boolean prepare() {
        AudioEngineInitializer.log("SongStudioPlaybackController", "ffthread prepare, mIsPrepared : " + isPrepared);
        // The player survives stop and is reused by the next prepare; only destroy drops it.
        if (player == null) {
            player = new RealTimeEchoPlayer();
            player.setStreamType(AudioManager.STREAM_MUSIC);
        }
        if (!isPrepared) {
            // Reattached on every prepare because stop detaches it.
            player.setStatusListener(statusListener);
            MergeMusicInfo musicInfo = new MergeMusicInfo(accompanyPcmPath, vocalPcmPath, mergedFilePath, recorderSampleRate, null);
            // If the merger fails to prepare, isPrepared stays false but the settings below are
            // still sent to the merger.
            if (player.prepare(musicInfo, recorderSampleRate, 0)) {
                // Prepared means the track was created; the merge thread is started either way.
                isPrepared = player.initPlayback();
                isPaused = false;
            }
            if (audioEffect != -1) {
                player.setAudioEffect(audioEffect);
            }
            if (accompanyVolume != -1.0f) {
                player.setAccompanyVolume(accompanyVolume);
            }
            if (vocalVolume != -1.0f) {
                player.setVocalVolume(vocalVolume);
            }
            if (vocalOffset != 0) {
                player.setVocalOffset(vocalOffset);
            }
        }
        // -2 reports a failed prepare to the listener; prepare also returns false.
        if (!isPrepared && statusListener != null) {
            // 初始化失败回调
            statusListener.onError(-2);
        }
        return isPrepared;
    }

    /**
     * 音频播放
     */
    public void play() {
        AudioEngineInitializer.log("SongStudioPlaybackController",
                "ffthread play mIsPrepared : " + isPrepared + ", mIsPlaying : " + isPlaying());
        // Lets play work after stop, which clears isPrepared.
        if (!isPrepared) {
            prepare();
        }
        if (isPrepared) {
            try {
                // Skips a second play on a player that is already playing.
                if (player != null && !player.isPlaying()) {
                    player.play();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        AudioEngineInitializer.log("SongStudioPlaybackController", "ffthread pause");
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        AudioEngineInitializer.log("SongStudioPlaybackController", "ffthread stop");
        try {
            if (player != null) {
                // player.stop joins the merge thread, so no status callbacks arrive once the
                // listener is detached.
                player.stop();
                player.setStatusListener(null);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The next prepare initializes the merger again and builds a new track and thread on the
        // same player.
        isPrepared = false;
        isPaused = false;
    }

    /**
     * 停止播放，同时逻辑层的置空
     */
    public void destroy() {
        AudioEngineInitializer.log("SongStudioPlaybackController", "ffthread destroy");
        // Stopping first joins the merge thread before the merger is destroyed.
        stop();
        if (player != null) {
            player.destroy();
            player = null;
        }
    }

    /**
     * @return True if the player is currently playing, false otherwise
     */
    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }


    /**
     * 获取当前播放位置时间
     *
     * @return
     */
    public long getCurrentPosition() {
        try {
            // Includes the player's seek base and vocal offset, e.g. 2000 ms played after a seek
            // to 10000 gives 12000 plus the offset; exceptions give 0.
            if (player != null) {
                //当前播放位置时间 = 混音类的真实时间 + 偏移时间
                return player.getPlaybackPositionMs() + baseOffset;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取时长
     *
     * @return
     */
    public long getDuration() {
        try {
            if (player != null) {
                // Total time the merger reported at prepare; 0 before any successful prepare.
                return player.getDurationMs() + baseOffset;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 设置音效，对人声
     */
    public void setAudioEffect(int audioEffect) {
        AudioEngineInitializer.log("SongStudioPlaybackController", "ffthread setAudioEffect type : " + audioEffect);
        this.audioEffect = audioEffect;
        // Before prepare the value is only stored, and prepare applies it.
        if (player != null && isPrepared) {
            player.setAudioEffect(audioEffect);
        }
    }

    /**
     * 伴奏音量
     */
    public void setAccompanyVolume(float volume) {
        AudioEngineInitializer.log("SongStudioPlaybackController", "ffthread setAccompanyVolume volume : " + volume);
        this.accompanyVolume = volume;
        if (player != null && isPrepared) {
            player.setAccompanyVolume(volume);
        }
    }

    /**
     * 声音音量
     */
    public void setVocalVolume(float volume) {
        AudioEngineInitializer.log("SongStudioPlaybackController", "ffthread setVocalVolume volume : " + volume);
        this.vocalVolume = volume;
        if (player != null && isPrepared) {
            player.setVocalVolume(volume);
        }
    }

    /**
     * 设置音频调整位置
     *
     * @param offset
     */
    public void setVocalOffset(long offset) {
        AudioEngineInitializer.log("SongStudioPlaybackController", "ffthread setVocalOffset offset : " + offset);
        // Kept as a float; the player truncates it to whole milliseconds for its position reports.
        this.vocalOffset = offset;
        if (player != null && isPrepared) {
            player.setVocalOffset(offset);
        }
    }


    /**
     * seek是主动跳转到某个播放位置
     *
     * @param positionMs 具体跳转到 的时间
     */
    public void seekToPosition(long positionMs) {
        AudioEngineInitializer.log("SongStudioPlaybackController", "ffthread seekToPosition positionMs : " + positionMs);
        // Ignored before prepare. The player rebuilds its track and thread at the new position and
        // resumes if it was playing.
        if (player != null && isPrepared) {
            player.seekToPosition(positionMs);
        }
    }
}
