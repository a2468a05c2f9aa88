// Stand-in for the patched OkHttp 2 SPDY connection: only the flow-control window size that the
// SPDY client sizes its buffer pool with.
package com.squareup.okhttp.internal.spdy;

public class SpdyConnection {
    private static final int WINDOW_SIZE = 64 * 1024;

    public static int getWindowSize() {
        return WINDOW_SIZE;
    }
}
