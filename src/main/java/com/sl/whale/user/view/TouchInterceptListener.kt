/*
 * An OnTouchListener on the inner list that re-checks on every touch event whether the list can
 * still scroll down and sets the parent's intercept flag to match.
 */
package com.sl.whale.user.view

import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshRecyclerView

/**
 * Lets the pull-to-refresh parent intercept touches only once the list can no longer scroll down.
 */
internal class TouchInterceptListener(private val refreshView: PullToRefreshRecyclerView) :
    View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val refreshableView = refreshView.refreshableView as RecyclerView?
        if (refreshableView != null && !refreshableView.canScrollVertically(1)) {
            refreshView.requestDisallowInterceptTouchEvent(false)
        } else {
            refreshView.requestDisallowInterceptTouchEvent(true)
        }
        // Returning false leaves the event unconsumed, so the list still receives and handles it.
        return false
    }
}
