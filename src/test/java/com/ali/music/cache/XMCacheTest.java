/*
 * Checks that XMCache keeps values in memory and in a disk folder, and reads its hit, miss and
 * usage counters. Disk work happens in the background, so any read that may come from disk goes
 * through await, which repeats it until it is non-null or five seconds pass. Each test uses its
 * own temporary folder, so the tests share no stored data. The LRU test switches AMCache's static
 * size setting off only for its own run and restores it in finally, because that setting outlives
 * the test.
 */
package com.ali.music.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class XMCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Waits (bounded) for the cache's background thread to have done its work. */
    private static <T> T await(Callable<T> read) throws Exception {
        // On timeout the last value, null, is returned, so the assertion fails instead of hanging;
        // a read whose expected result is null cannot be awaited this way.
        long end = System.currentTimeMillis() + 5000;
        T value = read.call();
        while (value == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            value = read.call();
        }
        return value;
    }

    private static String payload(int i) {
        // Each value is "value-i-" padded with x to 200 characters, so eight of them, 1600
        // characters, cannot fit a limit of 1000.
        StringBuilder sb = new StringBuilder("value-").append(i).append('-');
        while (sb.length() < 200) {
            sb.append('x');
        }
        return sb.toString();
    }

    @Test
    public void valueGoesToMemoryAndDiskAndSurvivesANewCacheOnTheSameFolder() throws Exception {
        String dir = tmp.newFolder("api_cache").getAbsolutePath();
        XMCache cache = new XMCache("api_cache", 1 << 20, 1 << 22, dir);
        cache.put("song:1", "Night Song");

        assertEquals("Night Song", cache.get("song:1"));
        // The read right after put is served from memory, so the memory hit count is exactly 1.
        assertEquals(1, cache.getMemHitCount());

        // With memory cleared, the value comes back from the disk layer.
        cache.clearMem();
        assertEquals("Night Song", await(() -> cache.get("song:1")));
        // At least one rather than exactly one, since await may repeat the read.
        assertTrue(cache.getDiskHitCount() >= 1);

        // A second cache on the same folder finds the value the first one wrote to disk.
        XMCache reopened = new XMCache("api_cache", 1 << 20, 1 << 22, dir);
        assertEquals("Night Song", await(() -> reopened.get("song:1")));
        // On a miss the two-argument get returns the given default.
        assertEquals("fallback", reopened.get("song:2", "fallback"));
    }

    @Test
    public void expiredEntriesAreNotServed() throws Exception {
        XMCache cache = new XMCache("expiry", 1 << 20, 1 << 22, tmp.newFolder().getAbsolutePath());
        // A lifetime of 0 makes the entry unreadable at once, while 60 keeps the other entry
        // readable.
        cache.put("now", "gone", 0);
        cache.put("later", "kept", 60);
        assertNull(cache.get("now"));
        assertEquals("kept", cache.get("later"));
        // Only the expired read counts as a miss.
        assertEquals(1, cache.getMissCount());
    }

    @Test
    public void memoryOverflowEvictsLeastRecentlyUsedButDiskKeepsThem() throws Exception {
        // Sizes known at put time, so each put that overflows memory sets off an eviction.
        AMCache.setAsyncCaculateObjectSize(false);
        try {
            memoryOverflow();
        } finally {
            AMCache.setAsyncCaculateObjectSize(true);
        }
    }

    private void memoryOverflow() throws Exception {
        XMCache cache = new XMCache("mem", 1000, 1 << 22, tmp.newFolder().getAbsolutePath());
        for (int i = 0; i < 8; i++) {
            cache.put("k" + i, payload(i));
            // Spacing the puts out gives the eight entries a distinct order of recency.
            Thread.sleep(2);
        }
        // Returning null for "not yet" lets await poll until the memory usage is back within 1000.
        assertTrue(await(() -> cache.getMemUsage() <= 1000 ? Boolean.TRUE : null));
        // The oldest entry left memory first, yet is still found on disk.
        long diskHits = cache.getDiskHitCount();
        assertEquals(payload(0), await(() -> cache.get("k0")));
        // Exactly one more disk hit shows that k0 was served from disk, not from memory.
        assertEquals(diskHits + 1, cache.getDiskHitCount());
    }

    @Test
    public void diskOverflowDropsEntriesFromDisk() throws Exception {
        XMCache cache = new XMCache("disk", 1 << 20, 1000, tmp.newFolder().getAbsolutePath());
        for (int i = 0; i < 8; i++) {
            cache.put("k" + i, payload(i));
            Thread.sleep(2);
        }
        // Disk writes run in the background: wait until the last one has landed and the disk is back in bounds.
        assertTrue(await(() -> {
            // Clearing memory on every round makes get consult the disk, so the check waits for
            // k7's disk write to finish.
            cache.clearMem();
            return cache.get("k7") != null && cache.getDiskUsage() <= 1000 ? Boolean.TRUE : null;
        }));
        cache.clearMem();
        // Not awaited, since null is the expected result: k0, the oldest entry, was dropped to
        // bring the disk back under 1000.
        assertNull(cache.get("k0"));
        assertEquals(payload(7), await(() -> cache.get("k7")));
    }
}
