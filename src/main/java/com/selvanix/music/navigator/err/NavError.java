/*
 * Holds a numeric navigation error code and turns it into text. getMessage maps 2, 7 and 8 to
 * fixed texts and any other code to "navigation error". toString joins the two, so code 7 prints
 * as "NavError[7]: scheme not in whitelist".
 */
package com.selvanix.music.navigator.err;

/**
 * A navigation error code with its text; the codes are the ones the navigator reports
 * (2: no Activity matches the route, 7: scheme not in the whitelist, 8: the Activity did not start).
 */
public class NavError {
    public final int code;

    public NavError(int code) {
        this.code = code;
    }

    public String getMessage() {
        switch (code) {
            case 2:
                return "no activity matches the route";
            case 7:
                return "scheme not in whitelist";
            case 8:
                return "activity failed to start";
            default:
                return "navigation error";
        }
    }

    @Override
    public String toString() {
        return "NavError[" + code + "]: " + getMessage();
    }
}
