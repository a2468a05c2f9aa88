/*
 * Tracks the objects that currently use one memory cache entry, and tears the entry down once none
 * of them still needs it. The inherited urls and getLocalPath name the paths a user may hold. Each
 * MemoryCacheReference is asked through isCurrentInUse and released through
 * memoryObjectReleaseUIThread. The state field gates teardown: releaseReferences and removeUnused
 * act only in INIT and mark DESTROYING while they work. They end in DESTROYED, or back in INIT
 * when users remain. Both run the release callbacks on the main thread; from another thread they
 * post the work to ProcessUtil.mainHandler and block on a latch until it finishes.
 */
package com.selvanix.music.storage.cache.memory;

import com.selvanix.music.storage.cache.BaseCacheObject;
import com.selvanix.music.util.Destroyable;
import com.selvanix.music.util.ProcessUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

/**
 * 本类继承自BaseCacheObject，同时管理缓存对象关联的在使用对象； 销毁本缓存对象时，若缓存对象内部无关联的使用对象，则释放这些使用对象，
 * 并清除此cacheobject的关联url。
 */
public abstract class MemoryCacheBase<V> extends BaseCacheObject<com.selvanix.music.storage.cache.descriptor.CacheObjectDescriptor> {
    /**
     * Users of this entry; the list may hold null entries, which collectUnusedReferences drops.
     */
    protected ArrayList<MemoryCacheReference> references;

    /**
     * Starts null, so destroyObject, releaseReferences and removeUnused do nothing until setState
     * puts it at INIT.
     */
    private Destroyable.DestroyableObjectState state;

    /**
     * Hook called after urls are cleared, once every user has been released or none is left.
     */
    public abstract void onCleared();

    protected MemoryCacheBase() {
        super(null);
    }

    @Override
    public void destroyObject(boolean forceDestroy) {
        // Only INIT starts teardown; a call while DESTROYING or after DESTROYED is ignored.
        if (state == Destroyable.DestroyableObjectState.INIT) {
            // The forced path releases every user whether or not it is still in use.
            if (forceDestroy) {
                releaseReferences();
                urls.clear();
                onCleared();
            } else {
                removeUnused();
                // removeUnused has already set DESTROYED when the list is empty; otherwise it set
                // INIT again and the entry stays cached with its urls.
                if (references.size() == 0) {
                    urls.clear();
                    onCleared();
                }
            }
        }
    }

    @Override
    public void setState(Destroyable.DestroyableObjectState state) {
        // Locks on this object, so a null state is safe here.
        synchronized (this) {
            this.state = state;
        }
    }

    @Override
    public boolean isDestroyed() {
        return state == Destroyable.DestroyableObjectState.DESTROYED;
    }

    public void releaseReferences() {
        if (state == Destroyable.DestroyableObjectState.INIT) {
            state = Destroyable.DestroyableObjectState.DESTROYING;
            // Iterate over a snapshot so the release callbacks may change references while the
            // loop runs.
            final ArrayList temp = new ArrayList<MemoryCacheReference>();
            temp.addAll(references);
            if (ProcessUtil.isMainThread()) {
                for (Object object : temp) {
                    if (object != null) {
                        MemoryCacheReference reference = (MemoryCacheReference) object;
                        {
                            reference.memoryObjectReleaseUIThread(getLocalPath(), this);
                        }
                    }
                }
            } else {
                // One count, released in the finally block so the waiting thread wakes even when a
                // callback throws.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                ProcessUtil.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (Object object : temp) {
                                if (object != null) {
                                    MemoryCacheReference reference = (MemoryCacheReference) object;
                                    {
                                        reference.memoryObjectReleaseUIThread(getLocalPath(), MemoryCacheBase.this);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // ignored; the latch is still released below
                        } finally {
                            countDownLatch.countDown();
                        }
                    }
                });
                try {
                    // Blocks the calling thread until the main thread has run every release; on
                    // interrupt it goes on to clear the list without waiting further.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Cleared after all callbacks have run, so the entry ends with no users and in
            // DESTROYED.
            references.clear();
            state = Destroyable.DestroyableObjectState.DESTROYED;
        }
    }

    /**
     * Works on a copy of references and returns the users found idle, each already released;
     * removeUnused runs it on the main thread and removes the returned set itself.
     */
    public HashSet<MemoryCacheReference> collectUnusedReferences() {
        HashSet<MemoryCacheReference> noUsedReferences = new HashSet<MemoryCacheReference>();
        ArrayList<MemoryCacheReference> list = new ArrayList<MemoryCacheReference>();
        list.addAll(references);
        for (MemoryCacheReference reference : list) {
            if (reference == null) {
                // Null entries are removed from the live list, not the copy being iterated.
                references.remove(reference);
            } else if (urls.size() == 0) {
                // With no extra urls, only the local path decides whether a user is idle.
                if (!reference.isCurrentInUse(getLocalPath())) {
                    reference.memoryObjectReleaseUIThread(getLocalPath(), this);
                    noUsedReferences.add(reference);
                }
            } else {
                // A user counts as busy if it uses the local path or any url; e.g. with urls
                // {"a","b"} and a user busy only on "b", the loop stops at "b" and the user is
                // kept.
                boolean isInUse = reference.isCurrentInUse(getLocalPath());
                if (!isInUse) {
                    for (String url : urls) {
                        isInUse = reference.isCurrentInUse(url);
                        if (isInUse) {
                            break;
                        }
                    }
                }
                if (!isInUse) {
                    // An idle user is released for the local path and then for every url, so it
                    // drops each path it could hold.
                    reference.memoryObjectReleaseUIThread(getLocalPath(), this);
                    for (String url : urls) {
                        reference.memoryObjectReleaseUIThread(url, this);
                    }
                    noUsedReferences.add(reference);
                }
            }
        }
        return noUsedReferences;
    }

    public void removeUnused() {
        if (state == Destroyable.DestroyableObjectState.INIT) {
            // DESTROYING keeps a second removeUnused or releaseReferences from starting while this
            // one waits on the main thread.
            state = Destroyable.DestroyableObjectState.DESTROYING;
            final HashSet<MemoryCacheReference> noUsed = new HashSet<MemoryCacheReference>();
            if (ProcessUtil.isMainThread()) {
                noUsed.addAll(collectUnusedReferences());
            } else {
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                ProcessUtil.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            noUsed.addAll(collectUnusedReferences());
                        } catch (Exception e) {
                            // ignored; the latch is still released below
                        } finally {
                            countDownLatch.countDown();
                        }
                    }
                });
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Removal happens on the calling thread after the latch, using the set filled on the
            // main thread.
            references.removeAll(noUsed);
            if (references.size() == 0) {
                state = Destroyable.DestroyableObjectState.DESTROYED;
            } else {
                // Users remain, so state returns to INIT and a later destroyObject can try again.
                state = Destroyable.DestroyableObjectState.INIT;
            }
        }
    }
}
