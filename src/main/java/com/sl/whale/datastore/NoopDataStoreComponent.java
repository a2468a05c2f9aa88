/*
 * Implements the dynamic data store interface with no storage: puts discard their input and report
 * 0 or false, removes do nothing, and gets return a fixed default. DataStoreHelper uses it as a
 * placeholder until the real component is available. No method throws despite declaring
 * SecException.
 */
package com.sl.whale.datastore;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;
import com.alibaba.wireless.security.open.initialize.ISecurityGuardPlugin;

public class NoopDataStoreComponent implements IDynamicDataStoreComponent {
    /**
     * Ignores the plugin and varargs and reports 0; no state is set.
     */
    @Override
    public int init(ISecurityGuardPlugin iSecurityGuardPlugin, Object... objects) {
        return 0;
    }

    @Override
    public int putString(String s, String s1) throws SecException {
        return 0;
    }

    /**
     * Returning null means DataStoreHelper.getString2 hands back null, not the caller's default,
     * while this placeholder is active.
     */
    @Override
    public String getString(String s) throws SecException {
        return null;
    }

    @Override
    public void removeString(String s) throws SecException {
    }

    @Override
    public int putInt(String s, int i) throws SecException {
        return 0;
    }

    /**
     * A 0 here can't be told apart from a stored 0, so numeric reads during the placeholder phase
     * look like real zeros.
     */
    @Override
    public int getInt(String s) throws SecException {
        return 0;
    }

    @Override
    public void removeInt(String s) throws SecException {
    }

    @Override
    public int putFloat(String s, float v) throws SecException {
        return 0;
    }

    @Override
    public float getFloat(String s) throws SecException {
        return 0;
    }

    @Override
    public void removeFloat(String s) throws SecException {
    }

    @Override
    public int putBoolean(String s, boolean b) throws SecException {
        return 0;
    }

    @Override
    public boolean getBoolean(String s) throws SecException {
        return false;
    }

    @Override
    public void removeBoolean(String s) throws SecException {
    }

    @Override
    public long getLong(String s) throws SecException {
        return 0;
    }

    @Override
    public int putLong(String s, long l) throws SecException {
        return 0;
    }

    @Override
    public void removeLong(String s) throws SecException {

    }

    @Override
    public int putByteArray(String s, byte[] bytes) throws SecException {
        return 0;
    }

    /**
     * Byte-array getters return a new zero-length array instead of null, unlike the string
     * getters, so callers can read its length without a null check.
     */
    @Override
    public byte[] getByteArray(String s) throws SecException {
        return new byte[0];
    }

    @Override
    public void removeByteArray(String s) throws SecException {

    }

    @Override
    public int putStringDDp(String s, String s1) throws SecException {
        return 0;
    }

    @Override
    public String getStringDDp(String s) throws SecException {
        return null;
    }

    @Override
    public void removeStringDDp(String s) throws SecException {

    }

    @Override
    public int putByteArrayDDp(String s, byte[] bytes) throws SecException {
        return 0;
    }

    @Override
    public byte[] getByteArrayDDp(String s) throws SecException {
        return new byte[0];
    }

    @Override
    public void removeByteArrayDDp(String s) throws SecException {

    }

    /**
     * The Ex puts report failure as false, whereas the other puts return an int 0.
     */
    @Override
    public boolean putStringDDpEx(String s, String s1, int i) throws SecException {
        return false;
    }

    @Override
    public String getStringDDpEx(String s, int i) throws SecException {
        return null;
    }

    @Override
    public void removeStringDDpEx(String s, int i) throws SecException {

    }

    @Override
    public boolean putByteArrayDDpEx(String s, byte[] bytes, int i) throws SecException {
        return false;
    }

    /**
     * Like getByteArray, each call allocates a fresh empty array.
     */
    @Override
    public byte[] getByteArrayDDpEx(String s, int i) throws SecException {
        return new byte[0];
    }

    /**
     * Removing is a no-op for every type, so later gets return the same defaults whether or not a
     * remove ran.
     */
    @Override
    public void removeByteArrayDDpEx(String s, int i) throws SecException {

    }
}
