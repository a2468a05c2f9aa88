/*
 * Base class for work run by a task queue. Subclasses implement compute, and the queue calls
 * execute2, which runs compute directly or on a timeout executor and then reports the result or
 * error. Listeners are registered per session id, so one task can serve several callers. Each
 * notification is posted to the handler when one is set, or called directly otherwise. Walking the
 * listener map takes the read lock; adding and removing listeners take the write lock.
 */
package com.selvanix.flow.taskqueue;

import android.os.Handler;
import android.util.SparseArray;

import com.selvanix.music.util.logtrack.LogTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class Task<P, R> implements Callable<R> {

    /**
     * Callback that forEachListener applies to each registered session id and its listener.
     */
    private interface BindRow<P, R>{
        void row(int id, TaskListener<P, R> listener);
    }

    /**
     * When set, listener callbacks are posted to it; when null, they run on the thread that
     * triggers them.
     */
    private Handler handler;
    private long priority = Integer.MIN_VALUE;
    /**
     * Holds the same listeners as sessionListeners; its size is the quick check for whether anyone
     * is listening.
     */
    private List<TaskListener<P, R>> listeners = new ArrayList<TaskListener<P, R>>();
    private boolean canceled = false;
    private SparseArray<TaskListener<P, R>> sessionListeners = new SparseArray<TaskListener<P, R>>();
    private long createdTime = System.currentTimeMillis();
    /**
     * In milliseconds; only a positive value makes execute2 wait with a timeout, while -1 and 0
     * run compute inline.
     */
    private int timeoutMillis = -1;

    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();

    public abstract R compute() throws Exception;

    /**
     * Each listener gets its own session id: sessions 3 and 7 receive onProgress(3, p) and
     * onProgress(7, p), as separate posts when a handler is set.
     */
    protected final void publishProgress2(final P progress) {

        if (listeners.size() > 0) {
            if (handler != null) {
                forEachListener(new BindRow<P, R>() {
                    @Override
                    public void row(final int id, final TaskListener<P, R> l) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                l.onProgress(id, progress);
                            }
                        });
                    }
                });
            } else {
                forEachListener(new BindRow<P, R>() {
                    @Override
                    public void row(final int id, final TaskListener<P, R> l) {
                        l.onProgress(id, progress);
                    }
                });
            }
        }
    }

    void setTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Calls bindRow for each non-null entry while holding the read lock, so listeners cannot
     * change during the walk. A ClassCastException from one row is swallowed, so the other rows
     * still run. Direct callbacks run inside the read lock, so a callback that calls addListener,
     * or removeListener while two or more listeners exist, would block on the write lock.
     */
    private void forEachListener(BindRow<P, R> bindRow) {
        readLock.lock();
        int sessionSize = 0;
        try {
            sessionSize = sessionListeners.size();
            for (int i = 0; i < sessionSize; i++) {
                try {
                    if (sessionListeners.valueAt(i) != null)
                        bindRow.row(sessionListeners.keyAt(i), sessionListeners.valueAt(i));
                } catch (ClassCastException e) {
                }
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Delivers in two passes: first each BackgroundResultCallback listener, synchronously on the
     * executing thread, then onResult to every listener. A listener of that kind therefore gets
     * both calls.
     */
    private final void notifyResult(final R result, final Throwable error) {
        if (listeners.size() > 0) {
            forEachListener(new BindRow<P, R>() {
                @Override
                public void row(int id, TaskListener<P, R> l) {
                    if (l instanceof BackgroundResultCallback) {
                        ((BackgroundResultCallback) l).onBackgroundResult(id, result, error);
                    }
                }
            });
            if (handler != null) {
                forEachListener(new BindRow<P, R>() {
                    @Override
                    public void row(final int id, final TaskListener<P, R> l) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                l.onResult(id, result, error);
                            }
                        });
                    }
                });
            } else {
                forEachListener(new BindRow<P, R>() {
                    @Override
                    public void row(int id, TaskListener<P, R> l) {
                        l.onResult(id, result, error);
                    }
                });
            }

        }
    }

    /**
     * Setting the flag first makes a later execute2 return without computing; a compute that is
     * already running is not stopped. Each listener then receives onCancel with its session id.
     */
    protected void cancel() {
        canceled = true;
        if (listeners.size() > 0) {
            if (handler != null) {
                forEachListener(new BindRow<P, R>() {
                    @Override
                    public void row(final int id, final TaskListener<P, R> l) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                l.onCancel(id);
                            }
                        });
                    }
                });
            } else {
                forEachListener(new BindRow<P, R>() {
                    @Override
                    public void row(int id, TaskListener<P, R> l) {
                        l.onCancel(id);
                    }
                });
            }
        }
    }

    /**
     * Keeps the first listener for an id: a repeated id or a null listener is ignored, and both
     * collections stay unchanged.
     */
    void addListener(int id, TaskListener<P, R> listener) {
        writeLock.lock();
        try {
            if (sessionListeners.get(id) == null && listener != null) {
                listeners.add(listener);
                sessionListeners.append(id, listener);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        writeLock.unlock();
    }

    int[] getSessionIds() {
        readLock.lock();
        int sessionIds[] = new int[sessionListeners.size()];
        int sessionSize = sessionListeners.size();
        for (int i = 0; i < sessionSize; i++) {
            sessionIds[i] = sessionListeners.keyAt(i);
        }
        readLock.unlock();
        return sessionIds;
    }

    /**
     * Removing the last listener cancels the whole task instead. With one listener,
     * removeListener(5) calls cancel, and that listener still receives onCancel(5). With more
     * listeners, only that id's entry is dropped, and it gets no callback.
     */
    void removeListener(int id) {

        if (listeners.size() <= 1) {
            cancel();
        } else {
            writeLock.lock();
            try {
                TaskListener<P, R> listener = sessionListeners.get(id);
                sessionListeners.remove(id);
                if (listener != null)
                    listeners.remove(listener);
            } finally {
                writeLock.unlock();
            }
        }
    }

    public boolean isCancelled2() {
        return canceled;
    }

    void setHandler(Handler handler) {
        this.handler = handler;
    }

    void setPriority(long priority) {
        this.priority = priority;
    }

    protected long getPriority() {
        return priority;
    }

    protected void clearListeners() {
        listeners.clear();
        sessionListeners.clear();
    }

    @Override
    public final R call() throws Exception {
        R ret = compute();
        return ret;
    }

    /**
     * Returns false when the task was cancelled before it started, or when compute failed or timed
     * out, and true otherwise.
     */
    final boolean execute2(ExecutorService executor) {
        boolean result = true;
        Throwable throwable = null;

        if (canceled) {
            LogTrack.infoAlt("task canceled");
            return false;
        }

        try {
            R returnValue = null;
            if (timeoutMillis > 0) {
                Future<R> future = null;

                try {
                    future = executor.submit(this);
                    // On this path an exception from compute arrives wrapped in an
                    // ExecutionException, and that wrapper is what listeners receive as the error.
                    returnValue = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    // Interrupts the worker thread, then rethrows so that the timeout is reported
                    // as the error.
                    future.cancel(true);
                    throw e;
                }
            } else {
                returnValue = this.compute();
            }

            // A listener that throws here is caught below like a compute failure, so listeners are
            // notified again with a null result and that throwable.
            notifyResult(returnValue, null);
        } catch (Throwable error) {
            result = false;
            throwable = error;
            LogTrack.errorWithThrowable("TASK::error while executing job", error);
            // In debug builds an OutOfMemoryError is rethrown, but the finally block notifies the
            // listeners of it first.
            if (LogTrack.isDebugEnabled()) {
                if (error instanceof OutOfMemoryError)
                    throw new RuntimeException(error);
            }
        } finally {
            if (throwable != null) {
                try {
                    notifyResult(null, throwable);
                } catch (Throwable t) {
                    // exception from bad implementation on TaskListener
                    t.printStackTrace();
                }
            }
        }
        return result;
    }
}
