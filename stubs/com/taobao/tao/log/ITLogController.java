// Stand-in for the TLog SDK's controller interface: switch, level, module filter and end time.
package com.taobao.tao.log;

import java.util.Map;

public interface ITLogController {
    void openLog(boolean open);

    void destroyLog(boolean destroy);

    void setLogLevel(String level);

    String getLogLevel(String module);

    void setModuleFilter(Map<String, String> moduleLevels);

    void setEndTime(long endTime);
}
