/*
 * A singleton holding developer player settings: the decode type, the flag for loading .so files
 * from the SD card, and the flag for using H.265. These are read once from the "player_egg" shared
 * preferences. initData must run after Profile.mContext is set. Until initData succeeds, each
 * getter logs an error and returns a default: "player_decode_default" or false. A system property
 * can force the load-so flag on.
 */
package com.youku.player.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.youku.nativeplayer.Profile;
import com.youku.uplayer.LogTag;

public class PlayerEgg {

    private static final String SHARE_PREFERENCE_EGGDIALOG_NAME = "player_egg";
    private static final String PLAYER_EGG_LOAD_SO_KEY = "player_load_so";
    private static final String PLAYER_EGG_DECODE_KEY = "player_decode";
    private static final String PLAYER_EGG_USE_H265_KEY = "player_use_h265";
    private static final String SYSTEM_PROP_LOAD_SO_KEY = "debug.youkuplayer.nativeload";

    public static final String PLAYER_EGG_DECODE_VALUE_SW = "player_decode_sw";
    public static final String PLAYER_EGG_DECODE_VALUE_HW = "player_decode_hw";
    public static final String PLAYER_EGG_DECODEVALUE_DEFAULT = "player_decode_default";

    /**
     * Starts at the default value, so it is meaningful even before initData reads the preferences.
     */
    private String mPlayerDecode = PLAYER_EGG_DECODEVALUE_DEFAULT;
    private boolean mLoadSoFromSDCard;
    private boolean mUseH265;
    private boolean isInitData = false;

    private SharedPreferences mSP;

    private PlayerEgg() {

    }

    public void initData() {
        Logger.d(LogTag.TAG_PLAYER, "PlayerEgg init --> Profile.mContext != null :" + (Profile.mContext != null) + " / isInitData :" + isInitData);
        // Does nothing without a context, and does nothing again once data is loaded, so
        // preference changes made after the first successful call are not picked up.
        if (Profile.mContext != null && !isInitData) {
            mSP = Profile.mContext.getSharedPreferences(SHARE_PREFERENCE_EGGDIALOG_NAME,
                    hasGingerbread() ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
            if (mSP != null) {
                mPlayerDecode = mSP.getString(PLAYER_EGG_DECODE_KEY, PLAYER_EGG_DECODEVALUE_DEFAULT);
                mLoadSoFromSDCard = mSP.getBoolean(PLAYER_EGG_LOAD_SO_KEY, false);
                int debugNativeLoad = SystemUtils.getInt(SYSTEM_PROP_LOAD_SO_KEY, 0);
                // A property value of 1 forces SD loading on even when the stored flag is false;
                // any other value leaves the stored flag in place.
                if (debugNativeLoad == 1) {
                    mLoadSoFromSDCard = true;
                }
                mUseH265 = mSP.getBoolean(PLAYER_EGG_USE_H265_KEY, false);
                // Set only after every value has been read, so the getters never return values
                // that are only partly loaded.
                isInitData = true;
                Logger.d(LogTag.TAG_PLAYER, "PlayerEgg init --> player_decode :" + mPlayerDecode + " / player_load_so :" + mLoadSoFromSDCard);
            }
        }
    }

    public static PlayerEgg getInstance() {
        // The holder class creates the single instance lazily, the first time this is called.
        return SingletonHolder.INSTANCE;
    }

    public boolean isLoadSoFromSD() {
        if (!isInitData) {
            Logger.e(LogTag.TAG_PLAYER, "PlayerEgg isLoadSoFromSD --> is not init data.");
            return false;
        }

        return mLoadSoFromSDCard;
    }

    public String getPlayerDecodeType() {
        if (!isInitData) {
            Logger.e(LogTag.TAG_PLAYER, "PlayerEgg getPlayerDecodeType --> is not init data.");
            return PLAYER_EGG_DECODEVALUE_DEFAULT;
        }

        return mPlayerDecode;
    }

    public boolean isUseH265() {
        if (!isInitData) {
            Logger.e(LogTag.TAG_PLAYER, "PlayerEgg useH265 --> is not init data.");
            return false;
        }

        return mUseH265;
    }

    private static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    private static class SingletonHolder {
        private static final PlayerEgg INSTANCE = new PlayerEgg();
    }

}
