// Stand-in for the screen-casting SDK's Wi-Fi helper.
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.yunos.lego.LegoApp;

public class WifiUtil {
    /** The connected network's name without quotes, or "" when none. */
    public static String getSSID() {
        Context context = LegoApp.ctx();
        if (context == null) {
            return "";
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    public static void openWifiSettingsActivity(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException e) {
            LogEx.e("WifiUtil", "no wifi settings: " + e);
        }
    }
}
