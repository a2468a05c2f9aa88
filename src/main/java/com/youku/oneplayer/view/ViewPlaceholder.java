/*
 * Holds a context and layout id until LazyInflatedView asks for the view, then inflates it.
 */
package com.youku.oneplayer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The layout a lazily inflated view will inflate, kept until it is first shown.
 */
public class ViewPlaceholder {
    private final Context mContext;
    private final int mLayoutId;

    public ViewPlaceholder(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    /** Inflates the layout into the parent (or detached, without one) and answers its root. */
    public View inflate(ViewGroup parent) {
        // Passing the parent with attachToRoot false builds layout params from the parent without
        // attaching. The explicit addView then appends the view as the last child.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        if (parent != null) {
            parent.addView(view);
        }
        return view;
    }
}
