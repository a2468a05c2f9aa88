/*
 * Wraps a `ViewFlipper` so that, while touch scrolling is disabled, it intercepts every touch
 * event and its child views get none. Touch scrolling starts enabled, and then no event is
 * intercepted.
 */
package com.sl.whale.ttpod

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ViewFlipper

class TTLyricViewWrapper(context: Context?, attrs: AttributeSet?) :ViewFlipper(context, attrs) {
    private var mEnableTouchToScrollLyric = true
    fun enableTouchToScrollLyric() {
        mEnableTouchToScrollLyric = true
    }

    fun disableTouchToScrollLyric() {
        mEnableTouchToScrollLyric = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return !mEnableTouchToScrollLyric
    }

}
