/*
 * Checked exception whose message names the event's runtime class; a null event throws
 * NullPointerException while the message is built.
 */
package com.selvanix.music.eventcenter;

class EventRegisterInvalidException extends Exception {
    public EventRegisterInvalidException (IEvent event) {
        super("Event type : " + event.getClass().getName() + "is not registed");
    }
}
