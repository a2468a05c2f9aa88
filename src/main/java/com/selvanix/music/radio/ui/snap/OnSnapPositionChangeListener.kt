/*
 * Callbacks from SnapOnScrollListener: onPositionVisible while scrolling, onSnapPositionChange on
 * a settled change.
 */
package com.selvanix.music.radio.ui.snap

/**
 * Told by a snapping RecyclerView which item position it has settled on, and which position is
 * visible while it scrolls.
 */
interface OnSnapPositionChangeListener {

    fun onSnapPositionChange(pos: Int)

    fun onPositionVisible(pos: Int)
}
