/*
 * Checks how XMBaseWebViewClient decides whether a link leaves the web page. Links the AMShell
 * command registry can route open a matching screen; other links stay with the page. setUp points
 * the app-wide holders at the Robolectric application. It then registers AlbumCommand so the shell
 * knows its alias, and registers AlbumScreen with an intent filter for that same link so the
 * started intent can resolve to it.
 */
package com.selvanix.music.common.service.business.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvanix.amshell.AMShellClient;
import com.selvanix.amshell.BindCommand;
import com.selvanix.amshell.command.AbstractCommand;
import com.selvanix.amshell.command.CommandManager;
import com.selvanix.music.common.service.business.hybrid.common.XMBaseWebViewClient;
import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.uibase.manager.AppManager;
import com.selvanix.music.util.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {

    /** A command of the shell: its alias is a link the app can route. */
    @BindCommand(alias = "amtest://album")
    public static class AlbumCommand extends AbstractCommand {
        @Override
        public void execute(Map params) {
        }
    }

    /** The screen answering that link, as a manifest entry would. */
    public static class AlbumScreen extends Activity {
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These app-wide holders are set to the test application before any WebView or client is
        // built.
        EnvHolder.context = app;
        ContextHolder.init(app);
        AppManager.getInstance().init(app);
        CommandManager.getInstance().registerCommand(AlbumCommand.class);
        ComponentName screen = new ComponentName(app, AlbumScreen.class);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("amtest");
        filter.addDataAuthority("album", null);
        pm.addIntentFilterForActivity(screen, filter);
    }

    @Test
    public void aLinkTheShellCanRouteLeavesThePageForItsScreen() {
        CommonWebView webView = new CommonWebView(app);
        XMBaseWebViewClient client = new XMBaseWebViewClient(webView);

        assertTrue(AMShellClient.getInstance().canHandle("amtest://album?id=5"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "amtest://album?id=5"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AlbumScreen.class.getName(), started.getComponent().getClassName());
        assertEquals("amtest://album?id=5", started.getData().toString());
        // The test expects the query parameter id=5 both in the intent's data and as a string
        // extra.
        assertEquals("5", started.getStringExtra("id"));

        // A link no command answers stays with the page, and nothing is opened.
        assertFalse(client.shouldOverrideUrlLoading(webView, "amnone://album?id=5"));
        // getNextStartedActivity removes what it returns, so null here means no activity was
        // started after the check above.
        assertNull(shadowOf(app).getNextStartedActivity());
        // An empty link is swallowed.
        assertTrue(client.shouldOverrideUrlLoading(webView, " "));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
