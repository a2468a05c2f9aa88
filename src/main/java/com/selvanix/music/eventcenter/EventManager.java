/*
 * Singleton front for registration; each call fetches EventBus2's instance afresh instead of
 * keeping a reference, and passes the subscriber on unchanged.
 */
package com.selvanix.music.eventcenter;

/**
 * Registers and unregisters subscribers of the app's event bus ({@link EventBus2}).
 */
public class EventManager {

    private static final EventManager instance = new EventManager();

    public static EventManager getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        EventBus2.getInstance().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus2.getInstance().unregister(subscriber);
    }
}
