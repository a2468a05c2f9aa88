/*
 * Declares the three environment modes with their display labels, and gives out one lazily
 * created, lock-guarded instance whose getMode reports the active mode. H5UrlManager calls it when
 * it picks hosts.
 */
package com.selvanix.music.common.service.business.manager;

import com.selvanix.music.util.logtrack.LogTrack;

/**
 * 环境配置管理类
 */
public class EnvManager {

    private static final String TAG = EnvManager.class.getSimpleName();

    public static final int MODE_DAILY = 1;
    public static final int MODE_PRE = 2;
    public static final int MODE_ONLINE = 3;
    public static final int DEFAULT_MODE = MODE_ONLINE;
    public static final String MODE_DESC_DAILY = "测试";
    public static final String MODE_DESC_PRE = "预发";
    public static final String MODE_DESC_ONLINE = "线上";

    private static EnvManager mInstance;

    private EnvManager() {
    }

    public static EnvManager getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops two racing threads from each creating an
            // instance.
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new EnvManager();
                }
            }
        }

        return mInstance;
    }
    private static final byte[] mLock = new byte[0];

    /**
     * 获取环境配置的mode
     */
    public int getMode(){
        // Starts at MODE_ONLINE, so the fallback below keeps 3 and every call returns MODE_ONLINE.
        int mode = MODE_ONLINE;
        mode = mode > 0 ? mode : DEFAULT_MODE;
        LogTrack.infoWithTag(TAG, "getActionBarMode mode = " + mode);

        return mode;
    }


    public void setMode(int mode) {
        LogTrack.infoWithTag(TAG, "setMode mode = " + mode);

    }
}
