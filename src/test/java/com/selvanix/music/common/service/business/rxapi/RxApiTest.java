/*
 * Checks RxApi.execute, which runs an Observable and hands its result to an RxSubscriber. The
 * first test shows that the work runs off the main thread and that the result arrives only when
 * the main looper runs. The second shows that clearing the ViewModel passed in disposes the
 * subscription, so a late result is dropped. Recorder keeps each result along with the thread it
 * arrived on.
 */
package com.selvanix.music.common.service.business.rxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStore;
import android.os.Looper;

import com.selvanix.music.ktx.core.BaseViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class RxApiTest {

    private static class Recorder extends RxSubscriber<String> {
        final List<String> results = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Override
        protected void success(String data) {
            results.add(data);
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void resultReachesSubscriberOnMainThread() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final List<Thread> workThread = new ArrayList<>();
        // Records which thread runs the work, so the test can show it is not the main thread.
        Observable<String> request = Observable.fromCallable(() -> {
            workThread.add(Thread.currentThread());
            return "song list";
        }).doAfterTerminate(new Action() {
            @Override
            public void run() {
                // Counts down after the Observable terminates, so the test can wait for the work
                // without idling the main looper.
                done.countDown();
            }
        });
        Recorder recorder = new Recorder();

        // The cast selects the overload that takes a BaseViewModel.
        RxApi.execute((BaseViewModel) null, request, recorder);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        // Nothing arrives before the main thread runs its queue.
        assertTrue(recorder.results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, recorder.results.size());
        assertEquals("song list", recorder.results.get(0));
        assertEquals(Looper.getMainLooper().getThread(), recorder.threads.get(0));
        assertFalse(workThread.get(0) == Looper.getMainLooper().getThread());
    }

    @Test
    public void resultIsDroppedOnceViewModelIsCleared() throws Exception {
        ViewModelStore store = new ViewModelStore();
        BaseViewModel viewModel = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory())
                .get(BaseViewModel.class);
        // A PublishSubject lets the test emit the result by hand, after the ViewModel has been
        // cleared.
        PublishSubject<String> server = PublishSubject.create();
        final CountDownLatch subscribed = new CountDownLatch(1);
        Observable<String> request = server.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                subscribed.countDown();
            }
        });
        Recorder recorder = new Recorder();

        RxApi.execute(viewModel, request, recorder);
        // Subscription may happen on another thread, so the test waits for it before clearing. If
        // the clear came first, the check would prove nothing.
        assertTrue(subscribed.await(30, TimeUnit.SECONDS));
        // Clearing the store clears the ViewModel, which the test expects to dispose the running
        // request.
        store.clear();
        server.onNext("too late");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recorder.results.isEmpty());
        // No observers remain, which shows the subscription was disposed rather than its result
        // merely ignored.
        assertFalse(server.hasObservers());
    }
}
