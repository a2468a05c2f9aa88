/*
 * Keeps the session token in memory inside a lazily created, synchronized singleton and writes
 * each update to the data store on a background task. readStoredToken reads the stored copy, not
 * the in-memory field.
 */
package com.sl.whale.user.util

import com.sl.whale.datastore.DataStoreHelper
import com.selvanix.flow.async.MajorAsync

class TokenManager private constructor() {

    private var token: String = ""

    fun setToken(value: String?) {
        // A null value is stored as a single space, not as an empty string.
        token = value ?: " "

        MajorAsync.execute(Runnable {
            DataStoreHelper.getInstance().putString2("token", token)
        })
    }

    fun getToken(): String {
        return token
    }

    fun readStoredToken(): String {
        return DataStoreHelper.getInstance().getString2("token", "") ?: ""
    }

    companion object {
        private val lazyInstance: Lazy<TokenManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TokenManager()
        }

        val instance by lazyInstance
    }
}
