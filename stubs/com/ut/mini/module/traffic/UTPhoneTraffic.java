// Stand-in for the analytics SDK's traffic totals: each reading adds what changed since the last
// one to the Wi-Fi or the mobile total.
package com.ut.mini.module.traffic;

public class UTPhoneTraffic {
    private UTTrafficItem last;
    long wifiRx, wifiTx, mobileRx, mobileTx;

    public void clear() {
        last = null;
        wifiRx = wifiTx = mobileRx = mobileTx = 0;
    }

    public void doWifiIncrement(UTTrafficItem item) {
        if (last != null) {
            wifiRx += Math.max(0, item.rxBytes - last.rxBytes);
            wifiTx += Math.max(0, item.txBytes - last.txBytes);
        }
        last = item;
    }

    public void doMobileIncrement(UTTrafficItem item) {
        if (last != null) {
            mobileRx += Math.max(0, item.rxBytes - last.rxBytes);
            mobileTx += Math.max(0, item.txBytes - last.txBytes);
        }
        last = item;
    }
}
