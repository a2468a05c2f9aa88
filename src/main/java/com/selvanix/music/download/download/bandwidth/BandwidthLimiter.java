/*
 * Throttles reads from network streams. limitedStreamFactory wraps each response stream in a
 * LimitedInputStream with a buffer on top, and every read reports its byte count to the static
 * take method. take counts bytes in a single one-second window shared by all streams and threads,
 * so the cap is a total across downloads. A read that overfills the window sleeps out the rest of
 * the second while holding the class lock.
 */
package com.selvanix.music.download.download.bandwidth;

import com.selvanix.core.network.InputStreamFactory;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Caps the read speed of response streams at maxBytesPerSecond, shared by all limited streams.
 */
public class BandwidthLimiter {

    /**
     * A value of 0 or less turns limiting off, and take then returns at once.
     */
    public static volatile int maxBytesPerSecond = 200 * 1024;

    private static long windowStart = System.currentTimeMillis();
    private static long windowBytes = 0;

    public static final InputStreamFactory limitedStreamFactory = new InputStreamFactory() {
        @Override
        public InputStream build(InputStream in) {
            return new BufferedInputStream(new LimitedInputStream(in));
        }
    };

    public static final InputStreamFactory streamFactory = limitedStreamFactory;

    /**
     * Counts n bytes against the current one-second window, sleeping when the window is full.
     */
    static synchronized void take(int n) {
        if (n <= 0 || maxBytesPerSecond <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - windowStart >= 1000) {
            windowStart = now;
            windowBytes = 0;
        }
        windowBytes += n;
        if (windowBytes > maxBytesPerSecond) {
            // E.g. with the limit at 204800, if 250000 bytes are counted 400 ms into the window,
            // the thread sleeps 600 ms and a new window then starts at zero.
            long wait = 1000 - (now - windowStart);
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            windowStart = System.currentTimeMillis();
            windowBytes = 0;
        }
    }

    private static class LimitedInputStream extends FilterInputStream {
        LimitedInputStream(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b >= 0) {
                take(1);
            }
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            // n is -1 at end of stream, which take ignores.
            take(n);
            return n;
        }
    }
}
