/*
 * Checked exception with a message; setDataSourceAsync throws it outside STOPPED.
 */
package com.selvanix.core.audio;

public class StatusException extends Exception {

    public StatusException(String s) {
        super(s);
    }
}
