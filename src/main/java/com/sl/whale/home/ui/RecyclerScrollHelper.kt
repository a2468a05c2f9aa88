/*
 * Scrolls a RecyclerView so a tapped item ends up at its top edge, either at once or smoothly.
 * Both methods compare the target with the visible range: outside it they scroll to the position,
 * inside it they scroll by that child's top offset. The smooth variant returns true when the
 * target was below the range, telling the caller a second scroll is needed once the first one
 * ends.
 */
package com.sl.whale.home.ui

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

object RecyclerScrollHelper {

    /**
     * 定位到点击item
     * 如果所点item不可见，直接滚动到该项
     * 如果所点item可见，则将其滚动到顶部
     */
    fun scrollToPositionCentered(mRecyclerView: RecyclerView, position: Int) {
        // Only LinearLayoutManager reports visible positions; with any other layout manager the
        // list is left as it is.
        if (mRecyclerView.layoutManager is LinearLayoutManager) {
            val manager = mRecyclerView.layoutManager as LinearLayoutManager
            val firstPosition = manager.findFirstVisibleItemPosition()
            val lastPosition = manager.findLastVisibleItemPosition()
            // 当前item view
            if (position <= firstPosition) {
                mRecyclerView.scrollToPosition(position)
            } else if (position <= lastPosition) {
                // Child indices count from the first visible item, so position 7 with
                // firstPosition 5 reads child 2 and scrolls down by its top.
                val top = mRecyclerView.getChildAt(position - firstPosition).top
                mRecyclerView.scrollBy(0, top)
            } else {
                mRecyclerView.scrollToPosition(position)
            }
        }
    }


    /**
     * @param mRecyclerView 可滚动view
     * @param position      点击item position
     * @return true 延迟滑动
     */
    fun scrollToPositionSmooth(mRecyclerView: RecyclerView, position: Int): Boolean {
        var success = false
        // Reads the layout positions of the first and last attached children, which may be partly
        // clipped.
        val firstCompletelyVisibleItemPosition = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastCompletelyVisibleItemPosition = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))

        if (position < firstCompletelyVisibleItemPosition) {
            // 在可见范围上方，向上滚动
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastCompletelyVisibleItemPosition) {
            // 在可见范围内
            // 第0项刚好在头部，不需要滑动
            if (position != 0 || firstCompletelyVisibleItemPosition != 0) {
                val movePosition = position - firstCompletelyVisibleItemPosition
                // Zero means the target is already the first attached child, so no offset scroll
                // is made.
                if (movePosition > 0 && movePosition < mRecyclerView.childCount) {
                    val childAt = mRecyclerView.getChildAt(movePosition)
                    val top = childAt.top
                    mRecyclerView.smoothScrollBy(0, top)
                }
            }
        } else {
            // 在可见范围底部之下，滚动到点击项后，需要第二次滚动
            mRecyclerView.smoothScrollToPosition(position)
            // The smooth scroll only brings the item into view at the bottom, so the caller must
            // repeat the call to move it to the top.
            success = true
        }
        return success
    }
}
