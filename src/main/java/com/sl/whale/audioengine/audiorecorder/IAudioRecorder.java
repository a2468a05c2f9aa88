package com.sl.whale.audioengine.audiorecorder;

/**
 * Shared contract for the recorder implementations; implementations may leave some setters as
 * no-ops.
 */
public interface IAudioRecorder {
    /**
     * 开始录音
     */
    int start();

    /**
     * 停止录音
     */
    void stop();

    /**
     * 准备开始录音
     */
    int prepare(long startOffsetTimeMills);

    /**
     * 释放资源
     */
    void release();

    /**
     * 获取采样率
     * @return 采样率
     */
    int getRecorderSampleRate();

    /**
     * 设置采样率
     * @param sampleRate 采样率
     */
    void setRecorderSampleRate(int sampleRate);

    /**
     * 配置通道数
     * @param channelCount 通道数
     */
    void setRecorderChannelCount(int channelCount);

    /**
     * 设置录音路径
     * @param filePath 路径
     */
    void setRecordingFilePath(String filePath);

    /**
     * 设置伴奏路径
     * @param accompanyFilePath 伴奏路径
     * @param accompanyFilePathOriginal 原唱路径
     */
    void setAccompanyFilePath(String accompanyFilePath, String accompanyFilePathOriginal);

    /**
     * 录音总时长
     * @return 时长
     */
    int getDuration();

    /**
     * 当前分贝值
     * @return 分贝
     */
    double getCurrentDecibel();

    /**
     * 启动效果enable Audio Effect
     * @param enable enable
     */
    void enableAudioEffect(boolean enable);

    /**
     * 设置伴奏模式（原唱、伴奏）
     * @param flag setAccompanyMode
     */
    void setAccompanyMode(int flag);

    /**
     * 开启或关闭耳返
     */
    void enableInEarMonitoring(boolean enable);

}
