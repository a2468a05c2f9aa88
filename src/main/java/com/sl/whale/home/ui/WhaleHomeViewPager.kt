/*
 * ViewPager that ignores all touch input, never intercepting or consuming events, so swiping
 * cannot change pages and only code can switch tabs.
 */
package com.sl.whale.home.ui

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class WhaleHomeViewPager : ViewPager {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Returning false passes every gesture on to the child views.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

}
