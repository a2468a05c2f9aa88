/*
 * Runs Tasks on a fixed pool of consumers, each of which loops over the waiting buffer until it is
 * empty or the queue is stopped. Enqueuing prepares the task, registers the listener under a new
 * id, offers the task to the waiting buffer and starts a consumer if fewer than poolSize are
 * active. A task sits in the running buffer while execute2 runs and is then unmapped, so cancal by
 * id reaches only unfinished tasks.
 */
package com.selvanix.flow.taskqueue;

import android.os.Handler;
import android.util.SparseArray;

import com.selvanix.music.util.logtrack.LogTrack;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskQueueImpl implements TaskQueue {

    private final BlockingQueue queue;
    final int threadPriority;
    final int poolSize;
    final Executor executor;
    /**
     * Cached pool for tasks with a positive timeout, so the consumer thread can wait on them.
     */
    final ExecutorService timeoutExecutor;
    /**
     * Number of consumers started and not yet finished, kept at most poolSize by startConsumer.
     */
    private final AtomicInteger activeConsumers;
    private boolean running = true;
    private TaskBuffer waitingQueue;
    private TaskBuffer runningQueue;
    private final int taskPriority;
    private AtomicInteger idGenerator;
    /**
     * Maps a session id to its task, only for ids registered with a listener; guarded by its own
     * monitor.
     */
    SparseArray<Task> tasksById = new SparseArray<Task>();

    TaskQueueImpl(String name, int threadPriority, int poolSize, long keepAliveSeconds, int taskPriority, AtomicInteger idGenerator) {
        this.threadPriority = threadPriority;
        this.poolSize = poolSize;
        queue = new ArrayBlockingQueue(poolSize);
        // Core and maximum sizes are both poolSize, so the keep-alive matters only if core threads
        // are allowed to time out.
        executor = new ThreadPoolExecutor(poolSize, poolSize,
                keepAliveSeconds, TimeUnit.SECONDS,
                queue, new NamedThreadFactory(name, threadPriority));
        timeoutExecutor = Executors.newCachedThreadPool(new NamedThreadFactory(name + "-timeout-executor", threadPriority));
        activeConsumers = new AtomicInteger();
        waitingQueue = new TaskBuffer();
        runningQueue = new TaskBuffer();
        this.taskPriority = taskPriority;
        this.idGenerator = idGenerator;
    }

    @Override
    public <P, R> int priorEnqueue(Task<P, R> task, TaskListener<P, R> listener, Handler handler) {
        return priorEnqueue(-1, task, listener, handler);
    }

    @Override
    public <P, R> int priorEnqueue(int priority, Task<P, R> task, TaskListener<P, R> listener, Handler handler) {
        int id = prepare(task, listener, handler, priority);
        waitingQueue.offerSecondary(task);
        startConsumer();
        return id;
    }

    /**
     * The int argument becomes the task's timeout in milliseconds, so the -1 passed by the short
     * overloads means no timeout. The task's priority comes from this queue's taskPriority.
     */
    private int prepare(Task task, TaskListener listener, Handler handler, int priority) {
        task.setTimeout(priority);
        task.setHandler(handler);
        task.setPriority(taskPriority);
        return register(task, listener);
    }

    /**
     * Each call draws a new id even when the listener is null, but only ids with a listener are
     * mapped.
     */
    private int register(Task task, TaskListener listener) {
        int id = idGenerator.incrementAndGet();
        if (listener != null) {
            task.addListener(id, listener);
            synchronized (tasksById) {
                tasksById.append(id, task);
            }
        }
        return id;
    }

    /**
     * Unmaps every session id of the task, then drops its listeners so that later notifications
     * reach none of them.
     */
    private void removeTask(Task task) {
        synchronized (tasksById) {
            int sessionIds[] = task.getSessionIds();
            for (int i : sessionIds) {
                tasksById.remove(i);
            }
        }
        task.clearListeners();
    }

    private void removeById(int id) {
        synchronized (tasksById) {
            tasksById.remove(id);
        }
    }

    /**
     * Increments first, then checks: with poolSize 2, counts 0 and 1 start consumers, while a
     * third call sees 2 and rolls the count back.
     */
    private synchronized void startConsumer() {
        if (activeConsumers.getAndIncrement() < poolSize) {
            try {
                TaskConsumer consumer = new TaskConsumer();
                executor.execute(consumer);
            } catch (Throwable e) {
                LogTrack.errorWithThrowable("error while adding consumer for TaskManager", e);
            }
        } else {
            activeConsumers.decrementAndGet();
        }
    }

    @Override
    public <P, R> int enqueue(Task<P, R> task, TaskListener<P, R> listener, Handler handler) {
        return enqueue(-1, task, listener, handler);
    }

    @Override
    public <P, R> int enqueue(int priority, Task<P, R> task, TaskListener<P, R> listener, Handler handler) {
        int id = prepare(task, listener, handler, priority);
        waitingQueue.offerPrimary(task);
        startConsumer();
        return id;
    }

    @Override
    public synchronized <P, R> int enqueueMerged(Task<P, R> task, TaskListener<P, R> listener, Handler handler) {
        return enqueueMerged(-1, task, listener, handler);
    }

    /**
     * Reuses an equal task that is waiting, or failing that running, by attaching the new listener
     * under a new id; the handler and int argument are then ignored. Equality is Task.equals,
     * which is identity unless a subclass overrides it.
     */
    @Override
    public synchronized <P, R> int enqueueMerged(int priority, final Task<P, R> task, TaskListener<P, R> listener, Handler handler) {

        List<Task> waitingTasks = this.waitingQueue.filter(new TaskFilter() {
            @Override
            public boolean apply(Task t) {
                return t.equals(task);
            }
        });
        if (waitingTasks.size() <= 0) {
            waitingTasks = this.runningQueue.filter(new TaskFilter() {
                @Override
                public boolean apply(Task t) {
                    return t.equals(task);
                }
            });
        }

        int id = 0;
        if (waitingTasks.size() > 0) {
            id = register(waitingTasks.get(0), listener);
        } else {
            id = prepare(task, listener, handler, priority);
            waitingQueue.offerPrimary(task);
            startConsumer();
        }
        return id;
    }

    /**
     * Consumers stop taking tasks after their current one; waiting tasks stay queued until start.
     */
    @Override
    public void stop() {
        this.running = false;
    }

    /**
     * Starts one consumer if tasks are waiting; more start as new tasks are enqueued.
     */
    @Override
    public void start() {
        if (!running) {
            running = true;
            if (waitingCount() > 0)
                startConsumer();
        }
    }

    @Override
    public int waitingCount() {
        return waitingQueue.size();
    }

    @Override
    public int runningCount() {
        return runningQueue.size();
    }

    /**
     * Cancels and unmaps each waiting task; tasks that are already running are not touched.
     */
    @Override
    public void cancelAll() {
        Task task;
        while ((task = takeWaiting()) != null) {
            task.cancel();
            removeTask(task);
        }
        waitingQueue.clear();
    }

    /**
     * If this id belongs to the task's last listener, removeListener cancels the whole task.
     */
    @Override
    public void cancal(int id) {
        Task task = tasksById.get(id);
        if (task != null)
            task.removeListener(id);
        removeById(id);
    }

    Task peekWaiting() {
        return this.waitingQueue.peek();
    }

    private Task takeWaiting() {
        return this.waitingQueue.poll();
    }

    private class TaskConsumer implements Runnable {

        @Override
        public void run() {
            Task task;
            try {
                // execute2 normally reports failures to listeners instead of throwing, so the loop
                // moves on to the next task.
                while (true) {
                    if (running) {
                        task = takeWaiting();
                    } else {
                        task = null;
                    }
                    if (task == null) {
                        break;
                    }
                    runningQueue.offerPrimary(task);
                    task.execute2(timeoutExecutor);
                    runningQueue.remove(task);
                    removeTask(task);
                }
            } catch (Exception e) {
                LogTrack.errorWithThrowable("TaskQueue", e);
            } finally {
                // When the last consumer leaves while the queue is running and a task arrived
                // after its final poll, one consumer is restarted so that task is still picked up.
                if (activeConsumers.decrementAndGet() == 0 && running && peekWaiting() != null) {
                    startConsumer();
                }
            }
        }
    }
}
