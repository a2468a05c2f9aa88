/*
 * Shows share choices in the shared ChoiceDialog layout, but sets the inherited root card's
 * background to transparent once the base view has been built. As a result, the card itself draws
 * no background color.
 */
package com.sl.whale.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selvanix.music.uikit.choicedialogxm.ChoiceDialog
import com.selvanix.music.util.ContextHolder

class ShareChoiceDialog : ChoiceDialog() {
    companion object {
        fun newInstance(): ShareChoiceDialog {
            return ShareChoiceDialog()
        }
    }
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        rootCard.setBackgroundColor(ContextHolder.getAppContext().getResources().getColor(android.R.color.transparent))
        return view
    }
}
