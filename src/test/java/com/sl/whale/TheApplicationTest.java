/*
 * Lets Robolectric boot the manifest's application, which runs onCreate before the test body, and
 * then checks the singletons and registries that the start chain leaves behind; the test itself
 * calls nothing that starts the app.
 */
package com.sl.whale;

import com.alibaba.android.alpha.c;
import com.sl.whale.init.AppInitializer;
import com.sl.whale.init.BaseApplication;
import com.selvanix.amshell.command.CommandRegistry;
import com.selvanix.basic.rtenviroment.BasicEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app boots: TheApplication.onCreate (the manifest's application) runs its start chain to the
 * end under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class TheApplicationTest {

    @Test
    public void onCreateRunsTheWholeStartChain() {
        TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();
        // assertSame compares identity: the static instance must be the very application object
        // Robolectric created.
        assertSame(app, TheApplication.getInstance());
        // the app status task made the app the shared libraries' environment
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, BasicEnvironment.appEnvironment);
        // every task of the main-process startup graph ran through the alpha manager
        assertTrue(AppInitializer.getInstance().isAlphaReady());
        assertTrue(c.a(app).b());
        // the route shell task registered the commands
        assertNotNull(CommandRegistry.getInstance().findCommand("expectopatronum://videoDetailPage"));
        assertNotNull(CommandRegistry.getInstance().findCommand("expectopatronum://web"));
    }
}
