/*
 * Gson model of one voice-correction result returned by getCorrectVoiceDetail, with each property
 * mapped to its SerializedName key. Numeric fields default to 0 and paths to empty strings, so a
 * missing key reads the same as a zero or empty value.
 */
package com.sl.whale.ktv.correct.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.ktv.repo.KTVSongDetailResp
import java.io.Serializable

/**
 * Description : 音准矫正返回详情
 */
class WhaleVoiceCorrectionResp : Serializable{

    @SerializedName("begin_time")
    var begin_time : Int = 0

    @SerializedName("check_type")
    var check_type : Int = 0

    @SerializedName("end_time")
    var end_time :Int = 0

    @SerializedName("f0_shift_original")
    var f0_shift_original : Int = 0

    @SerializedName("f0_shift_result")
    var f0_shift_result : Int= 0

    @SerializedName("id")
    var id : Int = 0

    @SerializedName("is_fragment")
    var is_fragment : Int = 0

    @SerializedName("no_zero_fill")
    var no_zero_fill :Int = 0

    @SerializedName("align_time_diff")
    var align_time_diff :Int = 0

    @SerializedName("report_res")
    var report_res :Int = 0

    @SerializedName("song_id")
    var song_id :Long = 0

    /**
     * This is the only nullable property; it stays null when song_detail is absent, so readers
     * must check it before use.
     */
    @SerializedName("song_detail")
    var songDetail : KTVSongDetailResp? =null

    @SerializedName("voice_length_sec")
    var voice_length_sec :Int = 0

    @SerializedName("wave_id")
    var wave_id :Int = 0

    @SerializedName("wav_path_ns")
    var wav_path_ns :String = ""

    @SerializedName("wav_path_new")
    var wav_path_new :String =""

    @SerializedName("wav_path_with_accom")
    var wav_path_with_accom :String = ""

    /**
     * create_time is a Long here, while both topic models store create_time as a String.
     */
    @SerializedName("create_time")
    var create_time : Long = 0L
}
