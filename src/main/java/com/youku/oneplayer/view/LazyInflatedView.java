/*
 * Builds a plugin's view on demand. show() or inflate() looks up the layer by id, takes its
 * ViewGroup container, and has a ViewPlaceholder inflate the layout into it. Then the subclass
 * hook onInflate runs, followed by the optional listener. The inflated view is kept and reused,
 * and later show/hide calls only toggle its visibility. The isShow and isInflated flags track both
 * states for callers.
 */
package com.youku.oneplayer.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;

/**
 * A plugin view that is inflated into its layer's container only when first shown (or inflate()
 * is called); subclasses bind their views in onInflate.
 */
public class LazyInflatedView {
    private static final String TAG = "LazyInflatedView";

    protected Context mContext;
    protected ILMLayerManager<ViewGroup> mLayerManager;
    protected String mLayerId;
    protected int mLayoutId;
    protected View mInflatedView;
    protected boolean isShow;
    protected boolean isInflated;
    private OnInflateListener mOnInflateListener;

    public LazyInflatedView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId) {
        this(context, layerManager, layerId, 0);
    }

    /**
     * The short constructor reaches here with layout id 0. The default onCreateView passes the id
     * to ViewPlaceholder unchanged.
     */
    public LazyInflatedView(Context context, ILMLayerManager<ViewGroup> layerManager, String layerId, int layoutId) {
        mContext = context;
        mLayerManager = layerManager;
        mLayerId = layerId;
        mLayoutId = layoutId;
    }

    public ViewPlaceholder onCreateView(Context context) {
        return new ViewPlaceholder(context, mLayoutId);
    }

    protected void onInflate(View view) {
    }

    public void setOnInflateListener(OnInflateListener listener) {
        mOnInflateListener = listener;
    }

    public void inflate() {
        // The non-null view is the once-only guard, so every later call returns here, including
        // the inflate() inside each show().
        if (mInflatedView != null) {
            return;
        }
        ViewGroup parent = null;
        // If the layer lookup throws, parent stays null and the layout is still inflated, detached
        // from any container.
        try {
            parent = mLayerManager.getLayerById(mLayerId, mContext).getUIContainer();
        } catch (LMLayerDataSourceException e) {
            Log.e(TAG, "no layer " + mLayerId, e);
        }
        // The view and isInflated are set before onInflate and the listener run. Either can
        // therefore call getView or show without starting a second inflation.
        mInflatedView = onCreateView(mContext).inflate(parent);
        isInflated = true;
        onInflate(mInflatedView);
        if (mOnInflateListener != null) {
            mOnInflateListener.onInflate();
        }
    }

    public boolean isInflated() {
        return isInflated;
    }

    /** Sets a child view's visibility; a view not looked up yet (null) is skipped. */
    protected void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void setText(android.widget.TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public View getInflatedView() {
        return mInflatedView;
    }

    public View getView() {
        return mInflatedView;
    }

    public Context getContext() {
        return mContext;
    }

    public void show() {
        inflate();
        // After inflate() the view is never null, even when the layer was missing.
        mInflatedView.setVisibility(View.VISIBLE);
        isShow = true;
    }

    public void hide() {
        // Hiding before the first show inflates nothing; it only records isShow as false.
        if (mInflatedView != null) {
            mInflatedView.setVisibility(View.GONE);
        }
        isShow = false;
    }

    public boolean isShow() {
        return isShow;
    }
}
