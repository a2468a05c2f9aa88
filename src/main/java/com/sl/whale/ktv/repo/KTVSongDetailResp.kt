/*
 * Gson-mapped song detail, as returned by the song detail request. It covers lyric timing, the hot
 * section, the backing-track id, media and lyric URLs, voice model files for each gender used in
 * pitch shifting, and status flags. Every field has a default, so a key missing from the JSON
 * leaves 0, 1 or an empty string. hasHotFragment, hotDuration and fullDuration are derived from
 * these raw fields.
 */
package com.sl.whale.ktv.repo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class KTVSongDetailResp : Serializable {
    /**
     * 歌词开始时间 (单位s)，整首歌
     */
    @SerializedName("lyricstarttime")
    var lyricStartTime = 0f

    /**
     * 歌词结束时间 (单位s)，整首歌
     */
    @SerializedName("lyricendtime")
    var lyricEndTime = 0f

    /**
     * 歌词 偏移上移，多少行
     */
    @SerializedName("lyric_startline")
    var lyricStartline = 0f


    /**
     * 热歌高潮部分开始时间，如果 = 0 require 没有高潮部分
     */
    @SerializedName("hot_start_time")
    var hotStartTime: Long = 0L
    /**
     * 热歌高潮部分结束时间
     */
    @SerializedName("hot_end_time")
    var hotEndTime: Long = 0L
    /**
     * 对应的背景歌信息， 0 代表 没有对应的发
     */
    @SerializedName("bkg_id")
    var bkgID: Int = 0
    /**
     * duration has no unit stated here; fullDuration returns it unchanged.
     */
    @SerializedName("duration")
    var duration: Long = 0L

    @SerializedName("id")
    var id: Long = 0L

    /**
     * is_total is kept as a raw Long flag and is not read anywhere in this class.
     */
    @SerializedName("is_total")
    var isTotal : Long = 0L

    //伴奏
    @SerializedName("url_raw_accompany")
    var url_raw_accompany : String = ""

    //裁好带伴奏
    @SerializedName("url_accompany")
    var url_accompany : String = ""

    //原生人声
    @SerializedName("url_raw_origin")
    var urlRawOrigin : String = ""

    //带时间信息的歌词模板
    @SerializedName("url_lyric_trc")
    var urlLyricTrc : String = ""

    // 封面
    @SerializedName("cover")
    var cover: String = ""

    // 歌名
    @SerializedName("title")
    var title: String = ""
    // 歌手
    @SerializedName("artist")
    var artist: String = ""


    //升降调使用的 声学模型
    //female
    @SerializedName("voice_modify_female_hmm_model")
    var voice_modify_female_hmm_model : String = ""
    //female
    @SerializedName("voice_modify_female_dict_phones")
    var voice_modify_female_dict_phones : String = ""
    //female
    @SerializedName("voice_modify_female_monophones")
    var voice_modify_female_monophones : String = ""

    //male
    @SerializedName("voice_modify_male_hmm_model")
    var voice_modify_male_hmm_model : String = ""
    //male
    @SerializedName("voice_modify_male_dict_phones")
    var voice_modify_male_dict_phones : String = ""
    //male
    @SerializedName("voice_modify_male_monophones")
    var voice_modify_male_monophones : String = ""


    /**
     * meter_json is held as an unparsed JSON string.
     */
    @SerializedName("meter_json")
    var meterJson : String = ""

    @SerializedName("material_version")
    var material_version : Long = 0

    //熵分是否是最新的参数  0 不是最新的  1 new
    @SerializedName("is_newest")
    var isNewest : Long = 1

    @SerializedName("uploader_name")
    var uploaderName : String = ""


    // 伴奏去除状态
    @SerializedName("beautify_flag")
    var beautifyFlag: Long = 0

    /**
     * Only the start time is checked, so a start of 0 means there is no hot section even when an
     * end time is set.
     */
    fun hasHotFragment(): Boolean {
        return hotStartTime > 0
    }

    /**
     * Not guarded by hasHotFragment. For example, start 30 and end 45 give 15, and with both at 0
     * the result is 0.
     */
    val hotDuration: Long
        //热歌高亮部分时长
        get() = hotEndTime - hotStartTime

    /**
     * Another name for duration, with nothing computed.
     */
    val fullDuration: Long
        get() = duration

    @SerializedName("song_cover")
    var song_cover : String = ""

    //是否被root用户添加到内容池
    @SerializedName("blocked")
    var blocked : Int = 0
}
