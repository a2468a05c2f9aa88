// Stand-in for the startup task framework (alpha): told when a project starts, as each task
// finishes, and when the whole project is done.
package com.alibaba.android.alpha;

public interface OnProjectExecuteListener {
    void onProjectStart();

    void onTaskFinish(String taskName);

    void onProjectFinish();
}
