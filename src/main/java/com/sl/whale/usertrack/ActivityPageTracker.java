/*
 * Reports page appear and disappear analytics, for activities through lifecycle callbacks and for
 * other page objects through IPageTrack. An activity counts as appearing on resume and
 * disappearing on pause. Page names come from IWhalePageNameHolder or, failing that, from
 * ActivityPageMap by class. Pages without a name are logged and not tracked. currentPageObject
 * holds the one tracked page, and a disappear is sent only for that exact object.
 */
package com.sl.whale.usertrack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.sl.whale.usertrack.pagemap.ActivityPageMap;
import com.selvanix.music.analytics.IPagePropertyHolder;
import com.selvanix.music.analytics.IPageTrack;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.Map;

public class ActivityPageTracker implements Application.ActivityLifecycleCallbacks, IPageTrack {

    /**
     * Static, so it is shared by all instances; it holds the most recent lookup result, including
     * null.
     */
    private static Pair<String, String> lastPageName = null;
    private Object currentPageObject = null;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        trackPageAppear(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        trackPageDisappear(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void pageAppear(Object page) {
        trackPageAppear(page);
    }

    @Override
    public void pageDisappear(Object page) {
        trackPageDisappear(page);
    }

    @Override
    public void dialogShow(Object dialog) {

    }

    private void trackPageAppear(Object page) {

        // An appear while another page is still current is logged as an error, and tracking still
        // goes ahead.
        if (currentPageObject != null) {
            LogTrack.error("call page disappear first, page:" + currentPageObject.getClass().getSimpleName());
        }
        Pair<String, String> pageName = resolvePageName(page);
        // Stored even when null, so it always reflects the latest lookup.
        lastPageName = pageName;
        if (pageName != null) {
            Map<String, String> pageProperty = null;
            if (page instanceof IPagePropertyHolder) {
                pageProperty = ((IPagePropertyHolder) page).getPageProperties();
            } else if (page instanceof IPagePropertyHolder) {
                pageProperty = ((IPagePropertyHolder) page).getPageProperties();
            }

            UserTrackLogger.trackPageAppear(page, pageName, pageProperty);
            currentPageObject = page;
            LogTrack.infoAlt("track page appear : " + pageName + ", object: " + page.getClass().getSimpleName());
        } else if (page != null) {
            LogTrack.infoWithTag("PageTrackHelper", page.getClass().getName());
        }
    }

    private void trackPageDisappear(Object pageObject) {
        // The check compares identity, so a disappear for any other object, or a second disappear
        // for the same object, sends nothing.
        if (currentPageObject != null &&
                pageObject == currentPageObject) {
            currentPageObject = null;
            UserTrackLogger.trackPageDisappear(pageObject);
            LogTrack.infoAlt("track page disappear : " + pageObject.getClass().getSimpleName());
        }
    }

    private Pair<String, String> resolvePageName(Object page) {
        if (page instanceof IWhalePageNameHolder) {
            return ((IWhalePageNameHolder) page).getPageName();
        } else {
            // A class with no entry in activityPages yields null, and trackPageAppear then only
            // logs the class name.
            return ActivityPageMap.activityPages.get(page.getClass());
        }
    }
}
