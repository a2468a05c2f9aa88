// Stand-in for the screen-casting SDK's network watcher: the current connection type, and
// listeners told when it changes (from the system's connectivity broadcast).
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yunos.lego.LegoApp;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityMgr {
    public enum ConnectivityType {
        NONE, WIFI, MOBILE, ETHERNET
    }

    public interface IConnectivityListener {
        void onConnectivityChanged(ConnectivityType type);
    }

    private static ConnectivityMgr sInst;
    private final List<IConnectivityListener> mListeners = new ArrayList<>();
    private boolean mReceiving;

    public static synchronized ConnectivityMgr getInst() {
        if (sInst == null) {
            sInst = new ConnectivityMgr();
        }
        return sInst;
    }

    public ConnectivityType getCurrentConnectivity() {
        Context context = LegoApp.ctx();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectivityType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return ConnectivityType.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectivityType.ETHERNET;
            default:
                return ConnectivityType.MOBILE;
        }
    }

    /** The listener is told the current type at once and then on every change. */
    public void registerConnectivityListener(IConnectivityListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        Context context = LegoApp.ctx();
        if (!mReceiving && context != null) {
            mReceiving = true;
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    ConnectivityType type = getCurrentConnectivity();
                    for (IConnectivityListener l : new ArrayList<>(mListeners)) {
                        l.onConnectivityChanged(type);
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        listener.onConnectivityChanged(getCurrentConnectivity());
    }

    public void unregisterConnectivityListenerIf(IConnectivityListener listener) {
        mListeners.remove(listener);
    }
}
