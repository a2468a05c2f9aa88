/*
 * A DialogFragment that shows a list of items at the bottom of the screen on a transparent window
 * and closes on the cancel button or a tap in the empty area. Items arrive through newInstance as
 * a serialized argument and are bound to a LegoAdapter when the view is created, together with any
 * holder listener set beforehand.
 */
package com.sl.whale.ktv.record.report

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.sl.wh2599ale.R
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import java.util.ArrayList

class WhaleReportChooseDialog : DialogFragment() {

    private var mView: View? = null

    private var mEmptyArea: View? = null

    private var mCancel: TextView? = null

    private var mRecycleView: RecyclerView? = null

    /**
     * Created with the fragment so it exists before the view; loadData fills it.
     */
    private var mAdapter: LegoAdapter = LegoAdapter()

    private var mOnLegoViewHolderListener: OnLegoViewHolderListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment)
    }

    /**
     * The dialog already exists when onCreateView runs, so its window is set here to untitled,
     * transparent and pinned to the bottom before the layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window.setGravity(Gravity.BOTTOM)
        mView = inflater?.inflate(R.layout.whale_report_dialog_layout, container, false)
        initViews(mView)
        initListener()
        return mView
    }

    private fun initViews(view: View?) {
        mCancel = view?.findViewById(R.id.cancel) as TextView?
        mEmptyArea = view?.findViewById(R.id.emptyArea)
        mRecycleView = view?.findViewById(R.id.list) as RecyclerView?
        mRecycleView?.adapter = mAdapter
        loadData()
    }

    private fun loadData() {
        // Reads the list that newInstance stored; a fragment created without those arguments
        // throws here.
        val arrayList = arguments!!.getSerializable("data") as ArrayList<Any>
        mAdapter.items = arrayList
        // The listener reaches the adapter only if it was set before the view was created; a later
        // call to setOnLegoViewHolderListener does not reach this adapter.
        mOnLegoViewHolderListener?.let {
            mAdapter.setOnLegoViewHolderListener(it)
        }
    }

    private fun initListener() {
        mEmptyArea?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@WhaleReportChooseDialog.dismiss()
            }

        })
        mCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@WhaleReportChooseDialog.dismiss()
            }
        })
    }

    fun setOnLegoViewHolderListener(listener: OnLegoViewHolderListener) {
        mOnLegoViewHolderListener = listener
    }

    /**
     * Clears the empty-area click listener before the base dismissal handling.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        mEmptyArea?.setOnClickListener(null)
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Stores the list under the key "data" that loadData reads.
         */
        fun newInstance(data: ArrayList<Any>): WhaleReportChooseDialog {
            val fragment = WhaleReportChooseDialog()
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            fragment.arguments = bundle
            return fragment
        }
    }
}
