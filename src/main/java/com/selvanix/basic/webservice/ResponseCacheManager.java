/*
 * Caches raw HTTP responses on disk, keyed by a string, and hands API request tasks to the shared
 * "http" task queue. A lazily created singleton builds the cache directory under the environment's
 * cache dictionary. The disk store is created only in the process whose name equals the package
 * name; in any other process loads return null and saves do nothing. saveResponse removes a
 * still-valid entry for the key, computes an absolute expiry, writes the body and info, then
 * stores and flushes. loadCachedResponse returns an entry only if its recorded app version is
 * current and it has a body.
 */
package com.selvanix.basic.webservice;

import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.core.network.http.XiaMiHttpResponse;
import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.storage.cache.descriptor.FileCacheDescriptor;
import com.selvanix.music.storage.cache.file.DirectoryCache;
import com.selvanix.music.storage.cache.file.FileCacheEntry;
import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.StringUtils;
import com.selvanix.music.util.TimeUtil;
import com.selvanix.flow.taskqueue.QueueManager;
import com.selvanix.flow.taskqueue.TaskIdentity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * the cache manager
 */
@SuppressWarnings("rawtypes")
public class ResponseCacheManager {

    private static ResponseCacheManager instance;

    /**
     * Null outside the main process, so every cache method checks it before use.
     */
    DirectoryCache cacheStorage;

    AtomicInteger requestCounter = new AtomicInteger(Integer.MAX_VALUE);

    // 已入队的任务 -- KEY:任务标识
    HashMap<TaskIdentity, Integer> enqueuedTasks = new HashMap<>();

    /**
     * 缓存目录
     */
    private String cacheDirectory;

    /**
     * 构造器，不允许非法访问
     */
    private ResponseCacheManager() {
        // BasicEnvironment.appEnvironment and EnvHolder.context must be set before the first
        // getInstance call, because both are dereferenced here.
        cacheDirectory = BasicEnvironment.appEnvironment.getCacheDictionary().getAbsolutePath() + File.separatorChar + "xiamiresp";
        // 只在主进程中启用缓存
        if (ProcessUtil.getProcessName(EnvHolder.context).equals(EnvHolder.context.getPackageName())) {
            cacheStorage = new DirectoryCache(cacheDirectory);
            cacheStorage.autoClean = false;// 定时清除
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ResponseCacheManager getInstance() {
        if (instance == null) {
            instance = new ResponseCacheManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    <T> void enqueueRequest(XiaMiRemoteBusiness business, XiaMiAPIRequestCallBack<T> taskCallback, T userData, TaskIdentity taskIdentity) {
        ApiRequestTask task = new ApiRequestTask(business, taskCallback, userData, taskIdentity);
        // The status returned by enqueue is recorded under the task identity. A repeated identity
        // overwrites the earlier status.
        int status = QueueManager.getInstance().getQueue("http").enqueue(task, null, null);
        enqueuedTasks.put(taskIdentity, status);
    }

    /**
     * query manager for a fully constructed item by key being its location in
     * memory or on disk
     *
     * @param cacheKey key used to identify the item
     * @return the reference to the filecacheentry object
     */
    FileCacheEntry loadCachedResponse(String cacheKey) {
        if (getInstance().cacheStorage != null) {
            FileCacheEntry cacheItem = getInstance().cacheStorage.get(cacheKey);
            if (cacheItem != null) {
                HashMap<String, Object> map = cacheItem.getFileInfo();
                if (map != null && map.containsKey("app_version_code")
                        && ApiVersionChecker.isCurrentVersion((Integer) map.get("app_version_code"))
                        && cacheItem.getResponse() != null) {
                    // The entry is acquired before it is handed out. An entry from another app
                    // version, or one without a body, is left untouched and the method yields
                    // null.
                    cacheItem.acquire();
                    return cacheItem;
                }
            }
        }
        return null;
    }

    /**
     * 保存response到缓存
     *
     * @param cacheKey
     * @param responses
     * @param expireTime
     */

    void saveResponse(String cacheKey, XiaMiHttpResponse responses, int expireTime) {
        // Null, body-less and zero-length responses are never cached.
        if (responses == null || responses.getResponse() == null || responses.getResponse().length <= 0) {
            return;
        }
        if (getInstance().cacheStorage != null) {

            // An existing entry is destroyed here only if it passes the same version and body
            // checks as a load.
            FileCacheEntry oldItem = getInstance().loadCachedResponse(cacheKey);
            if (oldItem != null) {
                oldItem.destroyObject(true);
            }

            FileCacheDescriptor filePoolDescriptor = new FileCacheDescriptor();
            // Creation, access and expiry times all come from TimeUtil.currentTimeWithOffset, so
            // they share one clock.
            filePoolDescriptor.createTime = TimeUtil.currentTimeWithOffset();
            filePoolDescriptor.cacheKey = cacheKey;
            filePoolDescriptor.lastAccessTime = TimeUtil.currentTimeWithOffset();
            // CacheTime头的单位是秒
            long cacheTime = -1;
            List<String> timeStrs = responses.getHeads().get("CacheTime");
            if (timeStrs != null && timeStrs.size() > 0) {
                cacheTime = StringUtils.parseInt(timeStrs.get(0));
            }
            // The header takes priority over expireTime; a missing header or one parsed as a negative
            // number falls back to expireTime, and a negative expireTime gives 0.
            if (cacheTime < 0) {
                cacheTime = expireTime;
            }
            if (cacheTime < 0) {
                cacheTime = 0;
            }
            // 单位是毫秒
            filePoolDescriptor.expireTime = cacheTime * 1000 + TimeUtil.currentTimeWithOffset();
            // The expiry set above is absolute. With cacheTime 300 and a current time T it is T +
            // 300000 ms, and a cacheTime of 0 makes the entry expire at the moment it is written.
            filePoolDescriptor.hitCount = new AtomicInteger(0);
            // The raw cache key becomes the file name, so the key must be usable as a file name
            // inside the cache directory.
            filePoolDescriptor.filePath = getInstance().cacheStorage.directoryPath + File.separatorChar + cacheKey;
            FileCacheEntry cacheEntry = new FileCacheEntry(filePoolDescriptor);
            XiaMiHttpResponse itemWrapped = responses;
            cacheEntry.writeResponse(itemWrapped);
            // The info map may be empty: the header records the running app_version_code itself
            // (ResponseFileStore.writeInfo), which loadCachedResponse checks.
            cacheEntry.writeEntryInfo(new HashMap<String, Object>());
            getInstance().cacheStorage.put(cacheKey, cacheEntry);
            getInstance().cacheStorage.flush();
        }
    }
}
