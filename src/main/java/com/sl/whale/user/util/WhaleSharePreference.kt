/*
 * A lazily created singleton over BasePreferences that stores its values under the name "whale".
 * Typed put and get wrappers work on its sharedPreferences, and the companion holds the key names
 * for the stored settings. Every write uses apply, so the new value can be read back at once while
 * the disk write finishes in the background.
 */
package com.sl.whale.user.util

import com.selvanix.music.storage.BasePreferences

class WhaleSharePreference private constructor() : BasePreferences() {

    companion object {

        const val PREFERENCE_NAME = "whale"

        val instance: WhaleSharePreference by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WhaleSharePreference()
        }

        const val KEY_ACCOMPANY_MODE = "accompany_mode"
        const val KEY_RECORDING_MODE = "recording_mode"
        const val KEY_GAME_ENDLESS_MODE = "game_endless_mode"
        const val KEY_EAR_ECHO_ENABLE = "ear_echo_enable"
        const val KEY_CHALLENGE_EXIT_DIALOG = "challenge_exit_dialog"
    }

    /**
     * Returns PREFERENCE_NAME, which is the name this class reports to BasePreferences.
     */
    override fun getPreferenceName(): String {
        return PREFERENCE_NAME
    }

    fun putStringForWhale(key: String, value: String) {
        // apply does not report a failed write to disk, and callers get no result.
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getStringForWhale(key: String, defValue: String): String {
        // The default is returned only when the key is absent.
        return sharedPreferences.getString(key, defValue)
    }

    fun putIntForWhale(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun getIntForWhale(key: String, defValue: Int): Int {
        // Reading a key that was stored with a different type throws ClassCastException.
        return sharedPreferences.getInt(key, defValue)
    }

    fun putLongForWhale(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    fun getLongForWhale(key: String, defValue: Long): Long {
        return sharedPreferences.getLong(key, defValue)
    }

    fun putBooleanForWhale(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getBooleanForWhale(key: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }
}
