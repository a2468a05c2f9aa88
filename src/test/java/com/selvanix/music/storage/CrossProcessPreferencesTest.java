/*
 * Tests the cross-process preferences from a process other than the provider's own. setUp gives
 * the application a process name with a ":storage" suffix and then calls StorageBootstrap.init.
 * Reads and writes then go through PreferencesProvider. Changes reach listeners that registered
 * with PreferencesDispatcher under the preference file's name.
 */
package com.selvanix.music.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.selvanix.basic.XiamiBasicPreferences;
import com.selvanix.music.storage.internal.OnPreferencesChangeListener;
import com.selvanix.music.storage.internal.PreferencesDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider is declared to run in its own process, so this process reaches the values only
 * through PreferencesProvider.
 */
@RunWith(RobolectricTestRunner.class)
// The storage part apart, seen from another process: the test sets the process name before anything reads it (the app's start would read it first).
@Config(application = Application.class)
public class CrossProcessPreferencesTest {

    /**
     * A minimal subclass whose only job is to name its own preference file.
     */
    static class TestPreferences extends BaseCrossProcessPreferences {
        @Override
        protected String getPreferenceName() {
            return "test_cross_process";
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName() + ":storage";
        StorageBootstrap.init(app);
    }

    @Test
    public void putThroughProviderIsReadBackAndDispatched() {
        final List<Object[]> changes = new ArrayList<Object[]>();
        // Registered under the file name the XiamiBasicPreferences values are stored in.
        PreferencesDispatcher.addListener("xiami_basic_preferences", new OnPreferencesChangeListener() {
            @Override
            public void onChange(String key, Object newValue) {
                changes.add(new Object[]{key, newValue});
            }
        });
        // With the CrossProcessTag argument the object reports that it is not direct preferences,
        // as the next assertion shows.
        XiamiBasicPreferences prefs = new XiamiBasicPreferences(XiamiBasicPreferences.CrossProcessTag.class);
        assertFalse(prefs.isDirectContactPreferences());
        // Before any write, the getter returns the default API_PROXY_CLOSE.
        assertEquals(XiamiBasicPreferences.API_PROXY_CLOSE, prefs.getApiProxySwitchType());

        prefs.setApiProxySwitchType(XiamiBasicPreferences.API_PROXY_OPEN);
        // The change notice is checked only after the main looper has run its pending tasks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(XiamiBasicPreferences.API_PROXY_OPEN, prefs.getApiProxySwitchType());
        // Exactly one notice for the one write.
        assertEquals(1, changes.size());
        assertEquals("api_proxy_switch_type", changes.get(0)[0]);
        // The new value arrives boxed as an Integer.
        assertEquals(Integer.valueOf(XiamiBasicPreferences.API_PROXY_OPEN), changes.get(0)[1]);
    }

    @Test
    public void typedValuesRoundTripAndRemoveFallsBackToDefault() {
        TestPreferences prefs = new TestPreferences();
        prefs.putBoolean("flag", true);
        // 1L << 40 is 1099511627776, beyond the int range, so a value narrowed to int would not
        // compare equal.
        prefs.putLong("big", 1L << 40);
        prefs.putFloat("ratio", 0.25f);
        prefs.putString("name", "whale");
        assertTrue(prefs.getBoolean("flag", false));
        assertEquals(1L << 40, prefs.getLong("big", 0));
        // 0.25 is exact as a binary float, so a zero delta is enough.
        assertEquals(0.25f, prefs.getFloat("ratio", 0f), 0f);
        assertEquals("whale", prefs.getString("name", null));

        // remove and clear both return true when they succeed.
        assertTrue(prefs.remove("name"));
        assertEquals("none", prefs.getString("name", "none"));
        assertTrue(prefs.clear());
        // After clear, the default false comes back.
        assertFalse(prefs.getBoolean("flag", false));
    }
}
