/*
 * Collects app helpers: a channel and version tag, time and number parsing that falls back to
 * zero, screen and content sizes, installed-app checks and bitmap saving. Saved images go to a
 * whale folder under the public Pictures directory. saveBitmapToTemp overwrites one fixed share
 * file at full JPEG quality, while saveBitmapToPictures lowers the quality until the data fits
 * maxSizeKb and then asks the media scanner to index the file.
 */
package com.sl.whale.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import com.selvanix.basic.rtenviroment.BasicEnvironment
import com.selvanix.music.uibase.manager.AppManager
import com.selvanix.music.util.logtrack.LogTrack
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object WhaleUtil {
    /**
     * Size limit in kilobytes for compressBitmapTo, compared against the byte count after integer
     * division by 1024.
     */
    private var maxSizeKb = 1966;
    fun getChannelVersion(): String {
        val environment = BasicEnvironment.appEnvironment
        // Joins the channel and version names around a fixed tag, giving
        // "channel@whale_android_version".
        return environment.channelName + "@whale_android_" + environment.versionName
    }


    /**
     * Parses the text in the default time zone and truncates milliseconds to seconds. Unparseable
     * text returns 0, the same value the epoch itself gives.
     */
    fun parseTimeToSeconds(time: String): Long {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date: Date = sdf.parse(time)
            return date.time / 1000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun getSharePath(): String {
        return "${getWhalePicDir()}/whale_share.jpg"
    }

    /**
     * Creates the whale folder under public Pictures when it is missing, then returns its path.
     */
    fun getWhalePicDir(): String {
        val picRoot = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val whalePicDir: File = File(picRoot.absolutePath + "/whale")
        if (!whalePicDir.exists()) {
            whalePicDir.mkdirs();
        }
        return whalePicDir.path;
    }

    /**
     * Every call replaces the same single share file, so a later share overwrites an earlier
     * image.
     */
    fun createShareFile(): String {
        val cacheImg = getSharePath()
        recreateFile(cacheImg)
        return cacheImg;
    }

    private fun recreateFile(filePath: String) {
        val targetFile = File(filePath)
        if (targetFile.exists()) {
            targetFile.delete()
        }
        try {
            targetFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the share file path, or an empty string when any exception or OutOfMemoryError stops
     * the write.
     */
    fun saveBitmapToTemp(bmp: Bitmap): String {
        try {
            val path = createShareFile()
            val file = File(path)
            val baos = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val fos = FileOutputStream(file)
            fos.write(baos.toByteArray())
            fos.flush()
            fos.close()
            return path;
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        return "";
    }

    /**
     * Only OutOfMemoryError is caught here; an IOException from opening or writing outFile reaches
     * the caller, as declared.
     */
    @Throws(IOException::class)
    fun compressBitmapTo(bmp: Bitmap, outFile: String) {
        try {
            val baos = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            var options = 100
            // lower the JPEG quality in steps of 10 until the size fits
            while (baos.toByteArray().size / 1024 > maxSizeKb) {
                // Quality steps through 100, 90 and down to 0. For example, 2400 KB at 100 and
                // 1900 KB at 90 stops at 90, since 1900 <= 1966. If the data is still too large at
                // 0, the loop ends and that output is written anyway.
                if (options <= 0) {
                    break;
                }
                baos.reset()
                options -= 10
                bmp.compress(Bitmap.CompressFormat.JPEG, options, baos)
            }
            val fos = FileOutputStream(outFile)
            fos.write(baos.toByteArray())
            fos.flush()
            fos.close()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }

    }

    @Throws(IOException::class)
    fun saveBitmapToPictures(bitmap: Bitmap, fileName: String): String {
        var fileName = fileName
        val appDir = getWhalePicDir()
        val file = File(appDir, fileName)
        fileName = file.absolutePath
        compressBitmapTo(bitmap, fileName)
        val uri: Uri = Uri.parse("file://$fileName")
        val scannerIntent: Intent = Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            uri
        )
        BasicEnvironment.context.sendBroadcast(scannerIntent)
        return fileName
    }

    /**
     * Scans every installed package for an exact package-name match; a null or empty list returns
     * false.
     */
    fun isQqInstalled(context: Context): Boolean {
        val pm = context.packageManager; //获得PackageManager对象
        val infoList = pm.getInstalledPackages(0) //获得系统安装的所有程序包的PackageInfo对象
        if (infoList != null) {
            for (i in infoList.indices) {
                if ("com.tencent.mobileqq".equals(infoList[i].packageName)) {
                    return true
                }
            }
        }
        return false
    }

    fun isWeChatInstalled(context: Context): Boolean {
        val pm = context.packageManager; //获得PackageManager对象
        val infoList = pm.getInstalledPackages(0) //获得系统安装的所有程序包的PackageInfo对象
        if (infoList != null) {
            for (i in infoList.indices) {
                if ("com.tencent.mm".equals(infoList[i].packageName)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Real metrics give the full display width, including areas taken by system bars.
     */
    fun getScreenWidth(context: Context): Int {
        var size: Int = 0;

        val wm = context.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(dm)
        size = dm.widthPixels
        return size
    }

    /**
     * Uses the measured height of the current activity's first decor child. With no activity, no
     * child, or a height still 0 before layout, it falls back to ScreenUtil's screen height;
     * context is used only for that fallback.
     */
    fun getContentHeight(context: Context): Int {
        var contentHeight: Int = 0;
        var activity = AppManager.getInstance().getCurrentActivity()
        activity?.apply {
            val view = getWindow().decorView
            if (view is ViewGroup) {
                if (view.childCount > 0) {
                    val child = view.getChildAt(0)
                    contentHeight = child.measuredHeight;
                    LogTrack.infoWithTag(
                        "ykvideo",
                        "内容高度:" + child.measuredHeight + " p:" + child.paddingTop
                    )
                }
            }
        }
        if (contentHeight == 0) {
            contentHeight = ScreenUtil.getScreenHeight(context)
        }
        return contentHeight;
    }

    /**
     * Null or non-numeric text gives 0: "42" gives 42, while "4.2" and "3000000000" (beyond Int
     * range) both give 0 after the exception is printed.
     */
    fun parseIntSafe(count: String?): Int {
        var c: Int = 0
        if (count != null) {
            try {
                c = count.toInt();
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return c;
    }


    /**
     * Long version of parseIntSafe, so "3000000000" parses here.
     */
    fun parseLongSafe(count: String?): Long {
        var c: Long = 0
        if (count != null) {
            try {
                c = count.toLong();
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return c;
    }

}
