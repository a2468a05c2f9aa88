/*
 * Holds cache objects in a string-keyed HashMap and keeps their summed size in currentSize against
 * capacity. put first calls evict: when usage is over capacity it drops expired entries, and if
 * usage is still above 80% it removes entries in the order CacheSorter gives under comparePolicy
 * until usage falls below 60%. remove destroys an object non-forcibly and, only if it reports
 * destroyed, drops its key, every alias in its urls and its size. Every operation acts only in the
 * INIT state, so after a full destroy get returns null and put is ignored.
 */
package com.selvanix.music.storage.cache;

import com.selvanix.music.storage.cache.comparepolicy.CacheComparePolicy;
import com.selvanix.music.util.Destroyable;
import com.selvanix.music.util.Sizeable;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public abstract class BaseCache<V extends BaseCacheObject> implements Destroyable, Sizeable {

    /**
     * One object may sit under several keys; its size is counted once in currentSize.
     */
    protected HashMap<String, V> objects = new HashMap<String, V>();
    /**
     * Starts as NONE; the constructor moves it to INIT, which all operations require.
     */
    private Destroyable.DestroyableObjectState state = Destroyable.DestroyableObjectState.NONE;

    protected CacheComparePolicy comparePolicy;

    // 缓存容量上限
    protected long capacity;

    /**
     * Raised in put only for an object not already stored under another key, lowered in remove
     * only when destruction succeeds.
     */
    protected long currentSize;

    protected boolean modified = false;

    /**
     * Gates only the expiry sweep; evict's policy-ordered removal still runs when this is false.
     */
    public boolean evictionEnabled = true;

    public BaseCache() {
        setState(Destroyable.DestroyableObjectState.INIT);
    }

    /**
     * 移除所有过期的缓存
     */
    protected void evictExpired() {
        if (!evictionEnabled) {
            return;
        }
        // Iterates a copy because remove mutates objects; iterating the live map would throw
        // ConcurrentModificationException.
        HashMap<String, V> values = snapshot();
        Iterator<Entry<String, V>> iterator = values.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, V> entry = iterator.next();
            V object = entry.getValue();
            if (object.isExpired()) {
                remove(entry.getKey());
            }
        }
    }

    /**
     * 当缓存使用量超过 capacity的时候，根据 comparePolicy 移除对象
     */
    public void evict() {
        // Example: capacity 100, currentSize 120: expired entries go first; at 85 (above 80)
        // sorted removal runs until usage drops below 60, while at 75 it stops. The check precedes
        // adding the new object, so usage can exceed capacity after put.
        if (currentSize > capacity) {
            evictExpired();
            if (currentSize > 0.8f * capacity) {
                HashMap<String, V> values = snapshot();
                @SuppressWarnings("unchecked")
                Entry<String, BaseCacheObject>[] rv = values.entrySet().toArray(new Entry[values.size()]);
                CacheSorter.sort(rv, comparePolicy);
                for (Entry<String, BaseCacheObject> e : rv) {
                    remove(e.getKey());
                    // Checked after each removal; removals that fail or hit an already destroyed
                    // alias leave currentSize unchanged, so the loop may visit every entry.
                    if (currentSize < 0.6f * capacity) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * 获取所有对象的快照。
     */
    public HashMap<String, V> snapshot() {
        HashMap<String, V> rv = new HashMap<String, V>();
        rv.putAll(objects);
        return rv;
    }

    /**
     * 将一个 V 增加到缓存中。如果该 V 已被别的 key 引用，其大小不重复计入缓存。
     */
    public void put(String key, V object) {
        if (state == Destroyable.DestroyableObjectState.INIT) {
            evict();
            // Reusing a key for a different object removes the old one first, so its size is
            // subtracted before the new one is counted.
            if (contains(key) && objects.get(key) != object) {
                LogTrack.error(this + " 重复 put:" + key);
                remove(key);
            }
            // containsValue scans every value using equals, so an object already stored under
            // another key adds no size.
            if (!objects.containsValue(object)) {
                currentSize += object.getObjectSize();
            }
            objects.put(key, object);
            modified = true;
        }
    }

    /**
     * 与 put 函数相同，批量设置缓存项目
     */
    public void putAll(HashMap<String, V> newObjects) {
        if (state == Destroyable.DestroyableObjectState.INIT && !newObjects.isEmpty()) {
            Iterator<java.util.Map.Entry<String, V>> iterator = newObjects.entrySet().iterator();
            while (iterator.hasNext()) {
                java.util.Map.Entry<String, V> entry = iterator.next();
                put(entry.getKey(), entry.getValue());
            }
            modified = true;
        }
    }

    public boolean contains(String key) {
        if (state == Destroyable.DestroyableObjectState.INIT) {
            return objects.containsKey(key);
        }
        return false;
    }

    public void remove(String key) {
        if (state == Destroyable.DestroyableObjectState.INIT) {
            BaseCacheObject object = objects.get(key);
            // A destroyed object, for example reached again through an alias, is skipped so its
            // size is not subtracted twice.
            if (object != null && !object.isDestroyed()) {
                long objectSize = object.getObjectSize();
                HashSet<String> urls = new HashSet<String>();
                // The alias keys are copied before destruction, so which aliases get removed does
                // not depend on what destroyObject does to the object's own list.
                urls.addAll(object.urls);
                object.destroyObject(false);
                // A non-forced destroy may decline; the entry then stays and currentSize is
                // untouched.
                if (object.isDestroyed()) {
                    objects.remove(key);
                    Iterator<String> iterator = urls.iterator();
                    while (iterator.hasNext()) {
                        String url = iterator.next();
                        objects.remove(url);
                    }
                    currentSize -= objectSize;
                    modified = true;
                }
            }
        } else {
            LogTrack.error("remove fail key:" + key);
        }
    }

    public V get(String key) {
        if (state == Destroyable.DestroyableObjectState.INIT) {
            return objects.get(key);
        }
        return null;
    }

    @Override
    public boolean isDestroyed() {
        return (state == Destroyable.DestroyableObjectState.DESTROYED);
    }

    @Override
    public long getObjectSize() {
        // Sums per key, so an object under several keys is counted each time, unlike currentSize.
        synchronized (state) {
            long total = 0;
            if (state == Destroyable.DestroyableObjectState.INIT) {
                Iterator<java.util.Map.Entry<String, V>> iterator = objects.entrySet().iterator();
                while (iterator.hasNext()) {
                    java.util.Map.Entry<String, V> entry = iterator.next();
                    total += entry.getValue().getObjectSize();
                }
            }
            return total;
        }

    }

    @Override
    public void setState(DestroyableObjectState state) {
        // 状态修改
        synchronized (this.state) {
            this.state = state;
        }
    }

    @Override
    public void destroyObject(boolean forceDestroy) {
        synchronized (this.state) {
            if (state == Destroyable.DestroyableObjectState.INIT) {
                // Forced: every object is destroyed and the cache ends DESTROYED. Non-forced:
                // objects that refuse destruction are kept and the cache stays INIT while any
                // remain.
                if (forceDestroy) {
                    Iterator<java.util.Map.Entry<String, V>> iterator = objects.entrySet().iterator();
                    while (iterator.hasNext()) {
                        java.util.Map.Entry<String, V> entry = iterator.next();
                        entry.getValue().destroyObject(forceDestroy);
                    }
                    objects.clear();
                    setState(Destroyable.DestroyableObjectState.DESTROYED);
                } else {
                    Set<java.util.Map.Entry<String, V>> set = objects.entrySet();
                    HashMap<String, V> left = new HashMap<String, V>();
                    Iterator<java.util.Map.Entry<String, V>> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        java.util.Map.Entry<String, V> entry = iterator.next();
                        entry.getValue().destroyObject(forceDestroy);
                        if (!entry.getValue().isDestroyed()) {
                            left.put(entry.getKey(), entry.getValue());
                        }
                    }
                    objects.clear();
                    if (left.size() > 0) {
                        objects.putAll(left);
                        left.clear();
                        setState(Destroyable.DestroyableObjectState.INIT);
                    } else {
                        setState(Destroyable.DestroyableObjectState.DESTROYED);
                    }
                }
            }
        }
    }
}
