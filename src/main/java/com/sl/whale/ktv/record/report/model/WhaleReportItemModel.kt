/*
 * Serializable data for one report-reason row, holding the title text, a flag for drawing the
 * divider, and an id, and tied to its view holder by the annotation.
 */
package com.sl.whale.ktv.record.report.model

import com.sl.whale.ktv.record.report.viewholder.WhaleReportItemViewHolder
import com.selvanix.music.uikit.LegoBean

import java.io.Serializable

@LegoBean(vhClass = WhaleReportItemViewHolder::class)
class WhaleReportItemModel : Serializable{
    var title: String = ""
    var showLine: Boolean = true
    var id: Int = 0
}
