/*
 * Shows a confirm dialog whose title, bold words, button labels and cancel visibility are set
 * through createDialog. createDialog stores the title, bold strings and hide flag in the arguments
 * Bundle and keeps the labels in fields. onCreateView then calls initViews to copy these into the
 * views and initListener to route confirm, cancel and back presses to one OnDialogClickListenr.
 * Confirm and cancel clicks do not close the dialog themselves.
 */
package com.sl.whale.user.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.util.SpanUtil

class WhaleConfirmDialog : DialogFragment() {
    private var mTitle: TextView? = null
    private var mConfirm: TextView? = null
    private var mCancel: TextView? = null


    private var mOnDialogClickListenr: OnDialogClickListenr? = null

    /**
     * The labels are kept in fields rather than in the Bundle. createDialog overwrites them before
     * the view is built.
     */
    private var mConfirmText = "确认"
    private var mCancelText = "取消"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)

        var view = inflater?.inflate(R.layout.whale_confirm_dialog_layout, container, false)
        initViews(view)
        initListener()
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume: the dialog is full width and as tall as its content.
        dialog.window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Closes the dialog without notifying the listener.
     */
    fun onBackPressed() {
        dismiss()
    }

    private fun initViews(view: View?) {
        mTitle = view?.findViewById(R.id.title)
        mConfirm = view?.findViewById(R.id.confirm)
        mCancel = view?.findViewById(R.id.cancel)
        // This throws if no arguments were set, so instances must come from createDialog or be
        // given a Bundle some other way.
        var bundle = arguments!!
        var boldStrings = bundle.getStringArrayList(KEY_BOLD_STRINGS)
        // When a bold list is present, the title and list go to SpanUtil.applyBoldSpans with a
        // bold StyleSpan, and its result becomes the title text. Otherwise the title is plain.
        if (boldStrings != null) {
            mTitle?.also {
                val boldSpan = StyleSpan(Typeface.BOLD)
                var title = bundle.getString(KEY_TITLE)
                var boldStringList = bundle.getStringArrayList(KEY_BOLD_STRINGS)
                it.text = SpanUtil.applyBoldSpans(boldSpan, title, boldStringList)
            }
        } else {
            mTitle?.text = bundle.getString(KEY_TITLE)
        }
        mConfirm?.also { it.text = mConfirmText }
        mCancel?.text = mCancelText
        // A missing flag defaults to true, which hides cancel. createDialog always writes the
        // flag, false by default, so its dialogs show cancel unless hideCancel is passed as true.
        mCancel?.visibility = if (bundle.getBoolean(KEY_THIDECANCLE, true)) View.GONE else View.VISIBLE
    }

    private fun initListener() {
        mConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnDialogClickListenr?.onConfirm()
            }
        })
        mCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnDialogClickListenr?.onCancel()
            }
        })

        // Only the first ACTION_DOWN of a back press calls onBack, so key repeats and the
        // ACTION_UP are ignored. Returning false leaves the key to the dialog's normal back
        // handling.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                        mOnDialogClickListenr?.onBack()
                    }
                }
                return false
            }
        })
    }

    interface OnDialogClickListenr {
        fun onConfirm()
        fun onCancel()
        fun onBack()
    }

    fun setOnDialogListener(listener: OnDialogClickListenr) {
        this.mOnDialogClickListenr = listener
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_BOLD_STRINGS = "bold_strings"
        const val KEY_THIDECANCLE = "hide_cancel"
        /**
         * A null boldStrings is stored as null, so initViews takes the plain-title branch.
         */
        fun createDialog(
            title: String,
            boldStrings: ArrayList<String>? = null,
            hideCancel: Boolean = false,
            confirm: String = "确认", cancel: String = "取消"): WhaleConfirmDialog {
            var dialog = WhaleConfirmDialog()
            Bundle().apply {
                putString(KEY_TITLE, title)
                putBoolean(KEY_THIDECANCLE, hideCancel)
                putStringArrayList(KEY_BOLD_STRINGS, boldStrings)
            }.also {
                dialog.arguments = it
            }
            dialog.mConfirmText = confirm
            dialog.mCancelText = cancel
            return dialog
        }
    }

}
