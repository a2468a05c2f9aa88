/*
 * Holds one process-wide list of Activities and the Application. The list is kept in order of
 * creation, with the most recently resumed Activity moved to the end. After init, the lifecycle
 * callbacks keep the list: created adds, resumed moves to the end, destroyed removes, and
 * ActivityFinisher.finish also removes at once. Every read takes the list's lock, and
 * getActivities returns a copy, so callers can iterate while the list changes.
 */
package com.selvanix.music.uibase.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of live Activities (created and not yet finished or destroyed), the last one on
 * top, and the application context.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> mActivities = new ArrayList<>();
    private Application mApplication;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Tracks every Activity of the application from its creation to its destruction.
     */
    public void init(Application application) {
        // A repeated init with the same Application returns here, so the callbacks are not
        // registered twice for it.
        if (mApplication == application || application == null) {
            return;
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // the resumed Activity is the current one
                synchronized (mActivities) {
                    // Only an Activity already tracked moves; one removed by finish and then
                    // resumed is not added back.
                    if (mActivities.remove(activity)) {
                        mActivities.add(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }
        });
    }

    public void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Without init, the first tracked Activity supplies the Application for getContext.
        if (mApplication == null) {
            mApplication = activity.getApplication();
        }
        synchronized (mActivities) {
            // Duplicates are ignored, so a manual add plus the created callback leave one entry.
            if (!mActivities.contains(activity)) {
                mActivities.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }

    public boolean contains(Activity activity) {
        synchronized (mActivities) {
            return mActivities.contains(activity);
        }
    }

    public List<Activity> getActivities() {
        synchronized (mActivities) {
            // A copy taken under the lock, so later changes to the list do not show in it.
            return new ArrayList<>(mActivities);
        }
    }

    /**
     * The Activity on top of the stack, or null when none is alive.
     */
    public Activity getTopActivity() {
        synchronized (mActivities) {
            // The last entry is the top, because resumed Activities move to the end.
            return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        }
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    /**
     * The top Activity only while it is not finishing, else null.
     */
    public Activity getCurrentActivityIfExist() {
        Activity activity = getTopActivity();
        // A finishing top Activity gives null, not the one below it.
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    /**
     * The application context, or the top Activity while no application was given.
     */
    public Context getContext() {
        if (mApplication != null) {
            return mApplication;
        }
        // Null when neither init nor any add has happened yet.
        return getTopActivity();
    }
}
