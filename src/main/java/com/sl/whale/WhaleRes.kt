/*
 * Groups resource ids under WhaleRes.ViewIds. Each is a @JvmField copy of the R.id entry of the
 * same name, so Java reads it as a static field. back here holds the same value as ViewIds.back.
 */
package com.sl.whale

import com.sl.wh2599ale.R

/**
 * Resource names the screens use, each the R entry of the same name.
 */
object WhaleRes {
    object ViewIds {
        @JvmField val agree = R.id.agree
        @JvmField val agreeLayout = R.id.agreeLayout
        @JvmField val areaCodeSpinner = R.id.areaCodeSpinner
        @JvmField val back = R.id.back
        @JvmField val checkBoxParent = R.id.checkBoxParent
        @JvmField val clearPhoneInput = R.id.clearPhoneInput
        @JvmField val confirm = R.id.confirm
        @JvmField val getMessageCode = R.id.getMessageCode
        @JvmField val messageCodeInput = R.id.messageCodeInput
        @JvmField val messageCodeInputLayout = R.id.messageCodeInputLayout
        @JvmField val phoneEdit = R.id.phoneEdit
        @JvmField val phoneLayout = R.id.phoneLayout
        @JvmField val refresh = R.id.refresh
        @JvmField val time = R.id.time
        @JvmField val tip = R.id.tip
    }
}
