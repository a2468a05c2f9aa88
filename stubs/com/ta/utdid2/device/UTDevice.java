// Stand-in for the device id SDK (utdid2 package name): the same id as com.ut.device.UTDevice,
// made once per install and kept in the app's private preferences.
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        return com.ut.device.UTDevice.getUtdid(context);
    }
}
