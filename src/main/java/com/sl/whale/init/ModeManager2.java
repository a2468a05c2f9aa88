/*
 * Supplies the mode number that MtopInitTask maps to an mtop environment. getMode logs the mode
 * and returns it, and it always returns 3, because mode starts at 3 and the switch keeps it.
 */
package com.sl.whale.init;

import com.selvanix.music.util.logtrack.LogTrack;

/**
 * 应用运行时的模式管理，当前固定为生产模式
 */
public class ModeManager2 {

    private static ModeManager2 instance;

    private static final String TAG = ModeManager2.class.getSimpleName();
    private static final byte[] lock = new byte[0];

    private ModeManager2() {

    }

    /**
     * This is double-checked creation under the lock array: the inner check returns an instance
     * that another thread made while this one waited.
     */
    public static ModeManager2 getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance != null) {

                    return instance;
                }
                instance = new ModeManager2();
            }
        }

        return instance;
    }


    public int getMode() {
        int  mode = 3;
        switch (mode) {
            case 1:// 开发模式（即mtop的daily环境）
                mode = 1;
                break;
            case 2:// 预发布模式（即mtop的pre环境）
                mode = 2;

                break;
            case 3:// 生产模式（即mtop的online环境）

                break;
            default:
                mode = 3;
                break;
        }
        LogTrack.infoWithTag(TAG, "getMode mode = " + mode);
        return mode;
    }

}
