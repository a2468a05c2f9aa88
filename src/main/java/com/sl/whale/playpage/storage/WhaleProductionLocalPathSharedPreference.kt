/*
 * Keeps a saved local path for each production id in the preference store named by
 * getPreferenceName, reading and writing through BasePreferences. Callers share the one lazily
 * created instance.
 */
package com.sl.whale.playpage.storage

import com.selvanix.music.storage.BasePreferences

class WhaleProductionLocalPathSharedPreference : BasePreferences() {

    private val PREFERENCE_NAME = "WhaleProductionLocalPathSharedPreference"

    override fun getPreferenceName(): String = PREFERENCE_NAME

    companion object {
        val instance by lazy { WhaleProductionLocalPathSharedPreference() }
    }


    fun getProductionById(id: String): String {
        return getString(id, "")
    }

    fun saveProductionLocalPath(id: String, path: String) {
        putString(id, path)
    }

    fun removeProductionById(id: String) {
        remove(id)
    }

}
