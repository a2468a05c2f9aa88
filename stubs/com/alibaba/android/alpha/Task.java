// Stand-in for the startup task framework (alpha): one task of a task graph. A task starts when
// all the tasks before it (its predecessors) have finished; after running it tells its finish
// listeners and hands on to the tasks after it (its successors). run() is the task's work; the
// graph code of the app names the same work by the shrunk name a(), which run() calls.
package com.alibaba.android.alpha;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Task {
    public interface OnTaskFinishListener {
        void onTaskFinish(String key);
    }

    protected String name;
    private final List<Task> mSuccessors = new ArrayList<>();
    private final Set<Task> mPredecessors = new HashSet<>();
    private final List<OnTaskFinishListener> mFinishListeners = new ArrayList<>();
    private ExecuteRecorder mRecorder;
    private long mExecuteTime;

    public Task(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The task's work. */
    public void run() {
        a();
    }

    /** The task's work under its shrunk name. */
    public void a() {
    }

    /**
     * Runs the task on the calling thread, and through onFinish its ready successors too, with no
     * check against a second start; the open-source alpha Task.start refuses a task that is not
     * idle and hands run to a thread pool or the main-thread handler.
     */
    public void start() {
        long begin = SystemClock.uptimeMillis();
        run();
        long cost = SystemClock.uptimeMillis() - begin;
        setExecuteTime(cost);
        if (mRecorder != null) {
            mRecorder.record(name, cost);
        }
        onFinish();
    }

    private void onFinish() {
        List<OnTaskFinishListener> listeners;
        List<Task> successors;
        synchronized (this) {
            listeners = new ArrayList<>(mFinishListeners);
            successors = new ArrayList<>(mSuccessors);
        }
        for (OnTaskFinishListener listener : listeners) {
            listener.onTaskFinish(name);
        }
        for (Task successor : successors) {
            successor.onPredecessorFinished(this);
        }
    }

    private void onPredecessorFinished(Task predecessor) {
        boolean ready;
        synchronized (this) {
            ready = mPredecessors.remove(predecessor) && mPredecessors.isEmpty();
        }
        if (ready) {
            start();
        }
    }

    synchronized void addSuccessor(Task task) {
        if (task == this) {
            throw new IllegalArgumentException("a task can't follow itself");
        }
        mSuccessors.add(task);
        task.addPredecessor(this);
    }

    private synchronized void addPredecessor(Task task) {
        mPredecessors.add(task);
    }

    synchronized void removePredecessor(Task task) {
        mPredecessors.remove(task);
        task.removeSuccessor(this);
    }

    private synchronized void removeSuccessor(Task task) {
        mSuccessors.remove(task);
    }

    public synchronized void addOnTaskFinishListener(OnTaskFinishListener listener) {
        mFinishListeners.add(listener);
    }

    void setRecorder(ExecuteRecorder recorder) {
        mRecorder = recorder;
    }

    void setExecuteTime(long executeTime) {
        mExecuteTime = executeTime;
    }

    public long getExecuteTime() {
        return mExecuteTime;
    }

    synchronized void recycle() {
        mSuccessors.clear();
        mPredecessors.clear();
        mFinishListeners.clear();
    }
}
