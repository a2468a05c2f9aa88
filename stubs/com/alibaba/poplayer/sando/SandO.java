// Stand-in for the popup layer SDK (PopLayer): the tracker of page views a popup points at. A
// trackee names its target by a selector (a view id name or tag); tasks look the target up in the
// popup's Activity and cache what they found.
package com.alibaba.poplayer.sando;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.poplayer.view.PenetrateWebViewContainer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SandO {
    public static class Trackee {
        public String selector;
        public String taskHandle;
        public boolean silentAutoStart;
        public JSONObject params = new JSONObject();
    }

    public static class Cache {
        private final Map<String, View> mViews = new HashMap<>();

        public synchronized View get(String selector) {
            return mViews.get(selector);
        }

        synchronized void put(String selector, View view) {
            mViews.put(selector, view);
        }

        public synchronized void invalidate(String selector) {
            mViews.remove(selector);
        }

        synchronized void clear() {
            mViews.clear();
        }
    }

    private final PenetrateWebViewContainer mContainer;
    private final Cache mCache = new Cache();
    private final Map<String, Trackee> mTasks = new HashMap<>();

    public SandO(PenetrateWebViewContainer container) {
        mContainer = container;
    }

    /** Finds the views of the popup's Activity under a screen point. */
    public class Selector {
        public View[] selectViewsAt(int rawX, int rawY) {
            List<View> found = new ArrayList<>();
            Activity activity = mContainer.getActivity();
            if (activity != null) {
                collectAt(activity.getWindow().getDecorView(), rawX, rawY, found);
            }
            return found.toArray(new View[0]);
        }

        private void collectAt(View view, int rawX, int rawY, List<View> found) {
            if (view == mContainer || view.getVisibility() != View.VISIBLE) {
                return;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (rawX < location[0] || rawY < location[1] || rawX >= location[0] + view.getWidth()
                    || rawY >= location[1] + view.getHeight()) {
                return;
            }
            boolean childHit = false;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int before = found.size();
                for (int i = 0; i < group.getChildCount(); i++) {
                    collectAt(group.getChildAt(i), rawX, rawY, found);
                }
                childHit = found.size() > before;
            }
            if (!childHit) {
                found.add(view);
            }
        }
    }

    private final Selector mSelector = new Selector();

    public Selector getSelector() {
        return mSelector;
    }

    public Cache getCache() {
        return mCache;
    }

    /** Looks the trackee's view up (from the cache unless fresh) and keeps the task. */
    public View startTask(Trackee trackee, boolean fresh) {
        synchronized (this) {
            mTasks.put(trackee.selector, trackee);
        }
        View view = fresh ? null : mCache.get(trackee.selector);
        if (view == null) {
            Activity activity = mContainer.getActivity();
            view = activity == null ? null : find(activity.getWindow().getDecorView(), trackee.selector);
            if (view != null) {
                mCache.put(trackee.selector, view);
            }
        }
        return view;
    }

    private View find(View view, String selector) {
        if (selector == null) {
            return null;
        }
        if (view.getId() != View.NO_ID && selector.equals(idName(view)) || selector.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), selector);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized void release() {
        mTasks.clear();
        mCache.clear();
    }
}
