/*
 * Calls super.onCreate first and then hands itself to AppManager.init. Because
 * Application.onCreate runs before any Activity is created, AppManager is set up before Activities
 * register with it.
 */
package com.selvanix.music.uibase;

import android.app.Application;

import com.selvanix.music.uibase.manager.AppManager;

/**
 * The application base of the ui framework: from its creation {@link AppManager} tracks the
 * Activities.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.getInstance().init(this);
    }
}
