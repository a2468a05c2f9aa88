/*
 * Collects a feedback question and a contact text, checks that the trimmed question is long
 * enough, and sends both fields through RxApi when the submit view is clicked. The views are
 * looked up in onContentViewCreated, which has to run before any click, because the click handler
 * reads those lateinit fields. A response status of "0" shows a success toast and closes the
 * screen. Any other status shows a failure toast, a null status shows nothing, and a request error
 * shows its own failure toast.
 */
package com.sl.whale.user.view

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.user.repository.ApiUserFeedbackRxService
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity
import com.selvanix.music.util.ToastUtil

class WhaleFeedbackActivity : WhaleUiActivity() {
    private lateinit var mQuestionInput: EditText
    private lateinit var mContactInput: EditText
    private lateinit var mSubmitIcon: TextView

    /**
     * Compared with the trimmed question length, so "  abcd " counts as 4 characters and is
     * rejected. The toast for a short question writes out the count itself, so changing this value
     * does not change that text.
     */
    private val minLength = 5

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        mQuestionInput = view.findViewById(R.id.feedback_question_input)
        mContactInput = view.findViewById(R.id.feedback_contact_input)
        mSubmitIcon = view.findViewById(R.id.feedback_submit)
        // Assigning filters replaces the whole filter array on the field, so each input accepts at
        // most 300 characters as it is typed.
        mQuestionInput.filters = arrayOf(InputFilter.LengthFilter(300))
        mContactInput.filters = arrayOf(InputFilter.LengthFilter(300))
        // Called only after all three fields are assigned, since the listener reads them.
        bindSubmitClick()
    }

    private fun bindSubmitClick() {
        mSubmitIcon.setOnClickListener { view: View? ->
            if (mQuestionInput.text.trim().length < minLength) {
                ToastUtil.showToast("问题描述请输入至少5个字")
            } else {
                // A new service instance is created on every valid click.
                val service =
                    ApiClient.getInstance().create(ApiUserFeedbackRxService::class.java!!)
                RxApi.execute(
                    (this@WhaleFeedbackActivity) as XiamiUiBaseActivity,
                    service.pushUserFeedback(
                        mQuestionInput.text.toString(),
                        mContactInput.text.toString()
                    ),
                    object : WhaleRxSubscriber<BaseResp<Any>>() {
                        override fun success(t: BaseResp<Any>?) {
                            // Status "0" is the only success case. Any other non-null value is
                            // treated as a failure the server reported.
                            when (t?.status) {
                                null -> {
                                    // no response status, nothing to report
                                }

                                "0" -> {
                                    ToastUtil.showToast(resources.getString(R.string.whale_feedback_success))
                                    // The screen closes only on success, so the typed text stays
                                    // in place after a failure.
                                    finish()
                                }

                                else -> {
                                    ToastUtil.showToast(resources.getString(R.string.whale_feedback_failed))
                                }
                            }
                        }

                        // Handles request errors, which are separate from a non-"0" status
                        // reported in a response.
                        override fun onError(throwable: Throwable) {
                            ToastUtil.showToast("反馈失败")
                        }
                    }
                )

            }
        }
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun initActionBarTitle(): String {
        return getString(R.string.whale_feedback)
    }

    override fun initUiModel(): Int {
        return 6
    }

    override fun onContentViewInit(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ids looked up in onContentViewCreated must exist in this layout.
        return inflaterView(inflater, R.layout.whale_activity_feedback_page, parent)
    }
}
