/*
 * Builds threads whose names follow the form name-pool-N-thread-M, where N counts the factories
 * created in the process and M counts the threads made by this factory. Every thread it returns is
 * non-daemon and runs at the factory's priority.
 */
package com.selvanix.flow.taskqueue;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by all factories, so each new factory takes a distinct pool number, starting at 1.
     */
    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;
    final int priority;

    NamedThreadFactory(String name, int priority) {
        this.priority = priority;
        SecurityManager s = System.getSecurityManager();
        // Uses the security manager's thread group when one is installed, and otherwise the group
        // of the thread building the factory.
        group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        namePrefix = name + "-pool-" + POOL_NUMBER.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 lets the VM pick its default.
        Thread t = new Thread(group, r,
                namePrefix + threadNumber.getAndIncrement(),
                0);
        // A new thread inherits daemon status and priority from the thread that creates it, so
        // both are reset here.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != priority) {
            t.setPriority(priority);
        }
        return t;
    }
}
