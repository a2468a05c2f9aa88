/*
 * Contract for a queue that runs Tasks. Each enqueue variant takes a listener and the Handler for
 * its callbacks, and returns an id for cancal. start and stop control consumption, and the two
 * counts report waiting and running tasks.
 */
package com.selvanix.flow.taskqueue;

import android.os.Handler;

public interface TaskQueue {

    void start();

    void stop();

    int waitingCount();

    int runningCount();

    <P, R> int priorEnqueue(Task<P, R> task, TaskListener<P, R> listener, Handler handler);

    <P, R> int priorEnqueue(int priority, Task<P, R> task, TaskListener<P, R> listener, Handler handler);

    <P, R> int enqueue(Task<P, R> task, TaskListener<P, R> listener, Handler handler);

    <P, R> int enqueue(int priority, Task<P, R> task, TaskListener<P, R> listener, Handler handler);

    <P, R> int enqueueMerged(Task<P, R> task, TaskListener<P, R> listener, Handler handler);

    <P, R> int enqueueMerged(int priority, Task<P, R> task, TaskListener<P, R> listener, Handler handler);

    void cancelAll();

    void cancal(int id);
}
