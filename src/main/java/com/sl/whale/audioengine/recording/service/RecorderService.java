/*
 * Contract for a recording device that is configured, started and stopped. initMetaData may throw
 * AudioConfigurationException and start may throw StartRecordingException, while the getters
 * report sample rate, minimum buffer size, record volume and whether recording has started. Native
 * processor setup and teardown, in-ear monitoring and its volume, and an audio API number are also
 * controlled here; RecorderServiceFactory passes 1 for OBOE_OPENSLES and 2 for OBOE_AAUDIO.
 */
package com.sl.whale.audioengine.recording.service;

import com.sl.whale.audioengine.recording.exception.AudioConfigurationException;
import com.sl.whale.audioengine.recording.exception.StartRecordingException;

/**
 * 音频录制接口
 */
public interface RecorderService {

    void initMetaData() throws AudioConfigurationException;
    /**
     * 功能描述:启动录音器
     */
    void start() throws StartRecordingException;
    /**
     * 功能描述:停止录音器
     */
    void stop();
    /**
     * 功能描述:返回当前录音文件的采通率
     *
     * @return
     */
    int getSampleRate();
    /**
     * 功能描述:获取录音器最小缓冲区大小
     *
     * @return
     */
    int getAudioBufferSize();
    int getRecordVolume();
    /**
     * 功能描述:是否启动了录音器
     *
     * @return
     */
    boolean isStart();

    /**
     * 设置入耳监听
     * @param inEarMonitoring true开启入耳监听，false关闭
     */
    void enableInEarMonitoring(boolean inEarMonitoring);

    /**
     * 是否初始化native录音设备
     */
    boolean initAudioRecorderProcessor();

    /**
     * 销毁native复用设备
     */
    void destroyAudioRecorderProcessor();

    /**
     * 调节耳返音量
     * @param finalVolume
     */
    void setEarphoneVolume(float finalVolume);

    /**
     * 设置要是用的音频API
     * @param audioApi 要设置的音频API
     */
    void setAudioApi(int audioApi);
}
