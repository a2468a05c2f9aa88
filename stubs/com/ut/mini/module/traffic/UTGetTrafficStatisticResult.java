// Stand-in for the analytics SDK's traffic result: the Wi-Fi and mobile totals at finish time.
package com.ut.mini.module.traffic;

public class UTGetTrafficStatisticResult {
    public final long wifiRxBytes, wifiTxBytes, mobileRxBytes, mobileTxBytes;

    public UTGetTrafficStatisticResult(UTPhoneTraffic traffic) {
        wifiRxBytes = traffic.wifiRx;
        wifiTxBytes = traffic.wifiTx;
        mobileRxBytes = traffic.mobileRx;
        mobileTxBytes = traffic.mobileTx;
    }
}
