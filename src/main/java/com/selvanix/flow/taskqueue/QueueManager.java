/*
 * Keeps one process-wide registry of named task queues in a concurrent map. getQueue returns the
 * cached queue for a name; on a miss it builds one from the preset table through createQueue, and
 * it returns null for a name with no preset. createQueue gives each new queue the next value of a
 * static sequence and the manager's single thread counter, so every queue draws thread numbers
 * from the same counter.
 */
package com.selvanix.flow.taskqueue;

import com.selvanix.music.util.logtrack.LogTrack;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class QueueManager {

    private static final String TAG = QueueManager.class.getSimpleName();

    /**
     * Starts at the smallest int and goes up by one per created queue, so the first queue gets
     * Integer.MIN_VALUE and the second gets Integer.MIN_VALUE + 1.
     */
    private static int sequence = Integer.MIN_VALUE;
    /**
     * Filled once by the static block; getQueue passes a config's name, capacity, priority and
     * delay to createQueue as name, length, priority and idletime.
     */
    private static Map<String, QueueConfig> presets = new LinkedHashMap<>();

    /**
     * 队列必须支持多线程并发
     */
    Map<String, TaskQueue> queues = new ConcurrentHashMap<>();
    /**
     * One instance is handed to every queue this manager creates; it starts one above
     * Integer.MIN_VALUE.
     */
    private AtomicInteger threadCounter = new AtomicInteger(Integer.MIN_VALUE + 1);

    private QueueManager() {
    }

    /**
     * The singleton is built the first time getInstance touches Holder, and class initialization
     * runs that only once.
     */
    private static class Holder {
        private static final QueueManager INSTANCE = new QueueManager();
    }

    public static QueueManager getInstance() {
        return Holder.INSTANCE;
    }

    static {
        presets.put("major", new QueueConfig("major", 5, 6, 30));
        presets.put("http", new QueueConfig("http", 5, 4, 30));
        presets.put("image", new QueueConfig("image", 5, 4, 30));
        presets.put("async", new QueueConfig("async", 5, 4, 30));
        presets.put("worker", new QueueConfig("worker", 4, 2, 100));
        presets.put("player", new QueueConfig("player", 5, 3, 30));
    }

    public TaskQueue createQueue(String name, int length, int priority, long idletime) {
        TaskQueue q;
        // For a name that is already stored, the existing queue comes back and the given length,
        // priority and idletime are ignored.
        if (queues.containsKey(name)) {
            q = queues.get(name);
        } else {
            q = new TaskQueueImpl(name, length, priority, idletime, sequence++, threadCounter);
            queues.put(name, q);
        }
        return q;
    }

    public TaskQueue getQueue(String name) {
        TaskQueue queue = queues.get(name);
        if (null == queue) {
            QueueConfig config = presets.get(name);
            if (null != config) {
                queue = createQueue(config.name, config.capacity, config.priority, config.delay);
            }
            // Logged only on a cache miss; queue is still null here when the name has no preset.
            LogTrack.infoWithTag(TAG, "getQueue from cache (name,queue) = " + name + "," + queue);
        }
        return queue;
    }
}
