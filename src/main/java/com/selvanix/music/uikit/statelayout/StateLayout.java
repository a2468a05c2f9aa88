/*
 * A FrameLayout that lays one full-size placeholder view for the current non-content state (empty,
 * error, loading, no network, wifi-only) over its own children. Each placeholder comes from a
 * setter or is inflated lazily from a layout id read from styled attributes, then cached.
 * changeState runs under a lock: it attaches and fronts the new state's view, detaches the old
 * one, and INIT removes every placeholder. Clicks on the error view, the no-network view (only
 * while a network is available) and the wifi-only button switch to Loading and then notify the
 * OnClickStateLayoutListener. Nested scrolling is implemented by hand: startNestedScroll remembers
 * an accepting ancestor, and later scroll and fling calls go to it until stopNestedScroll.
 */
package com.selvanix.music.uikit.statelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ViewParentCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.selvanix.music.uikit.UikitResources;
import com.selvanix.music.util.NetworkUtil;

public class StateLayout extends FrameLayout implements NestedScrollingChild {

    /**
     * Guards the state field in changeState and getCurrentState; the view work inside changeState
     * also runs while holding it.
     */
    private final Object lock = new Object();
    private final LayoutInflater inflater;

    /**
     * Cached placeholder views. Each stays null until a setter supplies it or addNewState inflates
     * it on first entry to that state, and is then reused on every later entry.
     */
    private View errorLayout;
    private View emptyLayout;
    private View noNetworkLayout;
    private View wifiOnlyLayout;
    private View loadingLayout;
    private InterceptTouchEventListener mInterceptTouchEventListener;
    private OnClickStateLayoutListener mOnClickStateLayoutListener;

    private boolean mEnableNestedScroll = true;
    /**
     * The ancestor that accepted the current nested scroll; while it is non-null a nested scroll
     * is in progress and every dispatch method targets it.
     */
    private ViewParent mNestedScrollingParent;
    // Reused int[]s used internally for intermediate computation
    private int[] mTempNestedScrollConsumed;

    /**
     * Layout resource ids from styled attributes, where -1 means none. addNewState and removeState
     * only act on a state whose id is above zero or whose view is already set, so a state with
     * neither is silently ignored.
     */
    private int errorLayoutID = -1;
    private int emptyLayoutID = -1;
    private int noNetworkLayoutID = -1;
    private int loadingLayoutID = -1;
    private int wifiOnlyLayoutID = -1;
    /**
     * INIT means no placeholder is shown, which is where every new layout starts.
     */
    private State state = State.INIT;

    public enum State {
        Error,
        Empty,
        Loading,
        NoNetwork,
        WifiOnly,
        INIT,
    }
    public View getErrorLayout() {
        return errorLayout;
    }

    public View getEmptyLayout() {
        return emptyLayout;
    }

    public View getNoNetworkLayout() {
        return noNetworkLayout;
    }

    public View getLoadingLayout() {
        return loadingLayout;
    }

    public View getWifiOnlyLayout() {
        return wifiOnlyLayout;
    }

    /**
     * Only replaces the cached reference. The view is used the next time Error is entered through
     * changeState, and changeState does nothing if the layout is already in that state.
     */
    public void setErrorLayout(View errorLayout) {
        this.errorLayout = errorLayout;
    }

    public void setNoNetworkLayout(View noNetworkLayout) {
        this.noNetworkLayout = noNetworkLayout;
    }

