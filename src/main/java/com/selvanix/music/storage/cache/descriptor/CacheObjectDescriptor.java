/*
 * Holds the bookkeeping shared by cached objects: key, hit count, validity, and creation,
 * last-access and expiry times. Subclasses supply a one-line text form through serialize and,
 * optionally, parse.
 */
package com.selvanix.music.storage.cache.descriptor;

import com.selvanix.music.util.TimeUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 缓存对象描述类，定义了通用的缓存对象属性
 */
public abstract class CacheObjectDescriptor {
    public String cacheKey; // cache key
    public AtomicInteger hitCount; // 命中次数
    // 缓存内容是否有效
    public boolean valid = false;
    // 缓存创建时间
    public long createTime;
    // 上次访问时间
    public long lastAccessTime;
    // 缓存过期时间
    public long expireTime;

    public CacheObjectDescriptor() {
        hitCount = new AtomicInteger(0);
        valid = false;
        createTime = TimeUtil.currentTimeMillis();
        lastAccessTime = TimeUtil.currentTimeMillis();
        // New descriptors expire one day after creation: 1000 * 3600 * 24 = 86,400,000 ms is added
        // to the current time.
        expireTime = TimeUtil.currentTimeMillis() + 1000 * 3600 * 24;
    }

    public boolean isValid() {
        return valid;
    }

    public abstract String serialize();

    /**
     * The default accepts nothing. Subclasses override it to fill the fields from a serialized
     * line and return whether that succeeded.
     */
    public boolean parse(String line) {
        return false;
    }

    @Override
    public String toString() {
        return "CacheObjectDescriptionModel [" + serialize() + "]";
    }
}
