// Stand-in for the HTTP DNS SDK's SPDY host table (shrunk name b): no host is known to speak SPDY
// on this machine, so every lookup answers false.
package com.zenrelin.httpdns;

import android.content.Context;

public class b {

    private static final b instance = new b();
    private Context context;

    public static b a() {
        return instance;
    }

    public void a(Context context) {
        this.context = context;
    }

    public boolean a(String host) {
        return false;
    }
}
