/*
 * Process-wide string store over the security guard's dynamic data store, reached through a lazily
 * created singleton. Each put or get goes through getStore, which swaps the no-op component for
 * the real one once the manager and component can be obtained; until then puts are dropped and
 * gets return null. SecException is printed and swallowed, so callers never see a failure.
 */
package com.sl.whale.datastore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;
import com.selvanix.music.util.ContextHolder;

public class DataStoreHelper {
    /**
     * Shared sentinel; getStore compares against it by identity to tell whether the real component
     * is still missing.
     */
    private static IDynamicDataStoreComponent noopStore = new NoopDataStoreComponent();
    private IDynamicDataStoreComponent store = noopStore;

    public static DataStoreHelper getInstance() {
        return SingletonHolder.instance;
    }

    public void putString2(@NonNull String key, String value) {
        try {
            getStore().putString(key, value);
        } catch (SecException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public String getString2(@NonNull String key, String value) {
        try {
            value = getStore().getString(key);
        } catch (SecException e) {
            e.printStackTrace();
        }
        return value;
    }

    // Uses the no-op store until the security guard component can be obtained
    private IDynamicDataStoreComponent getStore() {
        // Retried on every call until a store is obtained; if the manager returns null the field
        // stays noopStore and the next call tries again.
        if (store == noopStore) {
            try {
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(ContextHolder.getAppContext());
                if (securityGuardManager != null) {
                    IDynamicDataStoreComponent comp = securityGuardManager.getDynamicDataStoreComp();
                    if (comp != null) {
                        store = comp;
                    }
                }
            } catch (SecException e) {
                e.printStackTrace();
            }
        }
        return store;
    }

    /**
     * The holder class makes the JVM create the instance once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static DataStoreHelper instance = new DataStoreHelper();
    }
}
