/*
 * Checks that the shared token manager returns a new token from memory at once and writes it to
 * storage asynchronously. A null token becomes a single space in both places. awaitStored polls
 * the stored value until it matches or a deadline passes.
 */
package com.sl.whale.user.util;

import static org.junit.Assert.assertEquals;

import com.selvanix.music.util.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {
    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    /** The write runs on the async queue: wait for the stored value to change (deadline only for a hang). */
    private static String awaitStored(String expected) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        // Reading once before the loop lets an already-written value return without waiting.
        String stored = TokenManager.Companion.getInstance().readStoredToken();
        while (!expected.equals(stored) && System.currentTimeMillis() < deadline) {
            // wait must be called while holding the monitor, or it throws
            // IllegalMonitorStateException. Here it only serves as a 5 ms pause.
            synchronized (TokenManagerTest.class) {
                TokenManagerTest.class.wait(5);
            }
            stored = TokenManager.Companion.getInstance().readStoredToken();
        }
        // The last value read is returned, so on timeout assertEquals shows what storage actually
        // held.
        return stored;
    }

    @Test
    public void savedTokenIsReadBackFromStorage() throws Exception {
        TokenManager tokens = TokenManager.Companion.getInstance();
        tokens.setToken("tok-123");
        assertEquals("tok-123", tokens.getToken());
        assertEquals("tok-123", awaitStored("tok-123"));
    }

    @Test
    public void nullTokenIsKeptAsASpaceNotAsNoToken() throws Exception {
        TokenManager tokens = TokenManager.Companion.getInstance();
        tokens.setToken(null);
        // The in-memory value is already a space before the asynchronous write lands.
        assertEquals(" ", tokens.getToken());
        assertEquals(" ", awaitStored(" "));
    }
}
