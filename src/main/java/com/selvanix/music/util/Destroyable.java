package com.selvanix.music.util;

/**
 * Can be Destroyed
 */
public interface Destroyable {
    /**
     * Destroy object
     */
    public void destroyObject(boolean aTryRelaod);

    /**
     * Whether the object is destroyed
     */
    public boolean isDestroyed();

    public void setState(DestroyableObjectState newState);

    /**
     * Ids run NONE 1 through DESTROYED 4 in lifecycle order. getId returns this fixed number, not
     * the enum ordinal.
     */
    public enum DestroyableObjectState {
        /** Initial state. */
        NONE(1),
        /** The object is initing. */
        INIT(2),
        /** The object is being destroyed. */
        DESTROYING(3),
        /** The object destroyed. The object can be GC now. */
        DESTROYED(4);

        private int id;

        DestroyableObjectState(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