    public void setEmptyLayout(View emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    public void setLoadingLayout(View loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public void setWifiOnlyLayout(View wifiOnlyLayout) {
        this.wifiOnlyLayout = wifiOnlyLayout;
    }

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        // Uses the theme attribute as the default style, so a theme can supply the layout ids
        // without XML attributes on each instance.
        this(context, attrs, UikitResources.Attr.StateLayoutStyle);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Resolution falls back from the XML attributes to the defStyle theme attribute and then
        // to the default style resource; an id found nowhere reads as -1.
        TypedArray ta = context.obtainStyledAttributes(attrs, UikitResources.Styleable.StateLayout, defStyle, UikitResources.Style.StateLayout_Default);
        this.emptyLayoutID = ta.getResourceId(UikitResources.Styleable.StateLayout_empty_layout, -1);
        this.errorLayoutID = ta.getResourceId(UikitResources.Styleable.StateLayout_error_layout, -1);
        this.loadingLayoutID = ta.getResourceId(UikitResources.Styleable.StateLayout_loading_layout, -1);
        this.noNetworkLayoutID = ta.getResourceId(UikitResources.Styleable.StateLayout_no_network_layout, -1);
        this.wifiOnlyLayoutID = ta.getResourceId(UikitResources.Styleable.StateLayout_wifi_only_layout, -1);
        // The TypedArray must be recycled after all the reads above and must not be touched
        // afterwards.
        ta.recycle();

        // Cached so addNewState can inflate placeholders lazily without a lookup on each state
        // change.
        inflater = LayoutInflater.from(getContext());
    }

    /**
     * Returns true when the new state has a configured id or view (or is INIT), and false when the
     * state is unchanged or unconfigured. It returns true even if inflation failed. The state is
     * recorded in every case. Example: going from Loading with no loading id to Error with an
     * error id adds the error view, finds nothing to remove for Loading, stores Error and returns
     * true.
     */
    public boolean changeState(StateLayout.State newState) {
        synchronized (lock) {
            State oldState = state;
            boolean isNewStatePosted = false;
            if (state != newState) {
                // The new placeholder is attached before the old one is detached.
                isNewStatePosted = addNewState(newState);
                removeState(oldState);
            }
            this.state = newState;
            return isNewStatePosted;
        }

    }

    /**
     * Read under the same lock that changeState writes under, so a caller on another thread sees
     * the latest stored state.
     */
    public State getCurrentState() {
        synchronized (lock) {
            return state;
        }
    }


    /**
     * For each state, the cached view is used, or inflated if missing. It is detached from any
     * current parent, added over the content with MATCH_PARENT in both directions, made clickable
     * and brought to front. The return value tells changeState whether the state was configured.
     */
    private boolean addNewState(State newState) {
        boolean isNewStatePosted = false;
        switch (newState) {
            case INIT:
                // INIT shows no overlay, so all five placeholders are removed whatever the
                // previous state was.
                removeView(errorLayout);
                removeView(emptyLayout);
                removeView(noNetworkLayout);
                removeView(loadingLayout);
                removeView(wifiOnlyLayout);
                isNewStatePosted = true;
                break;
            case Empty:
                if (emptyLayoutID > 0 || emptyLayout != null) {
                    if (emptyLayout == null) {
                        try {
                            // attachToRoot is false, so the view is not added here; the explicit
                            // MATCH_PARENT params passed to addView below then size it, not the
                            // root size given in the layout file.
                            emptyLayout = inflater.inflate(emptyLayoutID, this, false);
                        } catch (OutOfMemoryError om) {
                            
                        }
                    }
                    // If inflation ran out of memory, the view stays null and nothing is shown,
                    // but isNewStatePosted still becomes true below.
                    if (emptyLayout != null) {
                        try {
                            // addView fails if the child already has a parent, which can happen
                            // for a view passed to a setter, so it is detached first; any error
                            // during detaching is ignored.
                            if (emptyLayout.getParent() != null)
                                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
                        } catch (Exception es) {
                            
                        }

                        addView(emptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        // A clickable view consumes touches, so taps on the placeholder do not
                        // reach the content children underneath it.
                        emptyLayout.setClickable(true);
                        // Moves the view to the end of the child order so it draws above the
                        // content, and above any other placeholder still attached.
                        emptyLayout.bringToFront();
                    }
                    isNewStatePosted = true;
                }
                break;
            case Error:
                if (errorLayoutID > 0 || errorLayout != null) {
                    if (errorLayout == null) {
                        try {
                            errorLayout = inflater.inflate(errorLayoutID, this, false);
                        } catch (OutOfMemoryError om) {

                        }
                    }

                    if (errorLayout != null) {
                        try {
                            if (errorLayout.getParent() != null) {
                                ((ViewGroup) errorLayout.getParent()).removeView(errorLayout);
                            }
                        } catch (Exception es) {
                            
                        }
                        addView(errorLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                        // The listener is replaced each time Error is entered. A tap switches to
                        // Loading first, so when the callback runs getCurrentState already reports
                        // Loading, while the callback receives Error as the state that was tapped.
                        errorLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                changeState(State.Loading);
                                if (mOnClickStateLayoutListener != null) {
                                    mOnClickStateLayoutListener.onClick(State.Error);
                                }
                            }
                        });
                        errorLayout.setClickable(true);
                        errorLayout.bringToFront();
                    }
                    isNewStatePosted = true;
                }
                break;
            case Loading:
                if (loadingLayoutID > 0 || loadingLayout != null) {
                    if (loadingLayout == null) {
                        try {
                            loadingLayout = inflater.inflate(loadingLayoutID,
                                    this, false);
                        } catch (OutOfMemoryError om) {

                        }
                    }
                    if (loadingLayout != null) {
                        try {
                            if (loadingLayout.getParent() != null) {
                                ((ViewGroup) loadingLayout.getParent()).removeView(loadingLayout);
                            }
                        } catch (Exception es) {
                            
                        }
                        addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                        loadingLayout.setClickable(true);
                        loadingLayout.bringToFront();
                    }
                    isNewStatePosted = true;
                }
                break;
            case NoNetwork:
                if (noNetworkLayoutID > 0 || noNetworkLayout != null) {
                    if (noNetworkLayout == null) {
                        try {
                            noNetworkLayout = inflater.inflate(
                                    noNetworkLayoutID, this, false);
                        } catch (OutOfMemoryError om) {

                        }
                    }

                    if (noNetworkLayout != null) {
                        try {
                            if (noNetworkLayout.getParent() != null)
                                ((ViewGroup) noNetworkLayout.getParent())
                                        .removeView(noNetworkLayout);
                        } catch (Exception es) {
                            
                        }
                        addView(noNetworkLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                        noNetworkLayout.setClickable(true);
                        noNetworkLayout.bringToFront();
                        noNetworkLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap only retries when NetworkUtil reports a network. Otherwise
                                // it is consumed and the layout stays in NoNetwork.
                                if (!NetworkUtil.isNoNetwork()) {
                                    changeState(State.Loading);
                                    if (mOnClickStateLayoutListener != null) {
                                        mOnClickStateLayoutListener.onClick(State.NoNetwork);
                                    }
                                }
                            }
                        });
                    }
                    isNewStatePosted = true;
                }
                break;
            case WifiOnly:
                if (wifiOnlyLayoutID > 0 || wifiOnlyLayout != null) {
                    if (wifiOnlyLayout == null) {
                        try {
                            wifiOnlyLayout = inflater.inflate(wifiOnlyLayoutID,
                                    this, false);
                        } catch (OutOfMemoryError om) {

                        }
                    }
                    if (wifiOnlyLayout != null) {
                        try {
                            if (wifiOnlyLayout.getParent() != null) {
                                ((ViewGroup) wifiOnlyLayout.getParent()).removeView(wifiOnlyLayout);
                            }
                        } catch (Exception es) {
                            
                        }
                        addView(wifiOnlyLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                        // The wifi-only layout must contain a view with this id. Only that button
                        // triggers the retry, not the whole placeholder.
                        wifiOnlyLayout.findViewById(UikitResources.Id.btn_wifi_only).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeState(State.Loading);
                                if (mOnClickStateLayoutListener != null) {
                                    mOnClickStateLayoutListener.onClick(State.WifiOnly);
                                }
                            }
                        });
                        // Clickable so taps outside the button are swallowed rather than passed to
                        // the content below.
                        wifiOnlyLayout.setClickable(true);
                        wifiOnlyLayout.bringToFront();
                    }
                    isNewStatePosted = true;
                }
                break;
        }

        return isNewStatePosted;
    }

    /**
     * One listener serves all three retryable states; the State argument tells them apart.
     */
    public void setOnClickStateLayoutListener(OnClickStateLayoutListener mOnClickErrorListener) {
        this.mOnClickStateLayoutListener = mOnClickErrorListener;
    }

    /**
     * Detaches the placeholder of the state being left. It returns false only for an unconfigured
     * state, and changeState ignores the result.
     */
    private boolean removeState(State oldState) {
        boolean isRemoved = true;
        switch (oldState) {
            case INIT:
                // INIT has no placeholder to remove.
                break;
            case Empty:
                if (emptyLayoutID > 0 || emptyLayout != null) {
                    removeView(emptyLayout);
                } else {
                    isRemoved = false;
                }
                break;
            case Error:
                if (errorLayoutID > 0 || errorLayout != null) {
                    removeView(errorLayout);
                } else {
                    isRemoved = false;
                }
                break;
            case Loading:
                if (loadingLayoutID > 0 || loadingLayout != null) {
                    removeView(loadingLayout);
                } else {
                    isRemoved = false;
                }
                break;
            case NoNetwork:
                if (noNetworkLayoutID > 0 || noNetworkLayout != null) {
                    removeView(noNetworkLayout);
                } else {
                    isRemoved = false;
                }
                break;
            case WifiOnly:
                if (wifiOnlyLayoutID > 0 || wifiOnlyLayout != null) {
                    removeView(wifiOnlyLayout);
                } else {
                    isRemoved = false;
                }
                break;
        }
        return isRemoved;
    }

    /**
     * 通过拦截方法来判断是否继续往下分发事件
     */
    public interface InterceptTouchEventListener {
        boolean isInterceptTouchEvent();
    }

    /**
     * The listener is asked afresh on every onInterceptTouchEvent call, so its answer can change
     * from gesture to gesture.
     */
    public void setInterceptTouchEventListener(InterceptTouchEventListener mInterceptTouchEventListener) {
        this.mInterceptTouchEventListener = mInterceptTouchEventListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture away from the children and sends the rest of it to this
        // view's onTouchEvent.
        if (mInterceptTouchEventListener != null && mInterceptTouchEventListener.isInterceptTouchEvent()) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }


    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Disabling also ends any nested scroll in progress, so the parent is not left holding an
        // unfinished scroll.
        mEnableNestedScroll = enabled;
        if (!enabled) {
            stopNestedScroll();
        }
    }


    @Override
    public boolean isNestedScrollingEnabled() {
        return mEnableNestedScroll;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // While a scroll is already in progress, the axes argument is ignored and the existing
        // parent is kept.
        if (hasNestedScrollingParent()) {
            // Already in progress
            return true;
        }
        if (isNestedScrollingEnabled()) {
            // Walks up the ancestors. Each is asked with child set to its direct child on the path
            // and target set to this view. The first one that accepts is stored and told it was
            // accepted. Returns false if nested scrolling is disabled or no ancestor accepts.
            ViewParent p = getParent();
            View child = this;
            while (p != null) {
                try {
                    if (ViewParentCompat.onStartNestedScroll(p, child, this, axes)) {
                        mNestedScrollingParent = p;
                        ViewParentCompat.onNestedScrollAccepted(p, child, this, axes);
                        return true;
                    }
                } catch (AbstractMethodError e) {
                    Log.e("View", "ViewParent " + p + " does not implement interface " +
                            "method onStartNestedScroll", e);
                    // Allow the search upward to continue
                }
                // A parent that is not a View, such as the view root, leaves child unchanged for
                // the next step up.
                if (p instanceof View) {
                    child = (View) p;
                }
                p = p.getParent();
            }
        }
        return false;
    }


    @Override
    public void stopNestedScroll() {
        // Clearing the parent makes hasNestedScrollingParent false and turns every dispatch method
        // into a no-op until the next successful startNestedScroll.
        if (mNestedScrollingParent != null) {
            ViewParentCompat.onStopNestedScroll(mNestedScrollingParent, this);
            mNestedScrollingParent = null;
        }
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mNestedScrollingParent != null;
    }



    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, @Nullable @Size(2) int[] offsetInWindow) {
        // Dispatches only when some distance is nonzero. The window position is sampled before and
        // after the parent reacts, and the difference is written back so the caller can correct
        // touch coordinates. Example: at y 300 before, the parent moves this view to 260, so
        // offsetInWindow[1] becomes -40.
        if (isNestedScrollingEnabled() && mNestedScrollingParent != null) {
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                ViewParentCompat.onNestedScroll(mNestedScrollingParent, this, dxConsumed, dyConsumed,
                        dxUnconsumed, dyUnconsumed);

                if (offsetInWindow != null) {
                    getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                return true;
            } else if (offsetInWindow != null) {
                // No motion, no dispatch. Keep offsetInWindow up to date.
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable @Size(2) int[] consumed,
                                           @Nullable @Size(2) int[] offsetInWindow) {
        if (isNestedScrollingEnabled() && mNestedScrollingParent != null) {
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // Without a caller array, a reused scratch array gives the parent somewhere to
                // write. It is zeroed so values from an earlier call cannot be read as
                // consumption.
                if (consumed == null) {
                    if (mTempNestedScrollConsumed == null) {
                        mTempNestedScrollConsumed = new int[2];
                    }
                    consumed = mTempNestedScrollConsumed;
                }
                consumed[0] = 0;
                consumed[1] = 0;
                // The parent records in consumed how much of dx and dy it took, before this view
                // scrolls.
                ViewParentCompat.onNestedPreScroll(mNestedScrollingParent, this, dx, dy, consumed);

                if (offsetInWindow != null) {
                    getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // True if the parent took any distance. Example: dy is 30 and the parent consumes
                // 10, so consumed[1] is 10, the method returns true and the caller scrolls the
                // remaining 20.
                return consumed[0] != 0 || consumed[1] != 0;
            } else if (offsetInWindow != null) {
                // With no movement, nothing is sent to the parent and the offsets are reported as
                // zero.
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }


    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // The parent's answer is returned as is; consumed tells it whether this view already
        // handled the fling itself.
        if (isNestedScrollingEnabled() && mNestedScrollingParent != null) {
            return ViewParentCompat.onNestedFling(mNestedScrollingParent, this, velocityX, velocityY,
                    consumed);
        }
        return false;
    }


    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // Gives the parent the chance to take the whole fling first; true means it did, and the
        // caller should not fling.
        if (isNestedScrollingEnabled() && mNestedScrollingParent != null) {
            return ViewParentCompat.onNestedPreFling(mNestedScrollingParent, this, velocityX, velocityY);
        }
        return false;
    }

    /**
     * Receives the state whose placeholder was tapped (Error, NoNetwork or WifiOnly). It is called
     * after the layout has already switched to Loading.
     */
    public interface OnClickStateLayoutListener {
        void onClick(State state);
    }
}
