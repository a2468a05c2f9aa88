/*
 * Provides a lazily created, thread-safe singleton whose platform tag depends on
 * YunOsUtil.isYunOs() and whose app id is empty unless envType is 1 or 2.
 */
package com.sl.whale.env

import com.selvanix.music.util.YunOsUtil

class ApiEnv private constructor() {

    val envType = 2

    /**
     * platform 字段
     */
    val platformTag: String
        get() = if (YunOsUtil.isYunOs()) "YOUR_APP_ID@aliyunos" else "YOUR_APP_ID@android"

    /**
     * appid 字段
     */
    val appId: String
        get() = if (envType == 1 || envType == 2) "YOUR_APP_ID" else ""

    companion object {

        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiEnv() }
        val instance: ApiEnv
            get() = instanceLazy.value
    }
}
