/*
 * Holds one cached value with its key, tag, creation, expiry and last-use times in milliseconds,
 * its use count and its byte size. An entry is either built from a value, which must be
 * Serializable, or rebuilt without its value from a pipe-separated line that getFieldsString
 * produces. Both paths depend on the same seven-field order. Size is the length of the value's
 * Java serialization, computed in the constructor or later through calculateObjectSize when sizing
 * is deferred.
 */
package com.ali.music.cache;

import android.util.Log;

import com.selvanix.music.util.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

class CacheEntry implements Cloneable {
    private static final String TAG = "CacheEntry";
    private static final int MAX_FIELD_SIZE = 7;
    protected static final String FIELD_SPLIT_ORIGIN = "|";
    /**
     * Regex form of the pipe for String.split, where a bare pipe would mean alternation.
     */
    protected static final String FIELD_SPLIT = "\\|";

    public static final int INT_ONT_THOUSAND = 1000;
    protected AtomicInteger mUsedCount = new AtomicInteger(0);
    protected final long mCreateTime;
    protected long mLastUsedTime;
    protected long mExpiredTime;
    protected String mKey;
    protected Object mValue;
    protected long mSize = 0;
    protected String mTag;

    CacheEntry(String key, Object data, long expiredSeconds, String tag) {
        if (!(data instanceof Serializable)) {
            throw new IllegalArgumentException("only Serializable object is supported !");
        }
        this.mKey = key;
        this.mValue = data;
        this.mTag = tag;
        mCreateTime = TimeUtil.nowMillis();
        mLastUsedTime = mCreateTime;
        // The int constant times a long yields a long, so the multiplication cannot overflow an
        // int; for example, 60 seconds puts expiry 60000 ms after creation.
        mExpiredTime = mCreateTime + INT_ONT_THOUSAND * expiredSeconds;
        // When asynchronous sizing is on, mSize stays 0 here and AbstractCache.put measures it on
        // its background thread.
        if (!AMCache.sAsyncCaculateObjectSize) {
            calculateObjectSize();
        }
    }

    CacheEntry(String orginString) {
        String[] params = orginString.split(FIELD_SPLIT);
        // A key or tag containing a pipe yields more than seven parts and is rejected; the value
        // is not part of this string and stays null.
        if (params.length != MAX_FIELD_SIZE) {
            throw new IllegalArgumentException(
                    "CacheEntry's fields string is invalid"
            );
        }

        this.mKey = params[0];
        this.mTag = params[1];
        this.mCreateTime = Long.parseLong(params[2]);
        this.mExpiredTime = Long.parseLong(params[3]);
        this.mLastUsedTime = Long.parseLong(params[4]);
        this.mUsedCount = new AtomicInteger(Integer.parseInt(params[5]));
        this.mSize = Long.parseLong(params[6]);
    }

    void calculateObjectSize() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        long size = 0;
        try {
            out = new ObjectOutputStream(bos);
            out.writeObject(mValue);
            out.flush();
            size = bos.size();
        } catch (IOException e) {
            // On failure the size falls back to 0, which AbstractCache.put treats as not yet
            // measured.
            Log.d(TAG, "write object error : " + mValue.getClass().getSimpleName(), e);
        } finally {
            try {
                bos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        mSize = size;
    }

    String getFieldsString() {
        StringBuilder sb = new StringBuilder();
        sb.append(mKey).append(FIELD_SPLIT_ORIGIN);
        sb.append(mTag).append(FIELD_SPLIT_ORIGIN);
        sb.append(mCreateTime).append(FIELD_SPLIT_ORIGIN);
        sb.append(mExpiredTime).append(FIELD_SPLIT_ORIGIN);
        sb.append(mLastUsedTime).append(FIELD_SPLIT_ORIGIN);
        sb.append(mUsedCount.get()).append(FIELD_SPLIT_ORIGIN);
        sb.append(mSize);
        return sb.toString();
    }

    String getKey() {
        return mKey;
    }

    Object getValue() {
        return mValue;
    }

    void setValue(Object object) {
        this.mValue = object;
    }

    long getSize() {
        return mSize;
    }

    void setSize(long byteSize) {
        this.mSize = byteSize;
    }

    String getTag() {
        return mTag;
    }

    boolean isExpired() {
        // Uses >=, so an entry made with zero expiry seconds is expired at once.
        return TimeUtil.nowMillis() >= mExpiredTime;
    }

    CacheEntry shallowCopy() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the copy shares the same mUsedCount counter
        // object; clearing the value leaves only metadata for the caller to fill.
        CacheEntry entry = (CacheEntry) this.clone();
        entry.mValue = null;
        return entry;
    }

    void updateLastUsageTime() {
        this.mLastUsedTime = TimeUtil.nowMillis();
    }

    public long getLastUsedTime() {
        return mLastUsedTime;
    }
}
