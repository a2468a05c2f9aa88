/*
 * Measures the time since the last markStart call with the monotonic elapsedRealtime clock and
 * reports it when it reaches a threshold. A single shared startTime means that every markStart
 * restarts the timing for all callers.
 */
package com.sl.whale.ktv

import android.os.SystemClock
import android.widget.Toast
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil

/**
 * 方法耗时
 */
object TimeTracker {
    private var startTime = 0L
    fun markStart() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun logCost(callerName: String) {
        logCostOver(callerName, 50)
    }

    fun logCostOver(callerName: String, ms: Long) {
        // Example: markStart at 1000 and logCostOver at 1080 with ms 50 give a cost of 80, which
        // is printed. The toast appears only when StateFlagUtil.getFlag() returns true.
        val cost = SystemClock.elapsedRealtime() - startTime
        if (cost >= ms) {
            val message = "TimeTracker $callerName cost ${cost}ms"
            println(message)
            if (StateFlagUtil.getFlag()) {
                ToastUtil.showToast(ContextHolder.getAppContext(), "TimeTracker:$callerName cost ${cost}ms", Toast.LENGTH_LONG)
            }
        }
    }
}
