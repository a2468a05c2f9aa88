// Stand-in for the analytics SDK's network change listener: told the new network name.
package com.alibaba.analytics.core.network;

import android.content.Context;

public interface NetworkChangeListener {
    void onConnectionChange(Context context, String network, String extra);
}
