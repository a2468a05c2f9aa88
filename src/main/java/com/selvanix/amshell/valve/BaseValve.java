/*
 * Abstract base for pipeline valves that stores a name and a link to the next valve, set through
 * setNextValve and read back with getNextValve.
 */
package com.selvanix.amshell.valve;

public abstract class BaseValve implements Valve {

    private Valve nextValve;
    private String name;
    public BaseValve(String name) {
        this.name = name;
    }

    @Override
    public void setNextValve(Valve valve) {
        this.nextValve = valve;
    }

    public Valve getNextValve() {
        return nextValve;
    }

}
