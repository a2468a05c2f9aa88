package com.sl.whale.songchoose.db.persistence

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * 功能：草稿数据实体
 */
@Entity(tableName = "draft")
data class WhaleDraft(
    @ColumnInfo(name = "id") @PrimaryKey
    var id: Long,
    @ColumnInfo(name = "songId")
    var songId: Long,
    @ColumnInfo(name = "songCover")
    var songCover: String,
    @ColumnInfo(name = "songName")
    var songName: String,
    @ColumnInfo(name = "mHeadSet")
    var mHeadSet: Boolean,
    @ColumnInfo(name = "mSingMode")
    var mSingMode: Int,
    @ColumnInfo(name = "mPureVoiceTime")
    var mPureVoiceTime: Long,
    @ColumnInfo(name = "mPureVoiceBeginTime")
    var mPureVoiceBeginTime: Long,
    @ColumnInfo(name = "mPureVoiceEndTime")
    var mPureVoiceEndTime: Long,
    @ColumnInfo(name = "mMergedFilePath")
    var mMergedFilePath: String,
    @ColumnInfo(name = "mAccompanyPath")
    var mAccompanyPath: String,
    @ColumnInfo(name = "mOriginPath")
    var mOriginPath: String,
    @ColumnInfo(name = "mLyricPath")
    var mLyricPath: String,
    @ColumnInfo(name = "mAccompanyPcmPath")
    var mAccompanyPcmPath: String,
    @ColumnInfo(name = "mVocalPcmPath")
    var mVocalPcmPath: String,
    @ColumnInfo(name = "mVocalEncodePath")
    var mVocalEncodePath: String,
    @ColumnInfo(name = "mRecorderSampleRate")
    var mRecorderSampleRate: Int,
    @ColumnInfo(name = "effectType")
    var effectType: Int,
    @ColumnInfo(name = "accompanyVolume")
    var accompanyVolume: Float,
    @ColumnInfo(name = "vocalVolume")
    var vocalVolume: Float,
    @ColumnInfo(name = "vocalOffset")
    var vocalOffset: Long,
    @ColumnInfo(name = "trace_id")
    var traceID: String,
    @ColumnInfo(name = "bucket")
    var bucket: String,
    @ColumnInfo(name = "refer")
    var refer: String,
    @ColumnInfo(name = "time")
    var time: Long = System.currentTimeMillis(),
) {
    // Prints only part of the row. It leaves out the headset flag, sing mode, pure-voice times,
    // merged file path, sample rate, trace id, bucket, refer and time.
    override fun toString(): String {
        // Joins the fields with no separator after the "Draft" prefix, giving for example "Draft=>
        // id=1 songId=2 songCover=…".
        return "Draft"+
        "=> id=" + id+
        " songId=" + songId+
        " songCover=" + songCover+
        " songName=" + songName+
        " mAccompanyPath=" + mAccompanyPath+
        " mOriginPath=" + mOriginPath+
        " mLyricPath=" + mLyricPath+
        " mAccompanyPcmPath=" + mAccompanyPcmPath+
        " mVocalPcmPath=" + mVocalPcmPath+
        " mVocalEncodePath=" + mVocalEncodePath+
        " effectType=" + effectType +
        " accompanyVolume=" + accompanyVolume +
        " vocalVolume=" + vocalVolume +
        " vocalOffset=" + vocalOffset
    }
}
