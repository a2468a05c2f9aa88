/*
 * Static holder for one dispatcher tied to the registry last passed to setRegistry. getInstance
 * compares registries by identity and builds a new dispatcher whenever the registry object has
 * changed, so callers always reach the current one. register and unregister forward unchanged.
 */
package com.selvanix.music.eventcenter;

/**
 * Hands events to the subscribers of the registry set with {@link #setRegistry}.
 */
class EventDispatcher {

    private static SubscriberRegistry registry;
    private static EventDispatcher instance;

    private final SubscriberRegistry subscribers;

    private EventDispatcher(SubscriberRegistry subscribers) {
        this.subscribers = subscribers;
    }

    static synchronized void setRegistry(SubscriberRegistry subscriberRegistry) {
        registry = subscriberRegistry;
    }

    static synchronized EventDispatcher getInstance() {
        if (instance == null || instance.subscribers != registry) {
            instance = new EventDispatcher(registry);
        }
        return instance;
    }

    void register(Object subscriber) {
        subscribers.register(subscriber);
    }

    void unregister(Object subscriber) {
        subscribers.unregister(subscriber);
    }

    /**
     * @throws EventRegisterInvalidException when no subscriber handles the event's type
     */
    void dispatch(IEvent event) throws EventRegisterInvalidException {
        // The check is made here because the registry's bus is built to stay silent about events
        // nobody handles.
        if (!subscribers.hasSubscriberFor(event.getClass())) {
            throw new EventRegisterInvalidException(event);
        }
        EventLog.debug("dispatch " + event.getClass().getName());
        subscribers.post(event);
    }
}
