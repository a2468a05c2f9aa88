// Stand-in for the player SDK's event bus (kubus): an event is a type string (a kubus:// path) and
// a data object.
package com.youku.kubus;

public class Event {
    public String type;
    public Object data;

    public Event() {
    }

    public Event(String type) {
        this.type = type;
    }

    public Event(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String toString() {
        return "Event{" + type + "}";
    }
}
