/*
 * Keeps one SharedPreferences instance per file name in a lazily created singleton.
 * PreferencesProvider fetches every file through it, so repeated calls reuse the same instance.
 */
package com.selvanix.music.storage.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferenceCacheManager {

    private static PreferenceCacheManager instance;

    private Map<String, SharedPreferences> preferencesCache;

    public static PreferenceCacheManager getInstance() {
        if (instance == null) {
            instance = new PreferenceCacheManager();
        }

        return instance;
    }

    private PreferenceCacheManager() {
        preferencesCache = new HashMap<String, SharedPreferences>();
    }

    public SharedPreferences getPreferences(Context context, String fileName) {
        Logger2.log("PreferenceCacheManager", "getPreferences fileName:" + fileName);

        // The cache is keyed only by file name; the context is used only the first time a name is
        // requested, and files are opened in private mode.
        SharedPreferences result = preferencesCache.get(fileName);
        if (result == null) {
            result = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            preferencesCache.put(fileName, result);

            Logger2.log("PreferenceCacheManager", "getPreferences fileName:" + fileName + " no cache, added");
        }

        return result;
    }
}
