// Stand-in for the UT analytics SDK's entry point: one default tracker and the signed-in account.
package com.ut.mini;

import android.app.Application;

public class UTAnalytics {

    private static final UTAnalytics instance = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();
    private String userId;
    private String userNick;
    private String shortNick;
    private Application application;
    private IUTApplication utApplication;
    private boolean autoPageTrack = true;

    public static UTAnalytics getInstance() {
        return instance;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public void userRegister(String userId) {
        this.userId = userId;
    }

    public void updateUserAccount(String nick, String shortNick) {
        this.userNick = nick;
        this.shortNick = shortNick;
    }

    /** Binds the SDK to the app and its description (version, channel, crash handling). */
    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        this.application = application;
        this.utApplication = utApplication;
    }

    public IUTApplication getUTApplication() {
        return utApplication;
    }

    /** Pages are then tracked only through the tracker's pageAppear/pageDisAppear calls. */
    public void turnOffAutoPageTrack() {
        autoPageTrack = false;
    }

    public boolean isAutoPageTrack() {
        return autoPageTrack;
    }
}
