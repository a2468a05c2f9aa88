/*
 * Builds the home screen with a server running only for this test and checks three tabs over three
 * pages, the titles of tabs 0 and 2, the visible search entrance and avatar, and that page 0 is
 * current. Clicking tab 2 must turn the pager to page 2 and select that tab.
 */
package com.sl.whale.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sl.wh2599ale.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The home screen: three tabs (feeds, song pick, discover) over the pages, the search box and the
 * avatar; a press on a tab turns the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WhaleHomeActivityTest {
    private ApiServer server;

    /**
     * A new server is started and stopped around each test, unlike the class-wide servers in the
     * other tests.
     */
    @Before
    public void setUp() throws Exception {
        server = ApiServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsThreeTabsAndAPressTurnsThePage() {
        WhaleHomeActivity home = Robolectric.buildActivity(WhaleHomeActivity.class).setup().get();
        // Idling runs the work the activity posted during setup, so the tabs and pages exist
        // before they are counted.
        idleMainLooper();

        TabLayout tabs = home.findViewById(R.id.home_bottom_layout);
        ViewPager pages = home.findViewById(R.id.home_viewPager);
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("推荐", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.title)).getText().toString());
        assertEquals("活动", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.title)).getText().toString());
        assertTrue(home.findViewById(R.id.whale_search_entrance).getVisibility() == View.VISIBLE);
        assertTrue(home.findViewById(R.id.whale_avatar).getVisibility() == View.VISIBLE);
        assertEquals(0, pages.getCurrentItem());

        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        idleMainLooper();

        assertEquals(2, pages.getCurrentItem());
        assertTrue(tabs.getTabAt(2).isSelected());
    }
}
