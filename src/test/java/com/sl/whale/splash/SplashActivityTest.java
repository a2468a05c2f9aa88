/*
 * Starts SplashActivity as the launcher would and again with a pushed link, then reads the next
 * started intent that Robolectric recorded. The first case also checks that the manifest resolves
 * the launcher intent to the splash screen. Both cases expect the extra_from_scheme_activity flag
 * to be handed on: false for a plain launch, true when the incoming intent set it.
 */
package com.sl.whale.splash;

import android.content.Intent;
import android.net.Uri;

import com.sl.whale.home.WhaleHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher hands on to the home screen, with the link it was started with, then finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensTheHomeScreenAndFinishes() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setPackage limits resolution to this app's own activities.
        launch.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // the manifest makes the splash screen the launcher
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WhaleHomeActivity.class.getName(), next.getComponent().getClassName());
        // The default given here is true, so the check shows the extra was put as false, not
        // merely left out.
        assertFalse(next.getBooleanExtra("extra_from_scheme_activity", true));
        // isFinishing shows finish() was called during setup.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushedLinkIsHandedOnToTheHomeScreen() {
        Intent pushed = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setData(Uri.parse("expectopatronum://videoDetailPage?id=7"))
                .putExtra("extra_from_scheme_activity", true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, pushed).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The link reaches the home screen unchanged.
        assertEquals("expectopatronum://videoDetailPage?id=7", next.getDataString());
        // The default given here is false, so the check shows the flag was copied from the
        // incoming intent.
        assertTrue(next.getBooleanExtra("extra_from_scheme_activity", false));
    }
}
