/*
 * Samples this app's memory each time an Activity gains focus. When that focus comes from an
 * Activity start, it reports how much memory grew since the previous sample. A single shared
 * instance holds the last sample, so calls from different Activities are compared in the order the
 * focus changes arrive.
 */
package com.selvanix.music.uibase.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.List;

/**
 * Tracks the app process memory when an Activity gains focus and reports the increase.
 */
public class MemoryWatcher {

    private static MemoryWatcher instance;

    // 上次内存
    private long lastTotalMem = -1;

    private MemoryWatcher() {
    }

    /**
     * Creates the one instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static MemoryWatcher getInstance() {
        if (instance == null) {
            synchronized (MemoryWatcher.class) {
                if (instance == null) {
                    instance = new MemoryWatcher();
                }
            }
        }
        return instance;
    }

    public void onFocusChanged(String name, boolean hasFocus, boolean isStartActivity) {
        LogTrack.infoWithTag("MemoryWatcher", name + " hasFocus " + hasFocus);
        if (hasFocus) {
            long currentMem = getAppMemoryUsage();
            // -1 means no sample has been taken yet, so the first start only sets the baseline.
            // With a last sample of 80000 kB and 95000 now, 15000 is reported. A drop is not
            // reported, but the lower value still becomes the new baseline.
            if (isStartActivity && lastTotalMem != -1) {
                // Activity启动
                long incMemory = currentMem - lastTotalMem;
                if (incMemory > 0) {
                    com.alibaba.mtl.appmonitor.a.d.a("performance", "memory",
                            DimensionValueSet.b().a("activity", name),
                            MeasureValueSet.a().a("incMemory", incMemory));
                    LogTrack.infoWithTag("MemoryWatcher", "commit memInc : " + incMemory);
                }
            }

            lastTotalMem = currentMem;
            LogTrack.infoWithTag("MemoryWatcher", name + " totalMem : " + lastTotalMem);
        }
    }

    /**
     * Returns the total PSS, in kilobytes, of the first process whose name matches the fixed
     * string. If the service, the process list or a match is missing, it returns 0.
     */
    private static int getAppMemoryUsage() {
        int pid2totalPss = 0;
        ActivityManager activityManager = (ActivityManager) ContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    if ("fm.xiami.main".equals(processInfo.processName)) {// 得到内存信息
                        Debug.MemoryInfo memoryInfo = activityManager.getProcessMemoryInfo(new int[]{processInfo.pid})[0];
                        pid2totalPss += memoryInfo.getTotalPss();
                        break;
                    }
                }
            }
        }

        return pid2totalPss;
    }

}
