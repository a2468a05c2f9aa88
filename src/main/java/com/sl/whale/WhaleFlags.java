/*
 * Exposes one global, mutable on/off switch that starts off.
 */
package com.sl.whale;

public class WhaleFlags {

    public static boolean enabled = false;

}
