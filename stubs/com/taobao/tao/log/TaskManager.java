// Stand-in for the TLog SDK's trace task state.
package com.taobao.tao.log;

public class TaskManager {
    private static final TaskManager instance = new TaskManager();
    private volatile boolean tracing;

    public static TaskManager getInstance() {
        return instance;
    }

    public void setTraceStatus(boolean tracing) {
        this.tracing = tracing;
    }

    public boolean isTracing() {
        return tracing;
    }

    public void removeTraceStatus() {
        tracing = false;
    }
}
