// Stand-in for the video player SDK's native player settings: whether it logs, and the
// application context it was set up with.
package com.youku.nativeplayer;

import android.content.Context;

public class Profile {
    public static boolean LOG = false;
    public static Context mContext;
}
