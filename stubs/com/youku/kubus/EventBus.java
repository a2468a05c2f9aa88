// Stand-in for the player SDK's event bus (kubus): a small bus that delivers Events by type to
// the @Subscribe methods of registered objects, in priority order, on the thread their mode names;
// keeps sticky events; answers request events with the body a subscriber hands to response().
package com.youku.kubus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class EventBus {
    private static final String TAG = "kubus";

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Subscribe info;

        Subscription(Object subscriber, Method method, Subscribe info) {
            this.subscriber = subscriber;
            this.method = method;
            this.info = info;
        }
    }

    private final Map<String, CopyOnWriteArrayList<Subscription>> mByType = new ConcurrentHashMap<>();
    private final Map<Object, List<Subscription>> mBySubscriber = new IdentityHashMap<>();
    private final Map<String, Event> mSticky = new ConcurrentHashMap<>();
    private final Map<Event, Response> mResponses = Collections.synchronizedMap(new IdentityHashMap<Event, Response>());
    /** events being posted, mapped to whether a subscriber released (consumed) them */
    private final Map<Event, Boolean> mPosting = Collections.synchronizedMap(new IdentityHashMap<Event, Boolean>());
    private final ExecutorService mExecutor;
    private final boolean mLoggable;
    private Handler mMainHandler;

    EventBus(EventBusBuilder builder) {
        mExecutor = builder.executorService;
        mLoggable = builder.loggable;
    }

    public EventBus() {
        this(new EventBusBuilder().executorService(java.util.concurrent.Executors.newCachedThreadPool()));
    }

    public ExecutorService getExecutorService() {
        return mExecutor;
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return mBySubscriber.containsKey(subscriber);
    }

    public void register(Object subscriber) {
        List<Subscription> subs = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscribe info = m.getAnnotation(Subscribe.class);
                if (info == null || m.getParameterTypes().length != 1 || overridden(subs, m)) {
                    continue;
                }
                m.setAccessible(true);
                subs.add(new Subscription(subscriber, m, info));
            }
        }
        synchronized (this) {
            if (mBySubscriber.containsKey(subscriber)) {
                throw new IllegalStateException("Subscriber " + subscriber.getClass() + " already registered");
            }
            mBySubscriber.put(subscriber, subs);
            for (Subscription s : subs) {
                for (String type : s.info.eventType()) {
                    CopyOnWriteArrayList<Subscription> list = mByType.get(type);
                    if (list == null) {
                        list = new CopyOnWriteArrayList<>();
                        mByType.put(type, list);
                    }
                    int i = 0;
                    while (i < list.size() && list.get(i).info.priority() >= s.info.priority()) {
                        i++;
                    }
                    list.add(i, s);
                }
            }
        }
        for (Subscription s : subs) {
            if (s.info.sticky()) {
                for (String type : s.info.eventType()) {
                    Event sticky = mSticky.get(type);
                    if (sticky != null) {
                        deliver(s, sticky);
                    }
                }
            }
        }
    }

    private static boolean overridden(List<Subscription> subs, Method m) {
        for (Subscription s : subs) {
            if (s.method.getName().equals(m.getName())) {
                return true;
            }
        }
        return false;
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> subs = mBySubscriber.remove(subscriber);
        if (subs == null) {
            return;
        }
        for (Subscription s : subs) {
            for (String type : s.info.eventType()) {
                List<Subscription> list = mByType.get(type);
                if (list != null) {
                    list.remove(s);
                }
            }
        }
    }

    /**
     * Delivers the event to the subscribers of its type, highest priority first; a subscriber that
     * calls {@link #release} on it stops the delivery. Returns whether one did.
     */
    public boolean post(Event event) {
        List<Subscription> list = event.type == null ? null : mByType.get(event.type);
        if (mLoggable) {
            Log.v(TAG, "post " + event.type + " to " + (list == null ? 0 : list.size()));
        }
        if (list == null) {
            return false;
        }
        mPosting.put(event, Boolean.FALSE);
        try {
            for (Subscription s : list) {
                deliver(s, event);
                if (Boolean.TRUE.equals(mPosting.get(event))) {
                    return true;
                }
            }
            return false;
        } finally {
            mPosting.remove(event);
        }
    }

    public boolean postSticky(Event event) {
        mSticky.put(event.type, event);
        return post(event);
    }

    public Event getStickyEvent(String type) {
        return mSticky.get(type);
    }

    public Event removeStickyEvent(String type) {
        return mSticky.remove(type);
    }

    public void removeAllStickyEvents() {
        mSticky.clear();
    }

    /** Asks the subscribers of the event's type; one of them answers with {@link #response}. */
    public Response request(Event event) {
        List<Subscription> list = event.type == null ? null : mByType.get(event.type);
        if (list != null) {
            for (Subscription s : list) {
                invoke(s, event);
                if (mResponses.containsKey(event)) {
                    break;
                }
            }
        }
        Response response = mResponses.get(event);
        return response != null ? response : new Response(Response.NOT_FOUND, null);
    }

    public Response request(Event event, Object data) {
        event.data = data;
        return request(event);
    }

    public void response(Event event, Object body) {
        mResponses.put(event, new Response(Response.OK, body));
    }

    /** Ends an event: a post in progress stops after the current subscriber; a request's answer is dropped. */
    public void release(Event event) {
        mResponses.remove(event);
        if (mPosting.containsKey(event)) {
            mPosting.put(event, Boolean.TRUE);
        }
    }

    private void deliver(final Subscription s, final Event event) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        switch (s.info.threadMode()) {
            case MAIN:
                if (onMain) {
                    invoke(s, event);
                } else {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(s, event);
                        }
                    });
                }
                break;
            case BACKGROUND:
                if (!onMain) {
                    invoke(s, event);
                    break;
                }
                // fall through: from the main thread a background subscriber runs on the executor
            case ASYNC:
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            invoke(s, event);
                        } catch (RuntimeException e) {
                            Log.e(TAG, "subscriber failed on " + event.type, e);
                        }
                    }
                });
                break;
            default:
                invoke(s, event);
        }
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private void invoke(Subscription s, Event event) {
        synchronized (this) {
            if (!mBySubscriber.containsKey(s.subscriber)) {
                return; // unregistered meanwhile
            }
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
