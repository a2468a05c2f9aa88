// Stand-in for the UT analytics SDK's entry point: one default tracker and the signed-in account.
package com.ut.mini;

public class UTAnalytics {

    private static final UTAnalytics instance = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();
    private String userId;
    private String userNick;
    private String shortNick;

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
}
