/*
 * Shows a two-item chooser for a head image, starts the matching album or camera screen, then
 * crops a picture into a shared temp file. Results come back to the fragment if one is given, else
 * to the activity.
 */
package com.sl.whale.user.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import com.selvanix.music.common.service.uiframework.XiamiUiBaseFragment
import java.io.File
import com.selvanix.music.util.PicFectureUtil as PictureUtil

/**
 * The head image picker of the user pages: a picture from the album (request 100) or the camera
 * (request 200), then cropped into the temp file (request 300).
 */
object PicFectureUtil {

    @JvmStatic
    fun showPictureChooser(activity: Activity, fragment: XiamiUiBaseFragment?) {
        // Item 0 launches the image picker, and any other item opens the camera through the common
        // picture helper.
        AlertDialog.Builder(activity).setItems(arrayOf("从相册选择", "拍照")) { _, which ->
            if (which == 0) {
                val intent = Intent(Intent.ACTION_PICK).setType("image/*")
                // The fragment is preferred so that its own onActivityResult sees the pick, and
                // the activity's is used only when no fragment is passed.
                if (fragment != null) fragment.startActivityForResult(intent, 100) else activity.startActivityForResult(intent, 100)
            } else if (fragment != null) {
                PictureUtil.takePhoto(fragment)
            } else {
                PictureUtil.takePhoto(activity)
            }
        }.show()
    }

    /** Crops the file, or the last camera picture when it is null, into the temp file. */
    @JvmStatic
    fun cropPicture(activity: Activity, file: File?, width: Int, height: Int) {
        // The crop targets the same file that getTempFile answers, so the caller reads the cropped
        // image from there when the result arrives.
        PictureUtil.cropCapture(activity, null, file, getTempFile(), 300, width, height, true)
    }

    @JvmStatic
    fun getTempFile(): File = PictureUtil.getTempFile()
}
