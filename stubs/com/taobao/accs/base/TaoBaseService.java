// Stand-in for the push channel's service base: the extra info handed with each callback and the
// callbacks a service of the channel receives.
package com.taobao.accs.base;

import java.util.HashMap;
import java.util.Map;

public abstract class TaoBaseService {
    public static class ExtraInfo {
        public Map<String, String> extHeader = new HashMap<String, String>();
        public String fromHost;
        public String fromPackage;
    }

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo info);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo info);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo info);

    public abstract void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo info);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo info);
}
