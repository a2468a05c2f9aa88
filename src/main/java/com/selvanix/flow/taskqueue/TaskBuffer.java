/*
 * Holds pending tasks in two concurrent FIFO queues, and secondary is drained before primary. peek
 * and poll look at secondary first and fall back to primary, so a task offered to secondary is
 * taken ahead of every task waiting in primary. filter, remove, clear and size span both queues.
 */
package com.selvanix.flow.taskqueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 任务缓冲区
 * <p>
 * 支持多线程并发
 */
class TaskBuffer {
    Queue<Task> primary = new ConcurrentLinkedQueue<>();
    Queue<Task> secondary = new ConcurrentLinkedQueue<>();

    public Task peek() {
        Task task = secondary.peek();
        if (null == task) {
            task = primary.peek();
        }
        return task;
    }

    public Task poll() {
        Task task = secondary.poll();
        if (null == task) {
            task = primary.poll();
        }
        return task;
    }

    /**
     * Matches from primary come first and those from secondary after, which is the reverse of the
     * order poll hands them out.
     */
    public List<Task> filter(TaskFilter filter) {
        List<Task> result = new ArrayList<>();

        for (Task task : primary) {
            if (filter.apply(task)) {
                result.add(task);
            }
        }

        for (Task task : secondary) {
            if (filter.apply(task)) {
                result.add(task);
            }
        }

        return result;
    }

    public boolean offerPrimary(Task task) {
        boolean result = primary.offer(task);
        if (!result) {
            primary.remove(task);
            result = primary.offer(task);
        }
        return result;
    }

    public boolean offerSecondary(Task task) {
        boolean result = secondary.offer(task);
        if (!result) {
            secondary.remove(task);
            result = secondary.offer(task);
        }
        return result;
    }

    public boolean remove(Task task) {
        // Secondary is tried first, and the short-circuit stops at the first queue that held the
        // task, so one occurrence is removed.
        return secondary.remove(task) || primary.remove(task);
    }

    public void clear() {
        primary.clear();
        secondary.clear();
    }

    public int size() {
        // The sum comes from two separate calls; ConcurrentLinkedQueue.size walks the whole queue,
        // and under concurrent changes the total can be stale.
        return primary.size() + secondary.size();
    }
}
