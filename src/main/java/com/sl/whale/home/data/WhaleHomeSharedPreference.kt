/*
 * Keeps a one-time launch flag in its own preference store. lauchCountAllow is true while the
 * stored count is below the threshold of 1, and markLaunchCount turns it false for good.
 */
package com.sl.whale.home.data

import com.selvanix.music.storage.BasePreferences

class WhaleHomeSharedPreference : BasePreferences() {

    private val PREFERENCE_NAME = "WhaleHomeSharedPreference"

    override fun getPreferenceName(): String {
        return PREFERENCE_NAME
    }

    companion object {

        val instance: WhaleHomeSharedPreference by lazy { WhaleHomeSharedPreference() }

        private var KEY_APP_LAUNCH_COUNT = "app_launch"
        private var VALUE_LAUNCH_COUNT_THRESHOLD_VALVE = 1
    }

    fun getLastLaunchCount() = this.getInt(KEY_APP_LAUNCH_COUNT, 0)

    fun lauchCountAllow() = getLastLaunchCount() < VALUE_LAUNCH_COUNT_THRESHOLD_VALVE

    fun markLaunchCount() {
        // Writes a fixed 1 rather than adding to the count, so calling it again changes nothing: 1
        // < 1 is false.
        this.putInt(KEY_APP_LAUNCH_COUNT, 1)
    }

}
