/*
 * Serializable record of one karaoke take: recording settings, remote and local file paths, and
 * its effect settings, which KtvProject reads when it deletes or checks files.
 */
package com.sl.whale.ktv.data

import java.io.Serializable

class RecordDetail : Serializable {

    var mHeadSet: Boolean = false

    var mPureVoiceBeginTime: Long = 0L

    var mRecorderSampleRate: Int = 0

    var mSingMode: Int = 0

    /**伴奏网络地址*/
    var mAccompanyPath: String = ""

    /**原唱网络地址*/
    var mOriginPath: String = ""

    /**歌词地址*/
    var mLyricPath: String = ""

    /**伴奏本地地址*/
    var mAccompanyPcmPath: String = ""

    /**人声本地地址*/
    var mVocalPcmPath: String = ""

    /**人声合成地址*/
    var mVocalEncodePath: String = ""

    /**人声伴奏合并地址*/
    var mMergedFilePath: String = ""

    var mPureVoiceTime: Long = 1000L

    /**净唱结束时间*/
    var mPureVoiceEndTime: Long = 1000L

    /**
     * Each record gets its own new effect model, so changing one record's effects does not affect
     * any other record.
     */
    var mAudioEffect = AudioEffectModel.createDefault()

}
