/*
 * Image-work pool whose queue orders the tasks that are waiting. execute wraps every command that
 * is not already a PriorityTask, so the queue only ever holds PriorityTasks, each with a Fresco
 * priority and a sequence number from one counter shared by all pools. Only waiting tasks are
 * reordered: a task that arrives while fewer threads than the pool size exist starts at once on a
 * new thread.
 */
package com.selvanix.music.image.fresco.fatcher;

import com.facebook.imagepipeline.common.Priority;

import java.util.Comparator;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Fixed-size pool whose waiting tasks run highest Fresco priority first, and in submission order
 * among equal priorities. Tasks that are not PriorityRunnables count as LOW.
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private static final Comparator<Runnable> ORDER = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable a, Runnable b) {
            PriorityTask x = (PriorityTask) a;
            PriorityTask y = (PriorityTask) b;
            // Reversed enum order puts higher priorities first; equal priorities go by the lower
            // sequence, which is the older task.
            int byPriority = y.priority.compareTo(x.priority);
            return byPriority != 0 ? byPriority : Long.compare(x.sequence, y.sequence);
        }
    };

    public PriorityThreadPoolExecutor(int threads) {
        super(threads, threads, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(16, ORDER));
    }

    @Override
    public void execute(Runnable command) {
        // submit has already wrapped its task through newTaskFor. A submitted Callable arrives as
        // a plain FutureTask and is wrapped here as LOW.
        super.execute(command instanceof PriorityTask ? command : new PriorityTask<Void>(command, null));
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PriorityTask<T>(runnable, value);
    }

    static class PriorityTask<T> extends FutureTask<T> {
        final Priority priority;
        final long sequence = SEQUENCE.getAndIncrement();

        PriorityTask(Runnable runnable, T value) {
            super(runnable, value);
            // A PriorityRunnable whose getPriority is null also counts as LOW.
            priority = runnable instanceof PriorityRunnable && ((PriorityRunnable) runnable).getPriority() != null
                    ? ((PriorityRunnable) runnable).getPriority() : Priority.LOW;
        }
    }
}
