// Stand-in for the startup task framework (alpha): records how long a project and each of its
// tasks took.
package com.alibaba.android.alpha;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExecuteRecorder {
    private long mStart;
    private long mFinish;
    private final Map<String, Long> mTaskTimes = new LinkedHashMap<>();

    public void recordProjectStart() {
        mStart = SystemClock.uptimeMillis();
    }

    public void recordProjectFinish() {
        mFinish = SystemClock.uptimeMillis();
    }

    public long getProjectExecuteTime() {
        return mFinish - mStart;
    }

    public synchronized void record(String taskName, long executeTime) {
        mTaskTimes.put(taskName, executeTime);
    }

    /** Task name to run time in ms, in finishing order. */
    public synchronized Map<String, Long> getTaskExecuteRecord() {
        return new LinkedHashMap<>(mTaskTimes);
    }
}
