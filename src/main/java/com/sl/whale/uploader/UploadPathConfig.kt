/*
 * Constant strings naming storage directories and file extensions; two of them are private to the
 * object.
 */
package com.sl.whale.uploader

object UploadPathConfig {

    val userHeadDirectory = "user_head"
    val pureVoiceDirectory = "pure_voice"
    val coverDirectory = "cover"
    val firstFrameDirectory = "first_frame"
    val wavgenPureVoiceDirectory = "wavgen_pure_voice"

    private val aacExtension = "aac"
    val mp3Extension = "mp3"
    private val feedbackDirectory = "feedback"
}
