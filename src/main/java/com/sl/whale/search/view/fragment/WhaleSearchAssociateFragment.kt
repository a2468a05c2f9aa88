/*
 * Shows keyword suggestions while the user types a search. The activity-scoped
 * SearchStateViewModel delivers the typed text through autoTipLiveData. The fragment stores that
 * text and passes it to its own WhaleAssociateViewModel, whose results and load state come back
 * through two LiveData observed here. Tapping a suggestion calls search on the shared model with
 * that keyword. Tapping an error, no-network or wifi-only state view reloads the last stored text.
 */
package com.sl.whale.search.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.base.WhaleUiFragment
import com.sl.whale.search.model.resp.WhaleAssociaiteItemResp
import com.sl.whale.search.view.viewholder.WhaleAssociateViewHolder
import com.sl.whale.search.viewmodel.WhaleAssociateViewModel
import com.sl.whale.search.viewmodel.SearchStateViewModel
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.ktx.core.LazyUtils
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ListUtil
import com.selvanix.music.util.NetworkUtil

class WhaleSearchAssociateFragment:WhaleUiFragment(){

    private var mAdapter = LegoAdapter()

    /**
     * This is the last text received from autoTipLiveData, kept so that a retry from the state
     * layout reloads the same query.
     */
    private var mSearchStr = ""//搜索关键词

    /**
     * Obtained through the activity, so every fragment of that activity gets this same instance;
     * activity!! throws if this is first read while the fragment is detached.
     */
    private val mSearchViewModel by LazyUtils.create {
        ViewModelProviders.of(activity!!).get(SearchStateViewModel::class.java)
    }
    /**
     * Scoped to this fragment rather than the activity, so suggestion data is not shared with
     * other fragments.
     */
    private val mAssociateViewModel by LazyUtils.create {
        ViewModelProviders.of(this).get(WhaleAssociateViewModel::class.java)
    }

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_fragment_accociate,container)

    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        initObserver()
    }

    override fun initView() {
        super.initView()
        view!!.findViewById<RecyclerView>(ViewIds.id.recycleView).apply {
            adapter = mAdapter
        }
        mAdapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(viewHolder: ILegoViewHolder) {
                // Only suggestion rows get a click listener, and a click acts only when the item
                // passed as id is a WhaleAssociaiteItemResp.
                if (viewHolder is WhaleAssociateViewHolder){
                    viewHolder.setCommonClickListener(object : CommonOnClickListener {
                        override fun onClick(view: View?, id: Any?) {
                            if (id is WhaleAssociaiteItemResp){
                                mSearchViewModel.search(id.keyword)
                            }
                        }
                    })
                }
            }

        })
    }

    private fun initObserver(){

        mSearchViewModel.autoTipLiveData.observe(this, Observer {
            // A null value is stored as an empty string.
            mSearchStr = it as String? ?: ""
            if(NetworkUtil.isNoNetwork()){
                //如果当前无网络，则不请求网络，直接修改状态View
                mAssociateViewModel.stateLiveData.postValue(StateLayout.State.NoNetwork)
            }else{
                // Old rows are removed before loading, so suggestions for the previous text do not
                // remain while the new request is pending.
                mAdapter.items.clear()
                mAdapter.notifyDataSetChanged()
                mAssociateViewModel.loadAssociates(mSearchStr)
            }
        })

        mAssociateViewModel.stateLiveData.observe(this, Observer {
            if (it != null){
                view!!.findViewById<StateLayout>(ViewIds.id.layout_state).changeState(it as StateLayout.State)
            }
        })

        mAssociateViewModel.associateResults.observe(this, Observer {
            // Null or empty results leave the adapter untouched, so after the clear above the list
            // stays empty; a non-empty result replaces the items.
            if (!ListUtil.isEmpty(it as ArrayList<WhaleAssociaiteItemResp>?)) {
                mAdapter.items = it as MutableList<Any>
            }
        })
    }

    override fun initUiModel(): Int {
        return 0
    }

    override fun initListener() {
        super.initListener()
        view!!.findViewById<StateLayout>(ViewIds.id.layout_state).setOnClickStateLayoutListener(object : StateLayout.OnClickStateLayoutListener {
            override fun onClick(state: StateLayout.State?) {
                if (state != null) {
                    when(state as StateLayout.State) {
                        // These retry with mSearchStr, which still holds the text from the last
                        // autoTip update; other states do nothing.
                        StateLayout.State.Error ,StateLayout.State.NoNetwork,StateLayout.State.WifiOnly -> {
                            mAssociateViewModel.loadAssociates(mSearchStr)
                        }
                        else ->{}
                    }
                }
            }
        })
    }
}
