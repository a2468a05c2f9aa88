/*
 * Wraps a descriptor that supplies the cache key (its serialized form), the local path (cacheKey),
 * an expiry time and a hit count. A null descriptor yields empty strings for key and path and
 * counts as expired. urls holds alias keys that BaseCache.remove deletes together with the object.
 */
package com.selvanix.music.storage.cache;

import com.selvanix.music.storage.cache.descriptor.CacheObjectDescriptor;
import com.selvanix.music.util.Destroyable;
import com.selvanix.music.util.Sizeable;
import com.selvanix.music.util.TimeUtil;

import java.util.ArrayList;

/**
 * 基础缓存对象，定义了其在缓存中的 key 和本地缓存文件路径。
 */
public abstract class BaseCacheObject<V extends CacheObjectDescriptor> implements Destroyable, Sizeable {

    protected V description;

    // 同样指向该对象的其他 key，移除该对象时一并从缓存中移除。
    public ArrayList<String> urls = new ArrayList<String>();

    public BaseCacheObject(V description) {
        if (description != null) {
            this.description = description;
        }
    }

    public V getDescription() {
        return description;
    }

    /**
     * 获取缓存在其父Cache里时使用的key
     *
     * @return 缓存对象的key
     */
    public String getKey() {
        if (description == null) {
            return "";
        }
        return description.serialize();
    }

    public boolean isExpired() {
        // Example: expireTime 1000 with offset-adjusted time 1000 is already expired, because the
        // comparison is <=.
        return (description == null || description.expireTime <= TimeUtil.currentTimeWithOffset());
    }

    public void acquire() {
        if (description != null) {
            // hitCount is incremented atomically, so concurrent acquire calls each count once.
            description.hitCount.incrementAndGet();
        }
    }

    /**
     * 缓存对象的本地路径
     *
     * @return 本地的文件路径，description 为空时返回空字符串
     */
    public String getLocalPath() {
        if (description == null) {
            return "";
        }
        return description.cacheKey;
    }

    @Override
    public String toString() {
        return "BaseCacheObject [Description=" + description + ", urls=" + urls + "]";
    }
}
