/*
 * Backs a cache with a directory on disk whose state is kept in a ".dirInfo" index file.
 * Construction runs onInit, sets the directory, then reads the index through readDirInfo. It falls
 * back to createEmptyIndex when the directory or index is missing or reading it fails. A
 * main-looper Handler checks every 20 seconds whether the cache is marked modified and, if it is,
 * queues a background task that evicts expired entries and reloads entries. refresh runs the same
 * check at once.
 */
package com.selvanix.music.storage.cache.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvanix.flow.taskqueue.QueueManager;
import com.selvanix.flow.taskqueue.Task;
import com.selvanix.flow.taskqueue.TaskQueue;
import com.selvanix.music.storage.cache.BaseCache;

import java.io.File;

/**
 * 目录缓存实现类
 */
public abstract class DirectoryCache<K extends FileCache> extends BaseCache<K> {
    public final int messageWhat = 1; // 定时处理消息
    public final int delayMillis = 1000 * 20; // 定时处理事件

    public String directoryPath = ""; // 目录缓存所在目录

    private Task<Void, Void> loadTask = new Task<Void, Void>() {
        @Override
        public Void compute() {
            // Runs on the "image" task queue rather than the main looper, which keeps the disk
            // work of evictExpired and loadEntries off the main thread.
            evictExpired();
            loadEntries();
            return null;
        }
    };

    public Handler handler = new Handler(Looper.getMainLooper()) { // 定时执行handler
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case messageWhat: {
                    if (modified) {
                        // modified, process the cache in background.
                        TaskQueue queue = QueueManager.getInstance().getQueue("image");
                        if (queue != null) {
                            queue.enqueue(loadTask, null, null);
                        }
                        // The flag is cleared even when the "image" queue is absent, so that round
                        // of work is dropped rather than retried on the next tick.
                        modified = false;
                    }
                    if (autoRefresh) {
                        // Re-arming here makes the check periodic; setting autoRefresh to false
                        // stops the cycle after the current message.
                        handler.sendEmptyMessageDelayed(messageWhat, delayMillis);
                    }
                    break;
                }
            }
        }
    };

    public DirectoryCache(String directory) {
        // onInit runs before directoryPath is assigned and before the autoRefresh check below, so
        // an override sees an empty path but can still turn autoRefresh off.
        onInit();
        directoryPath = directory;
        loadDirectory();
        if (this.autoRefresh) {
            handler.removeMessages(messageWhat);
            handler.sendEmptyMessageDelayed(messageWhat, delayMillis);
        }
    }

    public void onInit() {
    }

    protected void loadDirectory() {
        File dir = new File(directoryPath);
        if (!dir.exists() || !dir.isDirectory()) {
            createEmptyIndex();
        } else {
            File indexFile = new File(directoryPath + File.separator + CACHE_INDEX_FILE_NAME);
            if (indexFile.exists() && indexFile.isFile()) {
                if (!readDirInfo(indexFile)) {
                    createEmptyIndex();
                }
            } else {
                createEmptyIndex();
            }
        }
    }

    // 手动刷新
    public void refresh() {
        if (modified) {
            // Removing the pending delayed message and sending one now runs the check at once. If
            // autoRefresh is on, handleMessage then restarts the 20-second cycle from this moment.
            handler.removeMessages(messageWhat);
            handler.sendEmptyMessage(messageWhat);
        }
    }

    protected abstract boolean readDirInfo(File indexFile);

    protected abstract void loadEntries();

    protected abstract boolean createEmptyIndex();

    protected static final String CACHE_INDEX_FILE_NAME = ".dirInfo"; // 缓存目录信息文件（缓存目录信息）

    public boolean autoRefresh = true; // 是否自动刷新
}
