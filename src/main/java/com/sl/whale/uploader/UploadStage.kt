/*
 * Gives each image upload stage its file type name: the cover stage reuses the cover type in
 * WhaleTypes, and the second cover uses the first-frame folder.
 */
package com.sl.whale.uploader

/**
 * The stages of a work's image uploads: the cover first, then the first frame (the second cover);
 * each stage's name is the file type its upload reports when it completes.
 */
object UploadStage {
    @JvmStatic
    fun getCoverStage() = WhaleTypes.Action.UPLOAD_FILETYPE_COVER

    @JvmStatic
    fun getSecondCoverStage() = UploadPathConfig.firstFrameDirectory
}
