/*
 * Shows a bottom-aligned delete confirmation dialog whose confirm and cancel taps are forwarded to
 * a caller-supplied listener, while a tap on the empty area just dismisses it. onCreateView
 * configures the dialog window first, then inflates the layout, looks up the views and attaches
 * listeners in that order.
 */
package com.sl.whale.user.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.sl.wh2599ale.R
import com.selvanix.music.amui.layout.AMUITextView

class WhaleUserWorkDeleteDialogFragment : DialogFragment() {

    private var mEmptyView: View? = null
    private var mConfirm: AMUITextView? = null
    private var mCancel: AMUITextView? = null

    /**
     * May stay null, in which case confirm and cancel taps do nothing; neither tap dismisses the
     * dialog itself.
     */
    private var mOnDeleteUserWorkDialogListener: OnDeleteUserWorkDialogListener? = null

    /**
     * The click handlers read this field at click time, so it can be set before or after the view
     * is built.
     */
    fun setOnDeleteUserWorkDialogListener(listener: OnDeleteUserWorkDialogListener) {
        this.mOnDeleteUserWorkDialogListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, for the style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Requested before the inflated view becomes the dialog's content, as Android requires for
        // window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Outside taps are ignored, so the emptyArea view is the in-layout way to close.
        dialog.setCanceledOnTouchOutside(false)

        dialog.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        dialog.window.setGravity(Gravity.BOTTOM)

        val view = if (inflater != null) inflater.inflate(
            R.layout.whale_delete_userwork_dialog_layout, container, false) else null

        // Must precede initListener because listeners attach to the views found here; a missing id
        // leaves a null that the safe calls skip.
        initViews(view)
        initListener()

        return view
    }

    private fun initViews(view: View?) {
        mConfirm = view?.findViewById(R.id.confirm)
        mCancel = view?.findViewById(R.id.cancel)
        mEmptyView = view?.findViewById(R.id.emptyArea)
    }

    private fun initListener() {

        mConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mOnDeleteUserWorkDialogListener?.onConfirm()
            }
        })

        mCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mOnDeleteUserWorkDialogListener?.onCancel()
            }

        })

        mEmptyView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismisses without calling either listener method.
                dismiss()
            }
        })
    }

    interface OnDeleteUserWorkDialogListener {
        fun onConfirm()
        fun onCancel()
    }

}
