/*
 * A Runnable that carries a Fresco Priority fixed at construction, which the executor running it
 * can read through getPriority.
 */
package com.selvanix.music.image.fresco.fatcher;

import com.facebook.imagepipeline.common.Priority;

public abstract class PriorityRunnable implements Runnable {

    private Priority mPriority;

    public PriorityRunnable(Priority priority) {
        mPriority = priority;
    }

    public Priority getPriority() {
        return mPriority;
    }
}
