/*
 * Creates the web container's JS bridge at start by asking once for its shared instance.
 */
package com.sl.whale.windvane

import android.app.Application
import android.taobao.windvane.jsbridge.WVJsBridge

/**
 * Sets up the web container at app start: its JS bridge is made here, on the main thread, so
 * pages' bridge calls are handled there.
 */
object WindVaneInitializer {
    @JvmStatic
    fun init(application: Application) {
        WVJsBridge.getInstance()
    }
}
