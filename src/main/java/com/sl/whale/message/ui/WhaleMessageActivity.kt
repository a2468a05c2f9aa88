package com.sl.whale.message.ui

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiActivity

/**
 * 消息页: the message, comment and notification tabs over a pager, opening on the `tab` param
 * (0 when absent).
 */
class WhaleMessageActivity : WhaleUiActivity() {

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_activity_message, container)
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        val pager = view.findViewById<ViewPager>(R.id.whale_message_pager)
        pager.adapter = MessagePagerAdapter(supportFragmentManager)
        view.findViewById<TabLayout>(R.id.whale_message_tabs).setupWithViewPager(pager)
        pager.currentItem = params.getInt("tab", 0)
    }

    override fun initActionBarTitle(): String {
        return getString(R.string.whale_message)
    }
}
