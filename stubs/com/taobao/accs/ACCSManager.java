// Stand-in for the push channel: no push server can be had, so listeners are kept by service id
// and data handed to deliverData (by a local push source) goes to the listener of its service.
package com.taobao.accs;

import android.content.Context;

import com.taobao.accs.base.AccsAbstractDataListener;
import com.taobao.accs.base.TaoBaseService;

import java.util.HashMap;
import java.util.Map;

public class ACCSManager {
    private static final Map<String, AccsAbstractDataListener> listeners = new HashMap<String, AccsAbstractDataListener>();

    public static synchronized void registerDataListener(Context context, String serviceId, AccsAbstractDataListener listener) {
        listeners.put(serviceId, listener);
        listener.onBind(serviceId, 200, new TaoBaseService.ExtraInfo());
    }

    public static synchronized void unregisterDataListener(Context context, String serviceId) {
        AccsAbstractDataListener listener = listeners.remove(serviceId);
        if (listener != null) {
            listener.onUnbind(serviceId, 200, new TaoBaseService.ExtraInfo());
        }
    }

    /** Delivers pushed data; false when no listener is registered for the service. */
    public static boolean deliverData(String serviceId, String userId, String dataId, byte[] data) {
        AccsAbstractDataListener listener;
        synchronized (ACCSManager.class) {
            listener = listeners.get(serviceId);
        }
        if (listener == null) {
            return false;
        }
        listener.onData(serviceId, userId, dataId, data, new TaoBaseService.ExtraInfo());
        return true;
    }
}
