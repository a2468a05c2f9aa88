/*
 * Runs shell commands that open no screen through Navigator and checks their effect on real app
 * screens built with Robolectric: debug_open unlocking the developer menu on the about screen, and
 * the settings row that clears the audio cache. open() runs a route and builds the activity from
 * the intent it recorded, so the route must start exactly that screen.
 */
package com.sl.whale.amshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.navigator.Navigator;
import com.sl.wh2599ale.R;
import com.sl.whale.DemoActivity;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.user.util.FileManager;
import com.sl.whale.user.view.WhaleAboutActivity;
import com.sl.whale.user.view.WhaleSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The shell commands that open no screen, run through the app's router: what they change shows on the screens. */
@RunWith(RobolectricTestRunner.class)
public class ShellCommandsTest {

    /**
     * The screen is built from the next started intent recorded on the application's shadow, then
     * set up so that its views exist.
     */
    private static <T extends Activity> T open(String route, Class<T> screen) {
        Navigator.from(route).call();
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void debugOpenLetsSevenTapsOnAboutOpenTheDeveloperMenu() {
        Navigator.from("expectopatronum://debug_open").call();
        // debug_close runs in finally, so the developer switch is turned off again whatever the
        // outcome.
        try {
            Activity about = open("expectopatronum://about", WhaleAboutActivity.class);
            // Seven taps on the logo, after debug_open, start DemoActivity from the about screen.
            for (int i = 0; i < 7; i++) {
                about.findViewById(R.id.app_logo).performClick();
            }
            assertEquals(DemoActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Navigator.from("expectopatronum://debug_close").call();
        }
    }

    @Test
    public void clearCacheRowEmptiesTheCacheAndShowsZero() throws Exception {
        File cached = new File(FileManager.Companion.getAudioDir(), "song.wav");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 1 << 20 bytes is 1 MiB, which the settings row shows as "1.0" before the click.
            out.write(new byte[1 << 20]);
        }
        RecyclerView menu = open("expectopatronum://setting", WhaleSettingActivity.class).findViewById(R.id.menuList);
        // The clear-cache row is the seventh child of the menu list; its title is checked first,
        // so a reordered menu fails clearly here.
        View row = menu.getChildAt(6);
        TextView size = row.findViewById(R.id.subTitle);
        assertEquals("清理缓存", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("1.0", size.getText().toString());

        row.performClick();

        // The size label changes only once the click's work completes, so the condition is awaited
        // instead of being asserted at once.
        ServerSession.await(() -> "0.0".contentEquals(size.getText()));
        assertFalse(cached.exists());
    }
}
