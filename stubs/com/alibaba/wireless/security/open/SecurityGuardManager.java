// Stand-in for the security guard SDK: no secure element here, so the data store keeps its values
// in the app's private SharedPreferences file "secure_data_store" (not encrypted).
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;
import com.alibaba.wireless.security.open.initialize.ISecurityGuardPlugin;

public class SecurityGuardManager {
    private static SecurityGuardManager instance;
    private final Store store;

    private SecurityGuardManager(Context context) {
        store = new Store(context.getSharedPreferences("secure_data_store", Context.MODE_PRIVATE));
    }

    public static synchronized SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) {
            throw new SecException("context is null", 101);
        }
        if (instance == null) {
            instance = new SecurityGuardManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        return store;
    }

    private static class Store implements IDynamicDataStoreComponent {
        private final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public int init(ISecurityGuardPlugin iSecurityGuardPlugin, Object... objects) {
            return 0;
        }

        @Override
        public int putString(String s, String s1) {
            prefs.edit().putString("String:" + s, s1).commit();
            return 1;
        }

        @Override
        public String getString(String s) {
            return prefs.getString("String:" + s, null);
        }

        @Override
        public void removeString(String s) {
            prefs.edit().remove("String:" + s).apply();
        }

        @Override
        public int putInt(String s, int i) {
            prefs.edit().putInt("Int:" + s, i).commit();
            return 1;
        }

        @Override
        public int getInt(String s) {
            return prefs.getInt("Int:" + s, 0);
        }

        @Override
        public void removeInt(String s) {
            prefs.edit().remove("Int:" + s).apply();
        }

        @Override
        public int putFloat(String s, float v) {
            prefs.edit().putFloat("Float:" + s, v).commit();
            return 1;
        }

        @Override
        public float getFloat(String s) {
            return prefs.getFloat("Float:" + s, 0f);
        }

        @Override
        public void removeFloat(String s) {
            prefs.edit().remove("Float:" + s).apply();
        }

        @Override
        public int putBoolean(String s, boolean b) {
            prefs.edit().putBoolean("Boolean:" + s, b).commit();
            return 1;
        }

        @Override
        public boolean getBoolean(String s) {
            return prefs.getBoolean("Boolean:" + s, false);
        }

        @Override
        public void removeBoolean(String s) {
            prefs.edit().remove("Boolean:" + s).apply();
        }

        @Override
        public long getLong(String s) {
            return prefs.getLong("Long:" + s, 0L);
        }

        @Override
        public int putLong(String s, long l) {
            prefs.edit().putLong("Long:" + s, l).commit();
            return 1;
        }

        @Override
        public void removeLong(String s) {
            prefs.edit().remove("Long:" + s).apply();
        }

        @Override
        public int putByteArray(String s, byte[] bytes) {
            prefs.edit().putString("ByteArray:" + s, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
            return 1;
        }

        @Override
        public byte[] getByteArray(String s) {
            String v = prefs.getString("ByteArray:" + s, null);
            return v == null ? null : Base64.decode(v, Base64.NO_WRAP);
        }

        @Override
        public void removeByteArray(String s) {
            prefs.edit().remove("ByteArray:" + s).apply();
        }

        @Override
        public int putStringDDp(String s, String s1) {
            prefs.edit().putString("StringDDp:" + s, s1).commit();
            return 1;
        }

        @Override
        public String getStringDDp(String s) {
            return prefs.getString("StringDDp:" + s, null);
        }

        @Override
        public void removeStringDDp(String s) {
            prefs.edit().remove("StringDDp:" + s).apply();
        }

        @Override
        public int putByteArrayDDp(String s, byte[] bytes) {
            prefs.edit().putString("ByteArrayDDp:" + s, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
            return 1;
        }

        @Override
        public byte[] getByteArrayDDp(String s) {
            String v = prefs.getString("ByteArrayDDp:" + s, null);
            return v == null ? null : Base64.decode(v, Base64.NO_WRAP);
        }

        @Override
        public void removeByteArrayDDp(String s) {
            prefs.edit().remove("ByteArrayDDp:" + s).apply();
        }

        @Override
        public boolean putStringDDpEx(String s, String s1, int i) {
            prefs.edit().putString("StringDDpEx:" + s + ":" + i, s1).commit();
            return true;
        }

        @Override
        public String getStringDDpEx(String s, int i) {
            return prefs.getString("StringDDpEx:" + s + ":" + i, null);
        }

        @Override
        public void removeStringDDpEx(String s, int i) {
            prefs.edit().remove("StringDDpEx:" + s + ":" + i).apply();
        }

        @Override
        public boolean putByteArrayDDpEx(String s, byte[] bytes, int i) {
            prefs.edit().putString("ByteArrayDDpEx:" + s + ":" + i, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
            return true;
        }

        @Override
        public byte[] getByteArrayDDpEx(String s, int i) {
            String v = prefs.getString("ByteArrayDDpEx:" + s + ":" + i, null);
            return v == null ? null : Base64.decode(v, Base64.NO_WRAP);
        }

        @Override
        public void removeByteArrayDDpEx(String s, int i) {
            prefs.edit().remove("ByteArrayDDpEx:" + s + ":" + i).apply();
        }
    }
}
