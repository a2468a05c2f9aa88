/*
 * An Application that runs the base setup, then passes itself to ContextHolder.init.
 */
package com.selvanix.music.common.service.uiframework;

import com.selvanix.music.uibase.BaseApplication;
import com.selvanix.music.util.ContextHolder;

public class XiamiUiBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.init(this);
    }
}
