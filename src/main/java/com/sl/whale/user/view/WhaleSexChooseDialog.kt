/*
 * Shows a bottom-anchored choice dialog with two option labels, a cancel button and an empty area.
 * Tapping an option sends that label's text to a listener set through
 * setOnSexChooseDialogListener. Cancel only notifies the listener, and the empty area dismisses
 * the dialog. onDismiss detaches every click handler and drops the listener, so a reused instance
 * needs its listener set again.
 */
package com.sl.whale.user.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.sl.wh2599ale.R

class WhaleSexChooseDialog : DialogFragment() {

    /**
     * Null until the caller sets it, and again after onDismiss; each callback is skipped while it
     * is null.
     */
    private var mOnSexChooseDialogListener: OnSexChooseDialogListener? = null

    private var mManTv: TextView? = null
    private var mWomanTv: TextView? = null
    private var mCancel: TextView? = null
    private var mEmptyArea: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.dialog_fragment
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Window setup happens here, before the view is returned, since requestWindowFeature must
        // run before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window.setGravity(Gravity.BOTTOM)//设置dialog在底部

        val root = inflater?.inflate(R.layout.whale_sexchoose_dialog_layout, container, false)

        initViews(root)
        initListener()

        return root


    }

    private fun initViews(root: View?) {
        mManTv = root?.findViewById(R.id.man)
        mWomanTv = root?.findViewById(R.id.woman)
        mCancel = root?.findViewById(R.id.cancel)
        mEmptyArea = root?.findViewById(R.id.emptyArea)
    }

    private fun initListener() {
        mEmptyArea?.setOnClickListener {
            dismiss()
        }

        mManTv?.setOnClickListener {
            // The value passed is the view's displayed text, so changing the label changes what
            // the listener receives.
            mOnSexChooseDialogListener?.onConfrm((it as TextView).text.toString())
        }
        mWomanTv?.setOnClickListener {
            mOnSexChooseDialogListener?.onConfrm((it as TextView).text.toString())
        }
        // Cancel does not dismiss; closing is left to the listener.
        mCancel?.setOnClickListener {
            mOnSexChooseDialogListener?.onCancle()
        }
    }

    /**
     * Handlers are cleared before the base dismissal, so no click can reach a listener afterwards.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        mEmptyArea?.setOnClickListener(null)
        mManTv?.setOnClickListener(null)
        mWomanTv?.setOnClickListener(null)
        mCancel?.setOnClickListener(null)
        mOnSexChooseDialogListener = null

        super.onDismiss(dialog)
    }


    interface OnSexChooseDialogListener {
        /*
        确认后回调
         */
        fun onConfrm(choose: String)

        /*
        取消回调
         */
        fun onCancle()
    }

    fun setOnSexChooseDialogListener(listener: OnSexChooseDialogListener) {
        this.mOnSexChooseDialogListener = listener
    }

}
