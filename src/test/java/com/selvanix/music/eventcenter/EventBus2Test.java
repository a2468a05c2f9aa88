/*
 * Checks how EventBus2 delivers events to a subscriber whose handlers use the EventBus Subscribe
 * annotation with the MAIN and POSTING thread modes. Subscriber records the thread each handler
 * ran on and counts MAIN deliveries, and the tests wait on its latches. A post from the main
 * thread runs the POSTING handler on a "push_event-pool-" thread, while a post from another thread
 * runs it inline on that thread. MAIN handlers run on the main looper, which must be idled to run
 * them.
 */
package com.selvanix.music.eventcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventBus2Test {

    public static class SongLiked implements IEvent {
        final long songId;

        SongLiked(long songId) {
            this.songId = songId;
        }
    }

    /**
     * No handler takes this type, so posting it reaches no one.
     */
    public static class Nobody implements IEvent {
    }

    public static class Subscriber {
        final CountDownLatch onMain = new CountDownLatch(1);
        final CountDownLatch onPosting = new CountDownLatch(1);
        volatile Thread mainThread;
        volatile Thread postingThread;
        volatile long songId;
        /**
         * Only the MAIN handler changes this, on the main thread.
         */
        volatile int received;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(SongLiked event) {
            mainThread = Thread.currentThread();
            songId = event.songId;
            received++;
            onMain.countDown();
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onEvent(SongLiked event) {
            postingThread = Thread.currentThread();
            onPosting.countDown();
        }
    }

    private final Subscriber subscriber = new Subscriber();

    @After
    public void tearDown() {
        // EventBus2 is a single shared instance, so a subscriber left registered would still
        // receive events in later tests.
        EventBus2.getInstance().unregister(subscriber);
    }

    /**
     * The main looper here only runs when idled, so this idles it and polls the latch every 10 ms
     * for up to 10 seconds.
     */
    private static void awaitOnMain(CountDownLatch latch) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(10, TimeUnit.MILLISECONDS);
        }
        // Fails with the message "timed out" if the latch never reached zero.
        assertEquals("timed out", 0, latch.getCount());
    }

    @Test
    public void aPostedEventReachesItsSubscriberOnTheThreadItAsksFor() throws Exception {
        EventBus2.getInstance().register(subscriber);
        // The test thread is the main thread, so this is a post from main.
        EventBus2.getInstance().post(new SongLiked(42));

        // Posted from the main thread, the event is handed to the "push_event" queue ...
        assertTrue(subscriber.onPosting.await(10, TimeUnit.SECONDS));
        assertTrue(subscriber.postingThread.getName(), subscriber.postingThread.getName().startsWith("push_event-pool-"));
        // ... and the MAIN handler is brought back to the main thread.
        awaitOnMain(subscriber.onMain);
        assertSame(Looper.getMainLooper().getThread(), subscriber.mainThread);
        assertEquals(42, subscriber.songId);
    }

    @Test
    public void postsOffTheMainThreadRunInlineAndStopAfterUnregister() throws Exception {
        EventBus2.getInstance().register(subscriber);
        // Registering twice adds no second delivery: received still ends at 1 after one SongLiked.
        EventBus2.getInstance().register(subscriber);
        final Thread[] poster = new Thread[1];
        poster[0] = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus2.getInstance().post(new Nobody());
                // Neither the unhandled event nor null stops the poster thread, since the
                // SongLiked after them is still delivered.
                EventBus2.getInstance().post(null);
                EventBus2.getInstance().post(new SongLiked(7));
            }
        }, "poster");
        poster[0].start();
        // Waits up to 10 seconds for the posts to finish.
        poster[0].join(10000);
        // The POSTING handler already ran on the poster thread before post returned.
        assertEquals(0, subscriber.onPosting.getCount());
        assertSame(poster[0], subscriber.postingThread);
        awaitOnMain(subscriber.onMain);
        assertNotSame(poster[0], subscriber.mainThread);
        // One delivery of SongLiked(7) to the MAIN handler.
        assertEquals(1, subscriber.received);

        EventBus2.getInstance().unregister(subscriber);
        Thread again = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus2.getInstance().post(new SongLiked(8));
            }
        });
        again.start();
        again.join(10000);
        // Idling lets a MAIN delivery run if one had been queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, subscriber.received);
        // The id stays at 7 because SongLiked(8) reached no handler after unregister.
        assertEquals(7, subscriber.songId);
    }
}
