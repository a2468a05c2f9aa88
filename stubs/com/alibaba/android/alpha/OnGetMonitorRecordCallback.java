// Stand-in for the startup task framework (alpha): receives a finished project's run times.
package com.alibaba.android.alpha;

import java.util.Map;

public interface OnGetMonitorRecordCallback {
    void onGetProjectExecuteTime(long costTime);

    void onGetTaskExecuteRecord(Map<String, Long> result);
}
