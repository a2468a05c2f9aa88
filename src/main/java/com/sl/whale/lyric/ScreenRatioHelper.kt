/*
 * Decides whether the screen counts as narrow by comparing available height over width with
 * MAX_RATIO.
 */
package com.sl.whale.lyric

import com.selvanix.music.util.ScreenUtil
import com.selvanix.music.util.logtrack.LogTrack

object ScreenRatioHelper {
    private val TAG = "LyricAdaptation"

    private val RATIO_15 = 1.5555555555555556
    private val RATIO_16 = 5.0/3
    private val RATIO_18 = 1.8888888888888888
    private val RATIO_20 = 2.0
    private val RATIO_23 = 2.3333333333333335

    private var MAX_RATIO = 1.7777777777777777
    /**
     * Example: width 1000 and height 1500 give 1.5, which is at most MAX_RATIO, so the result is
     * true.
     */
    fun isNarrowScreen(): Boolean {
        val width = ScreenUtil.getScreenWidth()
        val height = ScreenUtil.getAvailableHeight()
        val rate = height.toDouble() / width
        LogTrack.infoWithTag(TAG, "width: $width, height: $height, rate: $rate")
        return rate <= MAX_RATIO
    }
}
