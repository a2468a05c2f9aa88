/*
 * Wraps its own greenrobot EventBus, separate from the library's default bus, built to neither log
 * nor post a NoSubscriberEvent when an event has no subscriber; callers check hasSubscriberFor
 * themselves. Registration is synchronized and skips null and already registered objects, so
 * calling register twice is harmless.
 */
package com.selvanix.music.eventcenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Holds the registered subscribers: objects whose {@code @Subscribe} methods handle events, each on
 * the thread mode its annotation asks for.
 */
class SubscriberRegistry {

    private final EventBus bus = EventBus.builder()
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .build();

    /**
     * An object without handler methods is not kept.
     */
    synchronized void register(Object subscriber) {
        if (subscriber == null || bus.isRegistered(subscriber)) {
            return;
        }
        // The library throws EventBusException for a class with no @Subscribe method, and that
        // exception is only logged here.
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            EventLog.debug(e.getMessage());
        }
    }

    synchronized void unregister(Object subscriber) {
        if (subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    boolean hasSubscriberFor(Class<?> eventType) {
        return bus.hasSubscriberForEvent(eventType);
    }

    void post(IEvent event) {
        bus.post(event);
    }
}
