/*
 * Keeps one process-wide instance that detects the network type when it is created and again on
 * every connectivity broadcast. The type is stored in a volatile field, so getNetWorkType reads it
 * without asking the system. Listeners are told only when a broadcast yields a type different from
 * the stored one, and the field is updated before they run. detectNetWorkType maps the active
 * network to WIFI, a mobile generation, _WAP, NONE or UN_KNOW. getOperatorType classifies the SIM
 * operator code, and isCurrentUninet combines the two.
 */
package com.selvanix.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.selvanix.music.util.ContextHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the current network type, follows connectivity broadcasts and tells the registered
 * listeners when the type changes.
 */
public class NetworkStateMonitor {

    /**
     * Ids are ordered so that only WIFI is at or above WIFI's id (see OnlyWIFINetworkable).
     */
    public enum NetWorkType {
        /**
         * UN_KNOW is -1 and NONE is 0, so every connected type has a positive id and WIFI has the
         * highest.
         */
        UN_KNOW(-1), NONE(0), _2G(1), _3G(2), _4G(3), _WAP(4), WIFI(5);

        private final int id;

        NetWorkType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum OperatorType {
        UN_KNOW, CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM
    }

    /**
     * Created lazily by getInstance under the class lock. Nothing in this class resets it, so the
     * first instance is kept for the life of the process.
     */
    private static NetworkStateMonitor instance;

    /**
     * A copy-on-write list lets a listener add or remove listeners while it is being notified. The
     * loop in onReceive walks a snapshot and does not throw ConcurrentModificationException.
     */
    private final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<NetworkChangeListener>();
    private final Context context;
    /**
     * Written in onReceive and read by any caller, so volatile makes each new value visible
     * without locking.
     */
    private volatile NetWorkType netWorkType;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // The receiver is registered only for this action, and this check also ignores any
            // other intent delivered to it.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetWorkType type = detectNetWorkType(ctx);
                // A broadcast that still maps to the stored type notifies nobody. Examples are a
                // move between two Wi-Fi networks, or from Wi-Fi to ethernet, since both give
                // WIFI.
                if (type != netWorkType) {
                    // The field is set before the loop, so a listener that calls getNetWorkType
                    // already sees the new type.
                    netWorkType = type;
                    for (NetworkChangeListener listener : listeners) {
                        listener.stateChanged(type);
                    }
                }
            }
        }
    };

    public static synchronized NetworkStateMonitor getInstance() {
        if (instance == null) {
            // The context is taken once, on the first call. If it is null at that moment, the
            // instance keeps UN_KNOW and registers no receiver, and later calls return that same
            // instance.
            instance = new NetworkStateMonitor(ContextHolder.getAppContext());
        }
        return instance;
    }

    private NetworkStateMonitor(Context context) {
        this.context = context;
        // The type is detected once here, so getNetWorkType has a real value before the first
        // broadcast arrives.
        netWorkType = context == null ? NetWorkType.UN_KNOW : detectNetWorkType(context);
        if (context != null) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public NetWorkType getNetWorkType() {
        return netWorkType;
    }

    /**
     * The tests run in a fixed order. No ConnectivityManager gives UN_KNOW, and no active or no
     * connected network gives NONE. Wi-Fi or ethernet gives WIFI, and any other non-mobile
     * transport gives UN_KNOW. Only mobile networks reach the wap and subtype checks.
     */
    public NetWorkType detectNetWorkType(Context ctx) {
        ConnectivityManager cm = ctx == null ? null
                : (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NetWorkType.UN_KNOW;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetWorkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetWorkType.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetWorkType.UN_KNOW;
        }
        String extra = info.getExtraInfo();
        // This is checked before the subtype, so a mobile link whose extra info ends in "wap" in
        // any case, for example "netWAP", is _WAP even on LTE.
        if (extra != null && extra.toLowerCase().endsWith("wap")) {
            return NetWorkType._WAP;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetWorkType._2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetWorkType._4G;
            default:
                // Every subtype not listed above, including unknown ones, counts as _3G. For
                // example, NETWORK_TYPE_UMTS gives _3G.
                return NetWorkType._3G;
        }
    }

    /**
     * Reads the SIM operator on every call rather than caching it, so a SIM change shows up on the
     * next call.
     */
    public OperatorType getOperatorType() {
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing context or TelephonyManager, or a null operator code, returns UN_KNOW before
        // any comparison.
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return OperatorType.UN_KNOW;
        }
        if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
            return OperatorType.CHINA_MOBILE;
        }
        if (op.equals("46001") || op.equals("46006")) {
            return OperatorType.CHINA_UNICOM;
        }
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return OperatorType.CHINA_TELECOM;
        }
        // Any operator code that is in none of the three lists ends here.
        return OperatorType.UN_KNOW;
    }

    /**
     * True when the current network is a mobile one of China Unicom (Uninet).
     */
    public boolean isCurrentUninet() {
        // The volatile field is read once into a local, so all three comparisons test the same
        // value even if a broadcast changes it meanwhile.
        NetWorkType type = netWorkType;
        // Only _2G, _3G, _4G and _WAP pass these checks. The operator lookup runs only for them,
        // because && stops at the first false.
        return type != NetWorkType.WIFI && type != NetWorkType.NONE && type != NetWorkType.UN_KNOW
                && getOperatorType() == OperatorType.CHINA_UNICOM;
    }

    public void addListener(NetworkChangeListener listener) {
        // Null is ignored, and the contains check keeps one listener from being registered twice
        // and so being told twice per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkChangeListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }
}
