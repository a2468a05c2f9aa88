/*
 * Base list fragment for the topic screens: it reloads its list when the shared selection state
 * changes and feeds tapped topics back into that state. The state ViewModel is taken from the host
 * activity, so every fragment on the same activity shares one instance, and one tap updates them
 * all.
 */
package com.sl.whale.ktv.topic.view

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.ktv.topic.model.WhaleTopicSelectModel
import com.sl.whale.ktv.topic.select.WhaleTopicSelectViewModel
import com.sl.whale.ktv.topic.viewholder.WhaleTopicSelectViewHolder
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.XiamiPagedListFragment
import com.selvanix.music.ktx.core.LazyUtils

abstract class WhaleTopicBaseFragment<Request,Reponse,T> : XiamiPagedListFragment<Request,Reponse,Any>(){

    private val mTopicViewModel by LazyUtils.createLazy {
        // Scoped to the activity, not the fragment; the !! throws if the fragment is not attached
        // when this is first read.
        ViewModelProviders.of(activity!!).get(WhaleTopicSelectViewModel::class.java)
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        initObserver()
    }

    private fun initObserver(){
        mTopicViewModel.selectStateLiveData.observe(this, Observer {
            if (null != it) {
                // Subclasses receive the keyword and the mode and choose what to load.
                loadData(it.second,it.first)
            }
        })
    }

    abstract fun loadData(keyword: String,state:WhaleTopicSelectState)

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        adapter.setOnLegoViewHolderListener {
            if(it is WhaleTopicSelectViewHolder){
                it.setOnClickListener(object :CommonOnClickListener {
                    override fun onClick(view: View?, t: Any?) {
                        if(t is WhaleTopicSelectModel){
                            // Posts the tapped name as the new keyword, then reruns onInputChanged
                            // so OK, the button state and the list mode follow as if the name had
                            // been typed.
                            mTopicViewModel.keywordLiveData.postValue(t.topic_name)
                            mTopicViewModel.onInputChanged(t.topic_name)
                        }
                    }
                })
            }
        }
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun initUiModel(): Int {
        return 0
    }

    override fun onContentViewInit(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflaterView(inflater, R.layout.whale_topic_base_fragment, container)
    }

    override fun getStateViewId(): Int {
        return R.id.layout_state
    }

    override fun getRecyclerViewId(): Int {
        return R.id.recycleView
    }

}
