/*
 * Tests TaskQueue and QueueManager using small tasks and a recording listener. Recorder stores
 * each callback's id, outcome and delivering thread, and releases a latch so the test can wait.
 * Blocker occupies a queue's worker until the test releases it, so tasks enqueued meanwhile stay
 * in the waiting list while the test arranges, cancels or reorders them. Value returns a fixed
 * string and optionally logs that it ran. Callbacks posted to a main-looper Handler are awaited
 * with awaitOnMain, which drains the looper; callbacks with no handler are awaited directly. Each
 * test creates its queue under its own name.
 */
package com.selvanix.flow.taskqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.selvanix.flow.async.MajorAsync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    /** Records what a listener is told, and on which thread. */
    static class Recorder<R> implements TaskListener<Void, R> {
        /**
         * Counted down exactly once, by whichever of onResult or onCancel arrives.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * These fields are volatile because the delivering thread writes them and the test thread
         * reads them after the latch opens.
         */
        volatile int id;
        volatile R result;
        volatile Throwable error;
        volatile boolean cancelled;
        volatile Thread thread;

        @Override
        public void onProgress(int id, Void progress) {
        }

        @Override
        public void onResult(int id, R result, Throwable error) {
            this.id = id;
            this.result = result;
            this.error = error;
            this.thread = Thread.currentThread();
            done.countDown();
        }

        @Override
        public void onCancel(int id) {
            this.id = id;
            this.cancelled = true;
            this.thread = Thread.currentThread();
            done.countDown();
        }
    }

    static class Blocker extends Task<Void, String> {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);

        @Override
        public String compute() throws Exception {
            started.countDown();
            // The wait is bounded, so the worker is freed after ten seconds even if a test fails
            // before releasing it.
            release.await(10, TimeUnit.SECONDS);
            return "blocker";
        }
    }

    static class Value extends Task<Void, String> {
        final String value;
        final List<String> log;
        /**
         * Set only inside compute, so it stays false for a task that never ran; the cancel test
         * checks this.
         */
        volatile boolean computed;

        Value(String value, List<String> log) {
            this.value = value;
            this.log = log;
        }

        @Override
        public String compute() {
            computed = true;
            if (log != null) {
                log.add(value);
            }
            return value;
        }
    }

    private static void awaitOnMain(CountDownLatch latch) throws InterruptedException {
        // A callback posted to the main looper only runs when the test thread idles that looper,
        // so a plain await on the latch would never return; this idles and waits in short slices
        // for up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(10, TimeUnit.MILLISECONDS);
        }
        // Fails with "timed out" if the callback never arrived.
        assertEquals("timed out", 0, latch.getCount());
    }

    private static void awaitSettled(TaskQueue queue) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls both counts every 10 ms and returns after ten seconds without failing, so callers
        // assert on outcomes afterwards.
        while ((queue.waitingCount() > 0 || queue.runningCount() > 0) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    @Test
    public void tasksRunOnTheQueueAndResultsComeBackOnTheHandler() throws Exception {
        final AtomicReference<String> ranOn = new AtomicReference<>();
        final CountDownLatch ran = new CountDownLatch(1);
        // Only checks that MajorAsync runs work on a pool thread named with the major-pool-
        // prefix.
        MajorAsync.execute(new Runnable() {
            @Override
            public void run() {
                ranOn.set(Thread.currentThread().getName());
                ran.countDown();
            }
        });
        assertTrue(ran.await(10, TimeUnit.SECONDS));
        assertTrue(ranOn.get(), ranOn.get().startsWith("major-pool-"));

        // createQueue registers the queue under its name, and getQueue returns that same instance.
        TaskQueue queue = QueueManager.getInstance().createQueue("test-result", Thread.NORM_PRIORITY, 2, 30);
        assertSame(queue, QueueManager.getInstance().getQueue("test-result"));
        Recorder<String> listener = new Recorder<>();
        // The Handler on the main looper makes the result arrive on the main thread, which is why
        // awaitOnMain is used and why the recorded thread is the main looper's.
        int id = queue.enqueue(new Value("forty-two", null), listener, new Handler(Looper.getMainLooper()));
        awaitOnMain(listener.done);
        assertEquals(id, listener.id);
        assertEquals("forty-two", listener.result);
        assertNull(listener.error);
        assertSame(Looper.getMainLooper().getThread(), listener.thread);
    }

    @Test
    public void cancelStopsAWaitingTaskAndTellsItsListener() throws Exception {
        // The blocking tests pass 1 here, and rely on a running Blocker keeping every later task
        // in the waiting list.
        TaskQueue queue = QueueManager.getInstance().createQueue("test-cancel", Thread.NORM_PRIORITY, 1, 30);
        Blocker blocker = new Blocker();
        queue.enqueue(blocker, null, null);
        assertTrue(blocker.started.await(10, TimeUnit.SECONDS));

        Value waiting = new Value("never", null);
        Recorder<String> listener = new Recorder<>();
        int id = queue.enqueue(waiting, listener, new Handler(Looper.getMainLooper()));
        // The task is still waiting behind the Blocker when it is cancelled, and its listener gets
        // onCancel through the main-looper handler.
        queue.cancal(id);
        awaitOnMain(listener.done);
        assertTrue(listener.cancelled);
        assertEquals(id, listener.id);

        blocker.release.countDown();
        awaitSettled(queue);
        // Once the Blocker is released and the queue has drained, the cancelled task has still
        // never been computed.
        assertFalse(waiting.computed);
        assertNull(listener.result);
    }

    @Test
    public void priorEnqueuedTasksRunBeforeWaitingOnes() throws Exception {
        TaskQueue queue = QueueManager.getInstance().createQueue("test-order", Thread.NORM_PRIORITY, 1, 30);
        Blocker blocker = new Blocker();
        queue.enqueue(blocker, null, null);
        assertTrue(blocker.started.await(10, TimeUnit.SECONDS));

        List<String> order = Collections.synchronizedList(new ArrayList<String>());
        queue.enqueue(new Value("first", order), null, null);
        queue.enqueue(new Value("second", order), null, null);
        // priorEnqueue puts the task ahead of the two already waiting, so three tasks wait and
        // they run urgent, first, second.
        queue.priorEnqueue(new Value("urgent", order), null, null);
        assertEquals(3, queue.waitingCount());
        blocker.release.countDown();
        awaitSettled(queue);
        assertEquals(java.util.Arrays.asList("urgent", "first", "second"), order);
    }

    @Test
    public void mergedEnqueueSharesOneRunAndCancellingOneSessionKeepsTheOther() throws Exception {
        TaskQueue queue = QueueManager.getInstance().createQueue("test-merge", Thread.NORM_PRIORITY, 1, 30);
        Blocker blocker = new Blocker();
        queue.enqueue(blocker, null, null);
        assertTrue(blocker.started.await(10, TimeUnit.SECONDS));

        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        Value shared = new Value("shared", log);
        Recorder<String> first = new Recorder<>();
        Recorder<String> second = new Recorder<>();
        Recorder<String> third = new Recorder<>();
        // The same task object is enqueued three times with a different listener each time; each
        // call gets its own id, but only one waiting entry exists.
        int firstId = queue.enqueueMerged(shared, first, null);
        int secondId = queue.enqueueMerged(shared, second, null);
        int thirdId = queue.enqueueMerged(shared, third, null);
        assertTrue(firstId != secondId && secondId != thirdId);
        assertEquals(1, queue.waitingCount());
        // Cancelling the second session leaves the shared run for the other two: first and third
        // get "shared", compute runs once, and second gets neither onCancel nor a result.
        queue.cancal(secondId);

        blocker.release.countDown();
        // Without a handler, callbacks come on a worker thread, so the test can wait on the
        // latches directly.
        assertTrue(first.done.await(10, TimeUnit.SECONDS));
        assertTrue(third.done.await(10, TimeUnit.SECONDS));
        assertEquals("shared", first.result);
        assertEquals("shared", third.result);
        assertEquals(1, log.size());
        assertFalse(second.cancelled);
        assertNull(second.result);
    }

    @Test
    public void failuresAndTimeoutsReachTheListenerAsErrors() throws Exception {
        TaskQueue queue = QueueManager.getInstance().createQueue("test-error", Thread.NORM_PRIORITY, 2, 30);
        Recorder<String> failed = new Recorder<>();
        final IllegalStateException boom = new IllegalStateException("boom");
        queue.enqueue(new Task<Void, String>() {
            @Override
            public String compute() {
                // The thrown exception reaches onResult as the error, as the same instance, with a
                // null result.
                throw boom;
            }
        }, failed, null);
        assertTrue(failed.done.await(10, TimeUnit.SECONDS));
        assertSame(boom, failed.error);
        assertNull(failed.result);

        // The int given to enqueue is the task's timeout in milliseconds.
        Recorder<String> slow = new Recorder<>();
        // A 50 ms limit against a 5 s sleep: the listener gets a TimeoutException and a null
        // result, whatever compute returns later.
        queue.enqueue(50, new Task<Void, String>() {
            @Override
            public String compute() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    return "interrupted";
                }
                return "late";
            }
        }, slow, null);
        assertTrue(slow.done.await(10, TimeUnit.SECONDS));
        assertTrue(slow.error instanceof TimeoutException);
        assertNull(slow.result);
    }
}
