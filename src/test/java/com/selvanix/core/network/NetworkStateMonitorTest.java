/*
 * Drives NetworkStateMonitor through Robolectric's shadow ConnectivityManager. setActive replaces
 * the active NetworkInfo, broadcasts CONNECTIVITY_ACTION and drains the main looper, so any
 * receiver has run before it returns. The test clears the singleton by reflection, binds a new
 * monitor to the current application, and checks that listener notifications, getNetWorkType and
 * the OnlyWIFINetworkable policy all follow the same sequence of broadcasts.
 */
package com.selvanix.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.selvanix.core.network.reachepolicy.OnlyWIFINetworkable;
import com.selvanix.music.util.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateMonitorTest {

    private static void setActive(Application app, int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, available, and coarse state;
        // connected and disconnected are kept consistent between the two state arguments.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, and idle runs everything queued there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangeReachesListenerAndPolicies() throws Exception {
        // The monitor is a process-wide singleton; each test has a new application to bind to.
        java.lang.reflect.Field instance = NetworkStateMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulls the static instance field, so the getInstance call below does not return a monitor
        // left over from an earlier test.
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        // WiFi is already connected before the monitor exists, so the first WiFi broadcast inside
        // the try is no change and seen starts with NONE.
        setActive(app, ConnectivityManager.TYPE_WIFI, true);
        NetworkStateMonitor monitor = NetworkStateMonitor.getInstance();
        final List<NetworkStateMonitor.NetWorkType> seen = new ArrayList<NetworkStateMonitor.NetWorkType>();
        NetworkChangeListener listener = new NetworkChangeListener() {
            @Override
            public void stateChanged(NetworkStateMonitor.NetWorkType netType) {
                seen.add(netType);
            }
        };
        monitor.addListener(listener);
        try {
            setActive(app, ConnectivityManager.TYPE_WIFI, true);
            // A mobile network that is not connected is read as NONE, not as a mobile type.
            setActive(app, ConnectivityManager.TYPE_MOBILE, false);
            assertEquals(NetworkStateMonitor.NetWorkType.NONE, monitor.getNetWorkType());
            // A newly built policy answers from the current state: not reachable while NONE, and
            // reachable again once WiFi is back.
            assertTrue(!new OnlyWIFINetworkable().isRequestReachable());
            setActive(app, ConnectivityManager.TYPE_WIFI, true);
            assertTrue(new OnlyWIFINetworkable().isRequestReachable());
            // A broadcast that changes nothing is not reported again.
            setActive(app, ConnectivityManager.TYPE_WIFI, true);
            // Trace: WIFI (unchanged), NONE (reported), WIFI (reported), WIFI (unchanged), which
            // gives exactly two entries.
            assertEquals(2, seen.size());
            assertEquals(NetworkStateMonitor.NetWorkType.NONE, seen.get(0));
            assertEquals(NetworkStateMonitor.NetWorkType.WIFI, seen.get(1));
        } finally {
            // Removing the listener in finally keeps it off the shared monitor even when an
            // assertion fails.
            monitor.removeListener(listener);
        }
    }
}
