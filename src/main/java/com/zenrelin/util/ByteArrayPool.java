package com.zenrelin.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each pooled buffer sits in both lists; every add or remove must touch both or totalSize and trim
 * drift apart.
 */
public class ByteArrayPool {
    /** The buffer pool, arranged both by last use and by buffer size */
    private List<byte[]> lruBuffers = new ArrayList<byte[]>();
    private List<byte[]> sizeOrderedBuffers = new ArrayList<byte[]>(64);

    /** The total size of the buffers in the pool */
    private int totalSize = 0;

    /**
     * The maximum amount of memory to devote to the pool.
     */
    private final int maxSize;

    /**
     * @param maxSize The maximum amount of memory to devote to the pool
     * @param reservedBufs The number of buffers to set to reserve
     * @param reservedBufSize The size of the buffers to reserve
     */
    public ByteArrayPool(int maxSize, int reservedBufs, int reservedBufSize) {
        this.maxSize = maxSize;
        for (int i = 0; i < reservedBufs; i++) {
            this.release(new byte[reservedBufSize]);
        }
    }

    /**
     * Returns a buffer from the pool if one is available in the requested size, or allocates a new
     * one if a pooled one is not available.
     *
     * @param len the minimum size of the returned buffer
     * @return a byte[] buffer from the pool, or a newly allocated one if no pooled buffers are
     * available
     */
    public synchronized byte[] acquire(int len) {
        for (int i = 0; i < sizeOrderedBuffers.size(); i++) {
            byte[] buf = sizeOrderedBuffers.get(i);
            // The list is sorted ascending, so the first fit is the smallest adequate buffer; it
            // may be longer than len.
            if (buf.length >= len) {
                totalSize -= buf.length;
                sizeOrderedBuffers.remove(i);
                lruBuffers.remove(buf);
                return buf;
            }
        }
        // A miss allocates exactly len and leaves the pool unchanged.
        return new byte[len];
    }

    /**
     * Returns to the pool an unused buffer.
     *
     * @param buf a buffer obtained from {@link #acquire(int)}
     */
    public synchronized void release(byte[] buf) {
        // Buffers larger than the whole pool are dropped instead of evicting everything else.
        if ((buf == null) || (buf.length > maxSize)) {
            return;
        }
        lruBuffers.add(buf);
        int pos = Collections.binarySearch(sizeOrderedBuffers, buf, SIZE_COMPARATOR);
        if (pos < 0) {
            // binarySearch returns -(insertion point) - 1 when absent, e.g. -3 becomes index 2.
            pos = -pos - 1;
        }
        sizeOrderedBuffers.add(pos, buf);
        totalSize += buf.length;
        trim();
    }

    /**
     * Compares byte[] buffers by size.
     */
    protected static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
        public int compare(byte[] lhs, byte[] rhs) {
            // Subtraction cannot overflow because array lengths are non-negative.
            return lhs.length - rhs.length;
        }
    };

    /**
     * Reduces the size of the buffer pool.
     */
    private synchronized void trim() {
        while (totalSize > maxSize) {
            // Oldest released buffers go first, regardless of size.
            byte[] buf = lruBuffers.remove(0);
            sizeOrderedBuffers.remove(buf);
            totalSize -= buf.length;
        }
    }

}
