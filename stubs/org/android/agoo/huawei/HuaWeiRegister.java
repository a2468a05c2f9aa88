// Stand-in for the vendor (Huawei) push registration: no vendor channel here, it keeps the application.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    private static Application registered;

    public static synchronized void register(Application application) {
        registered = application;
    }
}
