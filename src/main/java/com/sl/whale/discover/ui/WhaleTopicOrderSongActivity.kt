/*
 * Shows a paged list of songs for one topic, built on the base paged-list activity. Both
 * onCreateViewModel and the content-view step use the same TopicSongsViewModel, which is fetched
 * lazily and scoped to this activity. Once the content view exists, the topic id from the launch
 * params is submitted to that view model. The layout and the two id getters give the base class
 * its state view and list view, and the back button leaves the screen.
 */
package com.sl.whale.discover.ui

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.api.BaseResp
import com.sl.whale.discover.home.TopicSongsViewModel
import com.sl.whale.discover.repository.resp.WhaleTopicOrderSongResp
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.XiamiPagedListActivity
import com.selvanix.music.ktx.core.LazyUtils
import com.selvanix.music.uibase.ui.StatusBar

class WhaleTopicOrderSongActivity : XiamiPagedListActivity<String, BaseResp<WhaleTopicOrderSongResp>, Any>(), View.OnClickListener {

    /**
     * The view model is fetched lazily, on first use after the activity exists, and every later
     * access reads this one holder, so all callers share a single instance.
     */
    private val viewModelLazy = LazyUtils.lazy { ViewModelProviders.of(this).get(TopicSongsViewModel::class.java) }

    override fun onCreateViewModel(): PagedListViewModel<String, BaseResp<WhaleTopicOrderSongResp>, Any> {
        return getTopicOrderSongViewModel()
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {

    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)

        // Submits the topicId launch parameter, or an empty string when the parameter is absent.
        with(getTopicOrderSongViewModel()) { submit(params.getString("topicId", "")) }
    }

    override fun onStart() {
        super.onStart()

        // Because this runs in onStart, passing false switches the status bar out of dark mode
        // every time the activity becomes visible.
        StatusBar.StatusBarCompat.setStatusBarDarkMode(this, false)
    }

    override fun isApplySkinBg() = false

    override fun initUiModel() = 4

    override fun onContentViewInit(inflater: LayoutInflater?, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = inflaterView(inflater, R.layout.whale_activity_topic_order_song, parent)



        return contentView
    }

    override fun getStateViewId() = R.id.layout_state

    override fun getRecyclerViewId() = R.id.recycleView

    override fun initListener() {
        super.initListener()

        findViewById<ImageView>(ViewIds.Id.back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> super.onBackPressed()
        }
    }

    /**
     * Single accessor for the view model; the first call creates it through viewModelLazy.
     */
    private fun getTopicOrderSongViewModel(): TopicSongsViewModel {
        return viewModelLazy.value
    }

}
