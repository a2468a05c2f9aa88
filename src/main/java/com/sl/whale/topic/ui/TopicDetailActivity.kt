/*
 * Hosts a topic page. The topic id read from the launch bundle is handed to a
 * WhaleTopicDetailFragment as an argument and is also reported as the page's analytics property.
 */
package com.sl.whale.topic.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Pair
import android.view.View
import com.sl.whale.search.view.WhaleUiContainerActivity
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.pages.NodeB
import com.selvanix.music.analytics.IPagePropertyHolder

class TopicDetailActivity : WhaleUiContainerActivity(), IWhalePageNameHolder,IPagePropertyHolder{
    private var topicId = ""
    /**
     * Reads topicId at call time, so it passes an empty id unless initBundle has already run.
     */
    override fun getContainerFragment(): Fragment {
        return WhaleTopicDetailFragment().also { fragment ->
            val bundle = Bundle().also {
                it.putString(KEY_ID, topicId)
            }
            fragment.arguments = bundle
        }
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun onContentViewCreated(v: View?) {
        super.onContentViewCreated(v)
        updateActionBarTitle("话题")
    }

    override fun initUiModel(): Int {
        return 2
    }

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        // A missing id falls back to the empty string rather than null.
        topicId = params.getString(KEY_ID, "")
    }

    companion object{
        private var KEY_ID = "topicId"
    }

    override fun getPageName(): Pair<String, String> {
        return NodeB.WHALE_TOPIC_DETAIL
    }

    /**
     * Builds a new map on each call; topic_id is empty when no id was given.
     */
    override fun getPageProperties(): MutableMap<String, String?> {
        return HashMap<String,String?>().also {
            it["topic_id"] = topicId
        }
    }

}
