/*
 * Plain holder for a queue's name, capacity, priority and delay, stored without checks.
 */
package com.selvanix.flow.taskqueue;

public class QueueConfig {

    public String name;
    public int capacity;
    public int priority;
    public long delay;

    public QueueConfig(String n, int c, int p, long d) {
        name = n;
        capacity = c;
        priority = p;
        delay = d;
    }
}
