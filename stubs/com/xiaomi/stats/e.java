// Stand-in for the push SDK's statistics controller (shrunk name e): the push service's context.
package com.xiaomi.stats;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;

public class e {
    public final Context a;

    public e(XMPushService service) {
        this.a = service;
    }
}
