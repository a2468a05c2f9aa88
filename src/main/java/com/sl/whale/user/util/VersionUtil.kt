/*
 * Builds "V " plus the app's versionName, using the package manager of the activity that
 * JumperManager reports as top. Any exception is logged and gives an empty string.
 */
package com.sl.whale.user.util

import com.selvanix.music.util.logtrack.LogTrack

object VersionUtil {

    fun getVersionName(): String {
        var versionName: String
        try {
            val packageManager = JumperManager.getInstance().topActivityIfExist.packageManager
            val packInfo = packageManager.getPackageInfo(JumperManager.getInstance().topActivityIfExist.packageName, 0)
            versionName = "V " + packInfo.versionName
        } catch (ex: Exception) {
            LogTrack.infoAlt("setting:${ex.message}")
            versionName = ""
        }
        return versionName
    }
}
