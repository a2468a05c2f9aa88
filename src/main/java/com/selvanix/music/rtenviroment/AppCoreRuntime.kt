/*
 * Object whose context getter reads ContextHolder.getAppContext() on every access; @JvmStatic lets
 * Java call AppCoreRuntime.getContext().
 */
package com.selvanix.music.rtenviroment

import android.content.Context
import com.selvanix.music.util.ContextHolder

/**
 * The app's runtime: its application context, as set in ContextHolder.init.
 */
object AppCoreRuntime {

    @JvmStatic
    val context: Context
        get() = ContextHolder.getAppContext()
}
