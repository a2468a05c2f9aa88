// Stand-in for the service proxy framework: a named service locator that hands out a business's
// services and falls back to its parent.
package com.alibaba.android.common;

import android.content.Context;

public interface ServiceProxy {
    Object getService(String name);

    Context getApplicationContext();

    void setApplicationContext(Context applicationContext);

    ServiceProxy getParent();
}
