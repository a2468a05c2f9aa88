// Stand-in for the analytics SDK's device-info reader (shrunk name e): a(context) gives the
// device's fields under the SDK's keys ("_mac" the Wi-Fi MAC address).
package com.alibaba.analytics.a;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.Map;

public class e {
    public static Map<String, Object> a(Context context) {
        Map<String, Object> info = new HashMap<>();
        String mac = null;
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connection = wifi != null ? wifi.getConnectionInfo() : null;
            mac = connection != null ? connection.getMacAddress() : null;
        } catch (SecurityException ignored) {
        }
        info.put("_mac", mac != null ? mac : "02:00:00:00:00:00");
        info.put("_os_version", android.os.Build.VERSION.RELEASE);
        return info;
    }
}
