/*
 * Scrolls a RecyclerView through its layout manager, which must be non-null.
 */
package com.sl.whale.util

import android.support.v7.widget.RecyclerView

object RecyclerViewUtil {
    fun scrollToPosition2(recyclerView: RecyclerView, position: Int) {
        recyclerView.layoutManager!!.scrollToPosition(position)
    }
}
