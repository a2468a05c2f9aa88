/*
 * A pull-to-refresh list that keeps list header rows out of item click callbacks. Every
 * constructor installs internal click and long-click listeners on the superclass. The overridden
 * setters only store the caller's listeners, and the internal ones forward to them with the
 * position shifted past the headers.
 */
package com.selvanix.music.uikit.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.selvanix.music.uikit.pulltorefresh.PullToRefreshBase;
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshListView;

public class BasePullToRefreshListView extends PullToRefreshListView {

    private AdapterView.OnItemClickListener mCustomerOnItemClickListener;
    private AdapterView.OnItemLongClickListener mCustomerOnItemLongClickListener;

    public BasePullToRefreshListView(Context context) {
        super(context);
        internalInit();
    }

    public BasePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        internalInit();
    }

    public BasePullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        internalInit();
    }

    public BasePullToRefreshListView(Context context, PullToRefreshBase.Mode mode,
                                     PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        internalInit();
    }

    /**
     * Going through super is what keeps the internal listeners in place, since the overridden
     * setters would only store them as the caller's listener. The header count is read on every
     * event, so headers added after construction are still subtracted.
     */
    private void internalInit() {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                int mHeaderViewsCount = getRefreshableView().getHeaderViewsCount();
                if (id >= 0) {
                    // Example: with two header views, a tap on adapter position 5 reaches the
                    // caller as position 3. Rows with a negative id get no callback.
                    int newPosition = position - mHeaderViewsCount;
                    if (mCustomerOnItemClickListener != null) {
                        mCustomerOnItemClickListener.onItemClick(parent, view, newPosition, id);
                    }
                }
            }
        });
        super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                int mHeaderViewsCount = getRefreshableView().getHeaderViewsCount();
                if (id >= 0) {
                    int newPosition = position - mHeaderViewsCount;
                    if (mCustomerOnItemLongClickListener != null) {
                        return mCustomerOnItemLongClickListener.onItemLongClick(parent, view, newPosition, id);
                    }
                }
                // Returning false leaves the long press unconsumed when the row is skipped or no
                // listener is set.
                return false;
            }
        });
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mCustomerOnItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mCustomerOnItemLongClickListener = listener;
    }

}
