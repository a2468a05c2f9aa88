/*
 * Builds a graph of tasks between a start event task and a finish event task, and wraps the graph
 * as a single Task. Calling start() starts the start task, whose run calls onProjectStart here.
 * That records the start time and notifies the listeners. Each added task reports its finish to
 * onTaskFinish. The finish task then calls onProjectFinish, which records the end time, sets this
 * project's execute time and notifies the listeners and the monitor callback. The Builder wires
 * the whole graph and resets itself after each build.
 */
package com.alibaba.android.alpha;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 任务工程
 * 使用Builder进行任务链的构建，所有任务会组装为任务链，任务链构建完成后，会输出单一的Task。
 *
 */
public class AlphaProject extends Task implements OnProjectExecuteListener {

    /**
     * Entry of the graph; start() only starts this task.
     */
    private Task startTask;
    /**
     * Last node of the graph, so successors and finish listeners added to the project are put
     * here.
     */
    private ProjectEventTask finishTask;
    private List<OnProjectExecuteListener> listeners = new ArrayList<>();
    private OnGetMonitorRecordCallback monitorCallback;
    /**
     * Shared with every task the Builder adds, and also records the project's own start and
     * finish.
     */
    private ExecuteRecorder executeRecorder;

    public AlphaProject() {
        super("AlphaProject");
    }

    @Override
    public void run() {
    }

    @Override
    public void start() {
        startTask.start();
    }

    @Override
    synchronized void addSuccessor(Task task) {
        finishTask.addSuccessor(task);
    }

    @Override
    public void addOnTaskFinishListener(final OnTaskFinishListener listener) {
        finishTask.addOnTaskFinishListener(new OnTaskFinishListener() {
            @Override
            public void onTaskFinish(String key) {
                // Reports the project's name rather than the finish task's key.
                listener.onTaskFinish(name);
            }
        });
    }

    @Override
    public void onProjectStart() {
        executeRecorder.recordProjectStart();
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (OnProjectExecuteListener listener : listeners) {
            listener.onProjectStart();
        }
    }

    @Override
    public void onTaskFinish(String key) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (OnProjectExecuteListener listener : listeners) {
            listener.onTaskFinish(key);
        }
    }

    @Override
    public void onProjectFinish() {
        executeRecorder.recordProjectFinish();
        // Must follow recordProjectFinish so the recorded time includes the end.
        setExecuteTime(executeRecorder.getProjectExecuteTime());

        if (listeners != null && !listeners.isEmpty()) {
            for (OnProjectExecuteListener listener : listeners) {
                listener.onProjectFinish();
            }
        }

        // Monitor results are delivered only when a callback has been set.
        if (monitorCallback != null) {
            monitorCallback.onGetProjectExecuteTime(executeRecorder.getProjectExecuteTime());
            monitorCallback.onGetTaskExecuteRecord(executeRecorder.getTaskExecuteRecord());
        }
    }

    public void addListener(OnProjectExecuteListener listener) {
        listeners.add(listener);
    }

    void setStartTask(Task startTask) {
        this.startTask = startTask;
    }

    void setFinishTask(ProjectEventTask finishTask) {
        this.finishTask = finishTask;
    }

    void setExecuteRecorder(ExecuteRecorder executeRecorder) {
        this.executeRecorder = executeRecorder;
    }

    @Override
    void recycle() {
        super.recycle();
        listeners.clear();
    }

    /**
     * 工程开始/结束时通知监听者的任务
     */
    private static class ProjectEventTask extends Task {
        /**
         * Selects whether run() calls onProjectStart or onProjectFinish on the listener.
         */
        private boolean isStart = true;
        private OnProjectExecuteListener listener;

        public ProjectEventTask(boolean isStart, String key) {
            super(key);
            this.isStart = isStart;
        }

        public void setListener(OnProjectExecuteListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            if (isStart) {
                listener.onProjectStart();
            } else {
                listener.onProjectFinish();
            }
        }
    }

    public static class Builder {
        private ExecuteRecorder executeRecorder;
        private AlphaProject project;
        /**
         * True when the current task already has a predecessor, or when there is none, so
         * addPendingTask leaves it alone.
         */
        private boolean taskAdded;
        private Task currentTask;
        private ProjectEventTask finishTask, startTask;

        public Builder() {
            reset();
        }

        public AlphaProject build() {
            // Hooks the last task to the start task if it still has no predecessor, then resets so
            // the next build starts fresh.
            addPendingTask();
            AlphaProject result = project;
            reset();
            return result;
        }

        public Builder setName(String key) {
            project.setName(key);
            return this;
        }

        public Builder addTask(Task task) {
            // Settles the previous task before currentTask is replaced.
            addPendingTask();

            currentTask = task;
            currentTask.setRecorder(executeRecorder);

            taskAdded = false;

            currentTask.addOnTaskFinishListener(new Task.OnTaskFinishListener() {
                @Override
                public void onTaskFinish(String key) {
                    project.onTaskFinish(key);
                }
            });

            // Each task first feeds finishTask, until a later addTaskAfter makes it a predecessor
            // of another task.
            currentTask.addSuccessor(finishTask);

            return this;
        }

        public Builder addTaskAfter(Task task) {
            // Acts on the task last passed to addTask. For example,
            // addTask(A).addTask(B).addTaskAfter(A) gives start→A→B→finish. A is hooked to start
            // when B is added, and the edge A→B is made here. A is removed from finishTask, and B
            // is never hooked to start.
            task.addSuccessor(currentTask);
            finishTask.removePredecessor(task);

            taskAdded = true;

            return this;
        }

        public Builder addTasksAfter(Task... tasks) {
            for (Task task : tasks) {
                task.addSuccessor(currentTask);
                finishTask.removePredecessor(task);
            }

            taskAdded = true;

            return this;
        }

        // 当前任务没有前置任务时，挂到开始任务之后
        private void addPendingTask() {
            if (taskAdded || currentTask == null) {
                return;
            }
            startTask.addSuccessor(currentTask);
        }

        private void reset() {
            currentTask = null;
            // True here, so a build with no tasks attaches nothing to the start task.
            taskAdded = true;
            project = new AlphaProject();

            // Each project gets its own start and finish event tasks, both reporting to the new
            // project.
            finishTask = new ProjectEventTask(false, "==AlphaDefaultFinishTask==");
            finishTask.setListener(project);

            startTask = new ProjectEventTask(true, "==AlphaDefaultStartTask==");
            startTask.setListener(project);

            project.setStartTask(startTask);
            project.setFinishTask(finishTask);

            executeRecorder = new ExecuteRecorder();
            project.setExecuteRecorder(executeRecorder);
        }
    }
}
