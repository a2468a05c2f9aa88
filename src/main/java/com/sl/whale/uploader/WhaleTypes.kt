/*
 * Holds upload file type names: the cover type is the cover folder from the path settings, and the
 * video type is a fixed string.
 */
package com.sl.whale.uploader

/**
 * The file types of a work's uploads, each also the business type its upload is begun under.
 */
class WhaleTypes {
    object Action {
        val UPLOAD_FILETYPE_COVER = UploadPathConfig.coverDirectory
        val UPLOAD_FILETYPE_VIDEO = "video"
    }
}
