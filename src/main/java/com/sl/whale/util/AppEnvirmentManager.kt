/*
 * Keeps the current environment code in memory, starting at "2", and maps "0", "1" and "2" to
 * display names, with a fallback name for any other code. Setting a code also saves it to
 * preferences on a background task, which posts EditResultEvent(true) once the write is done.
 * loadCode reads that stored value back, with "2" as the default.
 */
package com.sl.whale.util

import com.sl.whale.user.event.EditResultEvent
import com.sl.whale.user.util.WhaleSharePreference
import com.selvanix.flow.async.MajorAsync
import com.selvanix.music.eventcenter.EventBus2

class AppEnvirmentManager {
    private var envCode = "2";

    public fun getEnvCode(): String {
        return envCode
    }

    public fun setEnvCode(envCode: String) {
        this.envCode = envCode
        saveCodeAsync(envCode)
    }

    fun saveCodeAsync(code: String) {
        MajorAsync.execute(Runnable {
            WhaleSharePreference.instance.putStringForWhale(
                "code",
                code
            );
            EventBus2.getInstance().post(EditResultEvent(true))
        })
    }

    fun loadCode(): String {
       return  WhaleSharePreference.instance.getStringForWhale(
            "code",
            "2"
        );
    }

    fun getEnvName(): String {
        when (getEnvCode()) {
            "0" -> return "临时环境"
            "1" -> return "预发环境"
            "2" -> return "线上环境"
        }
        return "未知环境";
    }

    companion object {
        /**
         * Created once on first access, with creation synchronized across threads.
         */
        val instance: AppEnvirmentManager by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) { AppEnvirmentManager() }
    }
}
