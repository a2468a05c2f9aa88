/*
 * Shows an untitled dialog at the bottom of the screen with three avatar choices: take a photo,
 * pick from the gallery, or cancel. onCreate sets the style, and onCreateView then sets up the
 * window, inflates the layout and wires each view's click. Each choice is forwarded to one
 * OnPhotoChooseDialogListener set through setOnPhotoChooseListener. With no listener set, taps on
 * the photo and gallery options only log an event.
 */
package com.sl.whale.user.view

import android.graphics.Color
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
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.amui.layout.AMUITextView

class WhaleChooseAvatarDialogFragment : DialogFragment() {
    /**
     * None of these callbacks closes the dialog, so whoever implements them decides when to
     * dismiss it.
     */
    interface OnPhotoChooseDialogListener {
        fun onTakePhoto()
        fun onGallery()
        fun onCancle()
    }

    private var mTakePhoto: AMUITextView? = null
    private var mGallery: AMUITextView? = null
    private var mCancel: AMUITextView? = null
    private var mEmptyView: View? = null

    private var mOnPhotoChooseDialogListener: OnPhotoChooseDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs here, before the dialog is built, so the custom style takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment)
    }

    fun setOnPhotoChooseListener(listener : OnPhotoChooseDialogListener) {
        this.mOnPhotoChooseDialogListener = listener
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature must be requested before the dialog's content is set, so this runs
        // before the inflated view is returned.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置未点击空白被虚拟键盘出发返回事件
        dialog.setCanceledOnTouchOutside(false)
        dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Anchors the window to the bottom edge so the options slide up as a sheet.
        dialog.window.setGravity(Gravity.BOTTOM)
        var view = inflater?.inflate(R.layout.whale_photochoose_dialog_layout, container, false)
        initViews(view)
        initListener()
        return view
    }

    private fun initViews(view: View?) {
        mTakePhoto = view?.findViewById(R.id.takePhoto)
        mGallery = view?.findViewById(R.id.gallery)
        mCancel = view?.findViewById(R.id.cancel)
        mEmptyView = view?.findViewById(R.id.emptyArea)
    }


    private fun initListener() {
        mTakePhoto?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UserTrackLogger.trackEvent("设置页_修改资料页","点击拍摄头像",null)
                mOnPhotoChooseDialogListener?.onTakePhoto()
            }
        })
        mGallery?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UserTrackLogger.trackEvent("设置页_修改资料页","点击上传头像",null)
                mOnPhotoChooseDialogListener?.onGallery()
            }
        })
        mCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnPhotoChooseDialogListener?.onCancle()
            }
        })
        // Touching outside the window does not cancel the dialog, so this empty area of the layout
        // is the view that closes it on a tap.
        mEmptyView?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

}
