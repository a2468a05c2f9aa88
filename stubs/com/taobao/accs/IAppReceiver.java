// Stand-in for the push channel's app callback: bind results and the service class of each service id.
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    void onBindApp(int errorCode);

    void onUnbindApp(int errorCode);

    void onBindUser(String serviceId, int errorCode);

    void onUnbindUser(int errorCode);

    void onSendData(String serviceId, int errorCode);

    void onData(String serviceId, String dataId, byte[] data);

    String getService(String serviceId);

    Map<String, String> getAllServices();
}
