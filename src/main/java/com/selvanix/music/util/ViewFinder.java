/*
 * Wraps findViewById and setOnClickListener so that exceptions, such as those from a null parent
 * or view, are swallowed. Lookups then return null and listener calls do nothing.
 */
package com.selvanix.music.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ViewFinder {

    public static View findView(View parent, int viewId) {
        return findView(parent, viewId, View.class);
    }

    public static ImageView findImageView(View parent, int viewId) {
        return findView(parent, viewId, ImageView.class);
    }

    public static TextView findTextView(View parent, int viewId) {
        return findView(parent, viewId, TextView.class);
    }

    public static ListView findListView(View parent, int viewId) {
        return findView(parent, viewId, ListView.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> T findView(View parent, int viewId, Class<T> cls) {
        View view = null;
        try {
            view = parent.findViewById(viewId);
        }catch (Exception e){}
        return (T) view;
    }

    private static void setClickListenerSafe(View v, View.OnClickListener l) {
        try {
            v.setOnClickListener(l);
        } catch (Exception e) {
        }
    }

    public static void setOnClickListener(View v, View.OnClickListener listener) {
        setClickListenerSafe(v, listener);
    }

    /**
     * Null views are skipped; a null listener is passed on, which clears the listener on each
     * view.
     */
    public static void setClickListeners(View.OnClickListener listener, View... views) {
        if (views != null) {
            try {
                for (View view : views) {
                    if (view != null) {
                        setClickListenerSafe(view, listener);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
