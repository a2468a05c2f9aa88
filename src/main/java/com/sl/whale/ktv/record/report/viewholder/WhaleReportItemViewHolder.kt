/*
 * Builds and fills one report-reason row for the Lego list. initView inflates the layout and
 * caches the title and divider views. bindData then copies a WhaleReportItemModel into those views
 * and wires a row click that hands the view and model to the CommonOnClickListener. initView must
 * run first, because binding writes only through the cached views.
 */
package com.sl.whale.ktv.record.report.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.ktv.record.report.model.WhaleReportItemModel
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(bean = WhaleReportItemModel::class)
class WhaleReportItemViewHolder : ILegoViewHolder {

    private var mView: View? = null
    private var mTitle: TextView? = null
    private var mDivider: View? = null
    private var mClickListener: CommonOnClickListener? = null

    override fun bindData(b: Any?, position: Int, argument: Bundle?) {
        // A null bean or any other bean type ends binding without changing the views.
        val reportModel = b as? WhaleReportItemModel ?: return
        mTitle?.text = reportModel.title
        mDivider?.visibility = if (reportModel.showLine) View.VISIBLE else View.GONE
        // The listener field is read when the click happens, so a listener set after binding still
        // gets the click.
        mView?.setOnClickListener {
            mClickListener?.onClick(mView, reportModel)
        }
    }

    override fun initView(mParent: ViewGroup?): View {
        // Passing false keeps the inflated row detached, leaving the parent list to add it.
        mView = LayoutInflater.from(mParent?.context).inflate(R.layout.whale_viewholder_report_item, mParent, false)
        initViews(mView!!)
        return mView!!
    }

    private fun initViews(itemView: View) {
        mTitle = itemView.findViewById(R.id.title)
        mDivider = itemView.findViewById(R.id.divider)
    }

    fun setCommonClickListenr(listener: CommonOnClickListener) {
        mClickListener = listener
    }

}
