/*
 * Contract for a song player. A source file, or a main file plus a second one, is set from a start
 * offset; playback is then started and stopped, and completion is reported through a listener.
 * setMusicSourceFlag selects among the MusicSourceFlag sources, and setVolume takes separate
 * accompaniment and original levels.
 */
package com.sl.whale.audioengine.recording.service;

/**
 * 音频播放接口
 */
public interface PlayerService {

    int UPDATE_PLAY_VOICE_PROGRESS = 0x02da;
    /**
     * 播放完成的回调
     */
    interface OnCompletionListener {
        void onCompletion();
    }

    /**
     * 准备完成的回调
     */
    interface OnPreparedListener {
        void onPrepared();
    }

    /**
     * 功能描述:当player 播完歌曲，调用改listener
     */
    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    /**
     * 功能描述:设置要播放的文件的路径
     */
    boolean setAudioDataSourceFromPosition(String path, long startOffsetTimeMills);

    boolean setAudioDataSourceFromPosition(String path, String backPath, long startOffsetTimeMills);

    int getAccompanySampleRate();

    boolean isPlaying();
    /**
     * 功能描述:开始播放
     */
    void start();
    /**
     * 功能描述:停止播放
     */
    void stop();

    void setMusicSourceFlag(MusicSourceFlag musicSourceFlag);

    int getPlayerCurrentTimeMills();

    void setVolume(float accompanyVolume, float originalVolume);

}
