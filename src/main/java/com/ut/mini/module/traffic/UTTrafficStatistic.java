/*
 * Samples traffic for one uid and files each sample under Wi-Fi or mobile in a UTPhoneTraffic,
 * following network changes. finish files a last sample and builds the result, then clears the
 * traffic and files a fresh sample. The public methods share one lock.
 */
package com.ut.mini.module.traffic;

import android.content.Context;

import com.alibaba.analytics.a.u;
import com.alibaba.analytics.core.network.NetworkChangeListener;

public class UTTrafficStatistic implements NetworkChangeListener {
    private UTPhoneTraffic mPhoneTraffic = new UTPhoneTraffic();
    private int mUid;
    private String mStrCurrentNetwork;

    public UTTrafficStatistic() {
        this.mStrCurrentNetwork = "";
        this.mUid = 0;
    }

    public synchronized void setUid(int uid) {
        this.mUid = uid;
    }

    public synchronized UTGetTrafficStatisticResult finish() {
        UTGetTrafficStatisticResult result;
        UTTrafficItem item = UTTrafficUtils.getTrafficStatistic(this.mUid);
        _doTrafficIncrement(this.mStrCurrentNetwork, item);
        result = new UTGetTrafficStatisticResult(this.mPhoneTraffic);
        _reset();
        return result;
    }

    private void _reset() {
        this.mPhoneTraffic.clear();
        UTTrafficItem item = UTTrafficUtils.getTrafficStatistic(this.mUid);
        _doTrafficIncrement(this.mStrCurrentNetwork, item);
    }

    @Override
    public synchronized void onConnectionChange(Context context, String strNetwork, String extra) {
        UTTrafficItem item = UTTrafficUtils.getTrafficStatistic(this.mUid);
        if (item != null) {
            // A sample taken at a change goes under the stored network, or under the new one when
            // u.e holds for the stored name.
            if (!u.e(this.mStrCurrentNetwork)) {
                this._doTrafficIncrement(this.mStrCurrentNetwork, item);
            } else {
                this._doTrafficIncrement(strNetwork, item);
            }
        }
        this.mStrCurrentNetwork = strNetwork;
    }

    private void _doTrafficIncrement(String strNetwork, UTTrafficItem item) {
        if (item != null && !u.e(strNetwork)) {
            // Only the exact string "Wi-Fi" counts as Wi-Fi; every other name accepted here goes
            // to mobile.
            if (strNetwork.equals("Wi-Fi")) {
                this.mPhoneTraffic.doWifiIncrement(item);
            } else {
                this.mPhoneTraffic.doMobileIncrement(item);
            }
        }
    }
}
