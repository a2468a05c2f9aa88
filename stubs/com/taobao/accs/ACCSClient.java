// Stand-in for the push channel's client: no push server can be had, so a client is kept per tag,
// binding an app keeps its receiver and answers success at once.
package com.taobao.accs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ACCSClient {
    private static final Map<String, ACCSClient> clients = new HashMap<String, ACCSClient>();
    private final AccsClientConfig config;
    private IAppReceiver appReceiver;

    private ACCSClient(AccsClientConfig config) {
        this.config = config;
    }

    public static synchronized void init(Context context, AccsClientConfig config) throws AccsException {
        clients.put(config.getTag(), new ACCSClient(config));
    }

    public static synchronized ACCSClient getAccsClient(String tag) throws AccsException {
        ACCSClient client = clients.get(tag);
        if (client == null) {
            throw new AccsException("no client for tag " + tag);
        }
        return client;
    }

    public void bindApp(String appVersion, IAppReceiver receiver) {
        appReceiver = receiver;
        receiver.onBindApp(200);
    }

    public IAppReceiver getAppReceiver() {
        return appReceiver;
    }
}
