// Stand-in for the long-connection message SDK's result callback.
package com.taobao.tao.powermsg.common;

import java.util.Map;

public interface IPowerMsgCallback {
    void onResult(int code, Map<String, Object> result, Object... context);
}
