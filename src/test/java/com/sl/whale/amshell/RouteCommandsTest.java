/*
 * Sets up the shell by hand in setUp: the context holders, two test activities bound by intent
 * filters to route hosts, the log output, four page commands plus SchemeExecutor, and the
 * injection. Each test then executes route strings through AMShellClient and reads the activity
 * each one started from the application's shadow. A route with a registered command starts that
 * command's screen. A route without one falls back to SchemeExecutor, which finds its screen
 * through the filters bound here.
 */
package com.sl.whale.amshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvanix.amshell.AMShellClient;
import com.selvanix.amshell.command.CommandManager;
import com.selvanix.music.uibase.manager.AppManager;
import com.selvanix.music.util.ContextHolder;
import com.sl.whale.amshell.commands.MessageCommentPageCommand;
import com.sl.whale.amshell.commands.TopicDetailPageCommand;
import com.sl.whale.amshell.commands.UserDetailPageCommand;
import com.sl.whale.amshell.commands.WebCommand;
import com.sl.whale.message.ui.WhaleMessageActivity;
import com.sl.whale.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The shell set up as the start-up task does (log output, commands, scheme executor, injection):
 * each route reaches the screen bound to it through AMShellClient and the Navigator.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteCommandsTest {

    /** Screens answering the routes, as the real screens' manifest entries do. */
    public static class TopicScreen extends Activity {
    }

    /**
     * Has no body: only its class name is checked after routing.
     */
    public static class SearchScreen extends Activity {
    }

    /**
     * Set in setUp; bind registers screens on this application's package manager, and the tests
     * read started intents from its shadow.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        AppManager.getInstance().init(app);
        bind(TopicScreen.class, "topicDetailPage");
        bind(SearchScreen.class, "search");

        com.selvanix.amshell.utils.AMShellLog.setLogOutput(new WhaleLogOutput());
        CommandManager.getInstance().registerCommand(TopicDetailPageCommand.class);
        CommandManager.getInstance().registerCommand(MessageCommentPageCommand.class);
        CommandManager.getInstance().registerCommand(UserDetailPageCommand.class);
        CommandManager.getInstance().registerCommand(WebCommand.class);
        CommandManager.getInstance().registerCommand(SchemeExecutor.class);
        AMShellClient.getInstance().addInjection(new WhaleAMShellInjection());
    }

    private void bind(Class<? extends Activity> screen, String host) {
        ComponentName name = new ComponentName(app, screen);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The IfNotPresent form leaves an activity that is already known as it is, instead of
        // adding it a second time.
        pm.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit intent passed to startActivity has to match CATEGORY_DEFAULT, so without
        // this category the filter would never resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("expectopatronum");
        filter.addDataAuthority(host, null);
        pm.addIntentFilterForActivity(name, filter);
    }

    @Test
    public void commandRouteOpensItsScreenWithTheAliasParameters() {
        // The query's topicId=12 reaches the screen as the string extra "12"; the shell's internal
        // key checked below must not be passed along.
        AMShellClient.getInstance().execute("expectopatronum://topicDetailPage?topicId=12");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TopicScreen.class.getName(), started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("topicId"));
        // the shell's own keys stay inside the shell
        assertFalse(started.hasExtra("_originalAlias"));
    }

    @Test
    public void messageCommentRouteOpensTheMessageScreenOnItsCommentTab() {
        AMShellClient.getInstance().execute("expectopatronum://messageCommentPage");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WhaleMessageActivity.class.getName(), started.getComponent().getClassName());
        // The route has no query, so the "1" tab extra comes from the command itself.
        assertEquals("1", started.getStringExtra("tab"));
    }

    @Test
    public void routeWithoutCommandGoesThroughTheSchemeExecutor() {
        // No command is registered for search, so SchemeExecutor turns the route into a view
        // intent, which the filter bound in setUp resolves to SearchScreen; the query value 2
        // arrives as a string extra.
        AMShellClient.getInstance().executeWithParams("expectopatronum://search?key_search_tab_index=2", null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchScreen.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("key_search_tab_index"));
    }

    @Test
    public void routeNoScreenAnswersStartsNothing() {
        // Two misses: a host that no filter names, and a scheme that no filter names. Neither
        // starts a screen, so nothing is recorded as started.
        AMShellClient.getInstance().execute("expectopatronum://noSuchPage?id=5");
        AMShellClient.getInstance().execute("otherscheme://search");

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webRouteOpensTheWebPageOnItsUrlUnderItsTitle() {
        // The url value holds no '&', so the whole address comes back unchanged as the loaded url,
        // and title=Policy follows as a separate parameter.
        AMShellClient.getInstance().execute("expectopatronum://web?url=http://127.0.0.1/h5/view/policy.html&title=Policy");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The page is built from the started intent, so the url it loads and its title come only
        // from that intent's extras.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, started);
        try {
            WebViewActivity page = controller.setup().get();
            assertEquals("http://127.0.0.1/h5/view/policy.html", shadowOf(page.getWebView()).getLastLoadedUrl());
            assertEquals("Policy", page.initActionBarTitle());
        } finally {
            // the open screen would otherwise stay the shell's current screen for the other tests
            controller.destroy();
        }
    }
}
