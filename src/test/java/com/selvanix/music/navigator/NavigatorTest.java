/*
 * Tests Navigator routing on Robolectric. setUp registers SearchScreen with the shadow package
 * manager together with an ACTION_VIEW filter for the expectopatronum scheme and the search host,
 * so a route resolves through ordinary intent matching. Navigator.errHandler is a static hook that
 * setUp points at the uploaded list and tearDown clears. Each test starts a route and then reads
 * the intent Robolectric recorded, or checks the report and toast left when nothing could start.
 */
package com.selvanix.music.navigator;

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
import android.net.Uri;

import com.selvanix.music.uibase.manager.AppManager;
import com.selvanix.music.util.ContextHolder;
import com.sl.whale.TheApplication;
import com.sl.whale.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The navigator apart, with its error toasts on (the app's start turns them off; debug_open turns them back on).
@Config(application = Application.class)
public class NavigatorTest {

    /** A screen that answers the app's search route, as a real screen's manifest entry would. */
    public static class SearchScreen extends Activity {
    }

    private Application app;
    /**
     * Each entry is the failing uri and the handler's message, joined by a space.
     */
    private final List<String> uploaded = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        // Both holders get the application before any Navigator call.
        AppManager.getInstance().init(app);
        ComponentName screen = new ComponentName(app, SearchScreen.class);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The activity has to be known to the package manager before a filter can be attached to
        // it.
        pm.addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("expectopatronum");
        // A null port matches any port; together with the DEFAULT category, which implicit
        // startActivity intents carry, this lets the route match.
        filter.addDataAuthority("search", null);
        pm.addIntentFilterForActivity(screen, filter);
        // The field is static, so it would outlive this test object if tearDown did not clear it.
        Navigator.errHandler = (uri, msg) -> uploaded.add(uri + " " + msg);
    }

    @After
    public void tearDown() {
        Navigator.errHandler = null;
    }

    @Test
    public void routeResolvesThroughIntentFilterAndStartsWithItsParameters() {
        Navigator navigator = Navigator.from("expectopatronum://search?key_search_tab_index=1");
        // An int extra added on top of the parameters in the route's query.
        navigator.withInt("count", 3);

        assertTrue(navigator.call());

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SearchScreen.class.getName(), started.getComponent().getClassName());
        // Query parameters arrive as string extras, so 1 becomes "1", while withInt gives a real
        // int extra.
        assertEquals("1", started.getStringExtra("key_search_tab_index"));
        assertEquals(3, started.getIntExtra("count", 0));
        // The whole route also travels as the intent's data.
        assertEquals(Uri.parse("expectopatronum://search?key_search_tab_index=1"), started.getData());
        assertTrue(uploaded.isEmpty());
    }

    @Test
    @Config(application = TheApplication.class)
    public void routeNoScreenAnswersRunsItsShellCommand() {
        // the settings row 用户协议's route, with a local page
        assertTrue(Navigator.from("expectopatronum://web?url=file:///dev/null&title=用户协议").call());

        // The recorded intent is used to build a WebViewActivity, which loads the route's url
        // parameter.
        Intent started = shadowOf(app).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("file:///dev/null", shadowOf(web.getWebView()).getLastLoadedUrl());
        assertTrue(uploaded.isEmpty());
    }

    @Test
    public void unknownRouteIsReportedNotThrown() {
        // start returns false for a route nothing answers; no exception escapes.
        assertFalse(Navigator.open("expectopatronum://nowhere").param("id", 7L).start());

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, uploaded.size());
        // The report begins with the route, because the handler set in setUp puts the uri first.
        assertTrue(uploaded.get(0).startsWith("expectopatronum://nowhere"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Nav ERROR"));
    }

    @Test
    public void bareHostGoesUnderTheAppSchemeWithAppendedPath() {
        // withHost places a bare host under the app scheme, and appendPath adds a path segment; a
        // full http url is kept as given.
        assertEquals(Uri.parse("expectopatronum://radio/guess"), Navigator.withHost("radio").appendPath("guess").getUri());
        assertEquals(Uri.parse("http://example.org/a?b=1"), Navigator.url("http://example.org/a?b=1").getUri());
        // A colon in the query is no scheme: the route still goes under the app's.
        assertEquals("12:30", Navigator.from("topicDetailPage?topicId=1008&t=12:30").getUri().getQueryParameter("t"));
    }
}
