// Stand-in for the SPDY SDK's client status switch.
package com.zenrelin.client;

public class Status {
    private static int status;

    public static void setStatus(int value) {
        status = value;
    }

    public static int getStatus() {
        return status;
    }
}
