/*
 * Hosts a topic detail screen inside the coordinator base activity. It supplies a header layout,
 * an empty function area and a bottom container layout. When the content view is ready, it adds a
 * head fragment and a list fragment and sets the action bar title. Both fragments get the topic id
 * read from the launch bundle.
 */
package com.sl.whale.topic.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sl.wh2599ale.R
import com.sl.whale.user.view.WhaleCoordinatorBaseActivity

class WhaleTopicDetailActivity : WhaleCoordinatorBaseActivity() {

    private var topicId = ""

    override fun initUiModel() = 2

    override fun initBundle(bundle : Bundle) {
        super.initBundle(bundle)
        // Missing ids become an empty string, which is then passed on to both fragments.
        topicId = bundle.getString("topicId", "")
    }

    override fun getHeaderLayout(inflater: LayoutInflater?, container: ViewGroup) =
            inflaterView(inflater, R.layout.whale_topic_header_layout, container)

    override fun getFunctionLayout(inflater: LayoutInflater?, container: ViewGroup) =
            View(this)

    override fun getBottomContentLayout(inflater: LayoutInflater?, container: ViewGroup) =
            inflaterView(inflater, R.layout.whale_topic_container_layout, container)

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        addFragments()
        updateActionBarTitle("话题")
    }

    private fun addFragments() {
        // Both fragments share this one Bundle instance as their arguments.
        val bundle = Bundle().apply {
            putString("topicId", topicId)
        }
        val headFragment = TopicDetailHeadFragment().apply { arguments = bundle }
        // The tag check stops a second copy from being added when the fragment manager has
        // restored the first one, such as after recreation.
        if (supportFragmentManager.findFragmentByTag("topic detail head fragment") == null)
            supportFragmentManager.beginTransaction().add(R.id.headerContainer, headFragment,
                    "topic detail head fragment").commitAllowingStateLoss()

        val contentFragment = TopicDetailListFragment().apply { arguments = bundle }
        if (supportFragmentManager.findFragmentByTag("topic detail content fragment") == null)
            supportFragmentManager.beginTransaction().add(R.id.container, contentFragment,
                    "topic detail content fragment").commitAllowingStateLoss()

    }
}
