/*
 * Source-retained int constants for recording progress: download, countdown, recording, finish,
 * stop and pause. Values rise in that order with gaps between them, and init is negative.
 */
package com.sl.whale.ktv.record.status;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecordStatus {

    //初始化值
    int init = -100;
    //开始下载
    int downloadBegin = 0;
    //正在下载
    int downloading = 10;
    //下载结束，准备录音
    int downloadFinish = 20;
    //开始录制
    int recordInit = 200;
    //倒计时
    int recordCountdown = 220;
    //正式录音
    int recording = 240;
    //结束录制
    int recordFinish = 260;
    //停止录音
    int recordStop = 280;
    //暂停状态;
    int pause = 300;
}
