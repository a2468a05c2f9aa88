// Stand-in for the popup layer SDK (PopLayer): one configured popup (which pages, what url, when).
package com.alibaba.poplayer.norm;

import org.json.JSONObject;

public interface IConfigItem {
    String getUri();

    String[] getUris();

    String getUrl();

    double getModalThreshold();

    String getUuid();

    void setJsonString(String jsonString);

    boolean isEmbed();

    JSONObject getExtra();

    double getTimeoutWhenNext();

    String getDebugInfo();

    boolean ignoreTime();

    long getStartTimeStamp();

    long getEndTimeStamp();
}
