/*
 * Gives the business type for each kind of upload, each read from the upload path settings when
 * called.
 */
package com.sl.whale.uploader.config

import com.sl.whale.uploader.UploadPathConfig

/**
 * The business types an upload is begun under: the server keeps each kind of file in its own folder.
 */
object UploadConfig {

    /** A user's head image. */
    @JvmStatic
    fun getDefault() = UploadPathConfig.userHeadDirectory

    /** A sung vocal clip. */
    @JvmStatic
    fun vocalUploadType() = UploadPathConfig.pureVoiceDirectory

    /**
     * Same value as vocalUploadType, under the getter-style name.
     */
    @JvmStatic
    fun getVocalUploadType() = vocalUploadType()
}
