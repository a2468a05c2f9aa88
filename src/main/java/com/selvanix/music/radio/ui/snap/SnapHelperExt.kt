/*
 * Attaches a SnapHelper to a RecyclerView and adds a SnapOnScrollListener that turns scroll
 * callbacks into listener calls. Both callbacks look up the adapter position of the view the
 * SnapHelper would snap to. onScrolled reports that position on every scroll step, repeats
 * included. onScrollStateChanged reports it only when scrolling reaches idle, and only when it
 * differs from the last position it reported.
 */
package com.selvanix.music.radio.ui.snap

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SnapHelper

/**
 * Attaches [snapHelper] and reports to [listener] each new snapped position once scrolling stops,
 * and the snapped position as it changes during a scroll.
 */
fun RecyclerView.attachSnapHelperWithListener(snapHelper: SnapHelper, listener: OnSnapPositionChangeListener) {
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(SnapOnScrollListener(snapHelper, listener))
}

class SnapOnScrollListener(private val snapHelper: SnapHelper,
                           private val listener: OnSnapPositionChangeListener) : RecyclerView.OnScrollListener() {

    private var snapPosition = RecyclerView.NO_POSITION

    private fun snapPositionOf(recyclerView: RecyclerView): Int {
        // A missing layout manager or no view to snap to both give NO_POSITION, which both callers
        // ignore.
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val pos = snapPositionOf(recyclerView)
        if (pos != RecyclerView.NO_POSITION) {
            listener.onPositionVisible(pos)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val pos = snapPositionOf(recyclerView)
            // snapPosition starts at NO_POSITION, so the first settle always reports. For example,
            // settling on 3, scrolling and settling on 3 again gives one call; settling on 4
            // afterwards gives a second call.
            if (pos != RecyclerView.NO_POSITION && pos != snapPosition) {
                snapPosition = pos
                listener.onSnapPositionChange(pos)
            }
        }
    }
}
