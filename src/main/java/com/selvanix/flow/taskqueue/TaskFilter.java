/*
 * Predicate that enqueueMerged uses to pick out tasks equal to a given one.
 */
package com.selvanix.flow.taskqueue;

interface TaskFilter {
    boolean apply(Task t);
}
