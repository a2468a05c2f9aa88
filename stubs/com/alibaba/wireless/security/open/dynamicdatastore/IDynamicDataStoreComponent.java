// Stand-in for the security guard SDK's encrypted key-value store interface.
package com.alibaba.wireless.security.open.dynamicdatastore;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.initialize.ISecurityGuardPlugin;

public interface IDynamicDataStoreComponent {
    int init(ISecurityGuardPlugin iSecurityGuardPlugin, Object... objects);
    int putString(String s, String s1) throws SecException;
    String getString(String s) throws SecException;
    void removeString(String s) throws SecException;
    int putInt(String s, int i) throws SecException;
    int getInt(String s) throws SecException;
    void removeInt(String s) throws SecException;
    int putFloat(String s, float v) throws SecException;
    float getFloat(String s) throws SecException;
    void removeFloat(String s) throws SecException;
    int putBoolean(String s, boolean b) throws SecException;
    boolean getBoolean(String s) throws SecException;
    void removeBoolean(String s) throws SecException;
    long getLong(String s) throws SecException;
    int putLong(String s, long l) throws SecException;
    void removeLong(String s) throws SecException;
    int putByteArray(String s, byte[] bytes) throws SecException;
    byte[] getByteArray(String s) throws SecException;
    void removeByteArray(String s) throws SecException;
    int putStringDDp(String s, String s1) throws SecException;
    String getStringDDp(String s) throws SecException;
    void removeStringDDp(String s) throws SecException;
    int putByteArrayDDp(String s, byte[] bytes) throws SecException;
    byte[] getByteArrayDDp(String s) throws SecException;
    void removeByteArrayDDp(String s) throws SecException;
    boolean putStringDDpEx(String s, String s1, int i) throws SecException;
    String getStringDDpEx(String s, int i) throws SecException;
    void removeStringDDpEx(String s, int i) throws SecException;
    boolean putByteArrayDDpEx(String s, byte[] bytes, int i) throws SecException;
    byte[] getByteArrayDDpEx(String s, int i) throws SecException;
    void removeByteArrayDDpEx(String s, int i) throws SecException;
}
