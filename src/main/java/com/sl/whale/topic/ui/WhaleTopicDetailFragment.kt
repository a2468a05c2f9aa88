/*
 * Shows one topic's detail screen: a header with the topic title, the launching user's avatar and
 * name, the work count, a collapsible description and a follow button, above a two-column paged
 * grid of works. One ViewModel serves two roles: the base fragment uses it for the paged list, and
 * this fragment observes its topic-info and topic-list LiveData to fill the header and to switch
 * the list to its Empty state. The topic id comes from the bundle in initBundle, so it must be set
 * before onContentViewCreated starts loading. The follow state lives in mFollowed and mUserId; it
 * is set from topic info and from FollowChangeEvents, which are received between
 * onContentViewCreated and onDestroyView.
 */
package com.sl.whale.topic.ui

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.R.id as ViewIds
import com.sl.whale.product.ProductWorkCache
import com.sl.whale.product.WhaleProductActivity
import com.sl.whale.topic.viewmodel.TopicDetailViewModel
import com.sl.whale.topic.repository.resp.TopicDetailPayload
import com.sl.whale.topic.repository.resp.TopicDetailResp
import com.sl.whale.topic.repository.resp.TopicInfoResp
import com.sl.whale.topic.repository.resp.TopicListResp
import com.sl.whale.topic.viewholder.TopicDetailViewHolder
import com.sl.whale.user.event.FollowChangeEvent
import com.sl.whale.user.util.FollowUtil
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.work.model.resp.UserWorkResp
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.XiamiPagedListFragment
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.ktx.core.LazyUtils
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ListUtil
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WhaleTopicDetailFragment :
    XiamiPagedListFragment<HashMap<String, Any>, TopicDetailPayload, Any>(), View.OnClickListener {

    /**
     * Number of description lines shown when collapsed; both the overflow check and the
     * expand/collapse toggle compare against it.
     */
    private val mContentMaxLineCount = 2
    //视图
    private lateinit var mTopicIcon: TextView
    private lateinit var mTitle: TextView
    private lateinit var mAvatar: RemoteImageView
    private lateinit var mName: TextView
    private lateinit var mFollowStatus: ImageView
    private lateinit var mCount: TextView
    private lateinit var mContent: TextView
    private lateinit var mTextMore: ImageButton
    /**
     * Stays empty until initBundle reads "topicId"; while it is empty, loadTopicInfo requests
     * nothing.
     */
    private var mTopicId: String = ""
    /**
     * Mirrors the follow icon; clickFollowButton reads it to choose between follow and unfollow.
     */
    private var mFollowed: Boolean = false
    /**
     * Taken from launch_user_id; 0 means not yet known, and gotoUserDetailPage does nothing in
     * that case. Incoming follow events are matched against it.
     */
    private var mUserId: Long = 0
    /**
     * Scoped to this fragment through ViewModelProviders.of(this) and created on first access, so
     * the paged list and both observed streams share one instance.
     */
    private val mTopicDetailViewModel: TopicDetailViewModel by LazyUtils.lazyValue {
        ViewModelProviders.of(this).get(TopicDetailViewModel::class.java)
    }

    companion object {}

    override fun onCreateViewModel(): PagedListViewModel<HashMap<String, Any>, TopicDetailPayload, Any> {
        return mTopicDetailViewModel
    }

    override fun getRecyclerViewId(): Int {
        return R.id.recyclerView
    }

    override fun initUiModel(): Int {
        return 4
    }

    /**
     * Adds callbacks to each TopicDetailViewHolder as the adapter creates it; holders of other
     * types get none.
     */
    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        adapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(it: ILegoViewHolder) {
                if (it is TopicDetailViewHolder) {
                    it.mClickListener = (object : CommonOnClickListener {
                        override fun onClick(view: View?, t: Any?) {
                            // On a work click, every TopicDetailResp currently loaded in the
                            // adapter is collected in list order, and items of other types are
                            // skipped. The list is saved in ProductWorkCache, and the detail route
                            // receives the cache key and the clicked work's id.
                            if (t is TopicDetailResp) {
                                val songList = ArrayList<UserWorkResp>()
                                adapter.currentList?.forEach {
                                    if (it is TopicDetailResp) {
                                        songList.add(it)
                                    }
                                }
                                // The cache key is the clicked work's user_id as text, so user 42
                                // gives "42".
                                val emptyKey = t.user_id.toString()
                                ProductWorkCache.saveWorks(
                                    emptyKey,
                                    songList
                                )
                                Navigator.from("expectopatronum://videoDetailPage")
                                    .withString(WhaleProductActivity.emptyKey, emptyKey)
                                    .withLong(WhaleProductActivity.productIdKey, t.id)
                                    .withString(
                                        WhaleProductActivity.articleTypeKey,
                                        WhaleProductActivity.userKey
                                    )
                                    .navigate()
                            }
                        }
                    })
                    it.setOnOnImpressListener(object :
                        TopicDetailViewHolder.OnImpressListener {
                        // Logs one impression per call with the current topic id, the shown work's
                        // id and the logged-in user's id; data that is not a TopicDetailResp is
                        // ignored.
                        override fun onImpress(data: Any) {
                            if (data is TopicDetailResp) {
                                val impressParams = HashMap<String, Any?>()
                                impressParams["topic_id"] = mTopicId
                                impressParams["product_id"] = data.id.toString()
                                impressParams["user_id"] = UserManager.getInstance().getUserId()
                                UserTrackLogger.track("话题详情页", "话题详情页曝光", impressParams)
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * The order of steps matters: base setup runs first, then event registration, then the
     * observers are attached and a load starts, then the grid layout manager is set, then loadData
     * runs.
     */
    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        EventBus2.getInstance().register(this)
        //网络请求监听
        loadTopicInfo()
        //配置recycleView布局显示
        getView()!!.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
            GridLayoutManager(context, 2)
        //加载work列表
        loadData()
    }

    /**
     * Unregisters before the base teardown, so onEventMain, which writes to mFollowStatus, stops
     * receiving events once the view goes away.
     */
    override fun onDestroyView() {
        EventBus2.getInstance().unregister(this)
        super.onDestroyView()
    }

    /**
     * Starts a topic load with an empty parameter map; unlike loadTopicInfo, it does not check for
     * an empty topic id.
     */
    private fun loadData() {
        val params = HashMap<String, Any>()
        mTopicDetailViewModel.loadTopic(mTopicId, params)
    }

    override fun onContentViewInit(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflaterView(layoutInflater, R.layout.whale_fragment_topic_detail, viewGroup)
    }

    /**
     * Runs before the content view is created; if "topicId" is absent, mTopicId stays empty.
     */
    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        mTopicId = params.getString("topicId", "")
    }

    @SuppressLint("SetTextI18n")
    private fun loadTopicInfo() {
        //加载topic信息
        mTopicDetailViewModel.getTopicInfo().observe(this, Observer {
            renderTopicInfo(it)
        })
        //加载topicList数据
        mTopicDetailViewModel.getTopicList().observe(this, Observer {
            updateTopicList(it)
        })

        if (mTopicId.isNotEmpty()) {
            val params = HashMap<String, Any>()
            mTopicDetailViewModel.loadTopic(mTopicId, params)
        } else {
            // The toast appears only when StateFlagUtil.getFlag() returns true; otherwise an empty
            // id produces no request and no message.
            if (StateFlagUtil.getFlag()) {
                ToastUtil.showToast("topic id is null!")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderTopicInfo(data: TopicInfoResp?) {
        // Null data leaves the header as it is; non-null data makes the icon, avatar and follow
        // button visible.
        data?.let {
            displayView()
            val options = ImageOptions()
            // Requests the avatar resized to 20 by 20.
            options.resizeWidth = 20
            options.resizeHeight = 20
            ImageLoader.display(mAvatar, it.head_file, options)
            // A null is_concerned keeps the current follow state; 1 means followed and any other
            // value means not followed.
            it.is_concerned?.let {
                changeFollowStatus(it == 1)
            }
            mTitle.text = it.topic_name
            mName.text = it.name
            // A total of 12 shows as "12个作品".
            mCount.text = "${it.recordsTotal}个作品"
            // An empty description hides the content view, while a null one leaves the view
            // unchanged.
            it.topic_desc?.let { desc ->
                if (desc.isEmpty()) {
                    mContent.visibility = View.GONE
                } else {
                    mContent.text = it.topic_desc
                }
            }
            // The more button is shown only when the laid-out description has more lines than the
            // collapsed limit.
            if (isTextMoreOverFlowed()) {
                mTextMore.visibility = View.VISIBLE
            } else {
                mTextMore.visibility = View.GONE
            }
            // A null launch_user_id keeps the previous mUserId.
            it.launch_user_id?.let {
                mUserId = it.toLong()
            }

            // Tapping the name or the avatar opens the same user page.
            mName.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    gotoUserDetailPage()
                }
            })

            mAvatar.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    gotoUserDetailPage()
                }
            })

            mTextMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clickTextMore()
                }
            })
        }
    }

    /**
     * 更新topic list 数据
     */
    private fun updateTopicList(data: TopicListResp?) {
        // Only the empty case is handled here: when ListUtil reports the data list as empty, the
        // state layout switches to Empty. When data is null, the list passed is null too. A
        // non-empty response does not change the state here.
        if (ListUtil.isEmpty(data?.data)) {
            getView()!!.findViewById<StateLayout>(ViewIds.recycler_stateLayout)
                .changeState(StateLayout.State.Empty)
        }
    }

    /**
     * Compares TextView.lineCount with the collapsed limit; for example, 3 lines against 2 gives
     * true.
     */
    private fun isTextMoreOverFlowed(): Boolean {
        return if (mContent.lineCount > mContentMaxLineCount) {
            true
        } else false
    }

    /**
     * At exactly 2 max lines the view expands to Int.MAX_VALUE and shows the fold icon; any other
     * maxLines value collapses it to 2 and shows the more icon.
     */
    private fun clickTextMore() {
        if (mContent.maxLines == mContentMaxLineCount) {
            mContent.maxLines = Int.MAX_VALUE
            mTextMore.setImageResource(R.drawable.whale_text_fold)
        } else {
            mContent.maxLines = mContentMaxLineCount
            mTextMore.setImageResource(R.drawable.whale_text_more)
        }
    }

    /**
     * Binds the lateinit header views. This must run before renderTopicInfo, displayView or
     * initListener touch them, or Kotlin throws UninitializedPropertyAccessException.
     */
    override fun initView() {
        super.initView()
        view?.let {
            mTopicIcon = it.findViewById(R.id.topic_icon) as TextView
            mTitle = it.findViewById(R.id.topic_title) as TextView
            mAvatar = it.findViewById(R.id.avatar) as RemoteImageView
            mName = it.findViewById(R.id.topic_name) as TextView
            mFollowStatus = it.findViewById(R.id.follow_status) as ImageView
            mCount = it.findViewById(R.id.count) as TextView
            mContent = it.findViewById(R.id.content) as TextView
            mTextMore = it.findViewById(R.id.text_more) as ImageButton
        }
    }

    private fun displayView() {
        mTopicIcon.visibility = View.VISIBLE
        mAvatar.visibility = View.VISIBLE
        mFollowStatus.visibility = View.VISIBLE
    }

    /**
     * Both the follow button and the record button send their clicks to this fragment's onClick.
     */
    override fun initListener() {
        super.initListener()
        mFollowStatus.setOnClickListener(this)
        view!!.findViewById<ImageView>(ViewIds.orderSong).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.follow_status -> {
                clickFollowButton()
            }
            // Logs the record click with an empty map, then opens the order-song route with the
            // current topic id.
            R.id.orderSong -> {
                UserTrackLogger.track("话题详情页", "点击录制",mapOf<String, Any>())
                //点击录制
                Navigator.from("expectopatronum://topic_order_song").withString(
                    "topicId", mTopicId
                ).navigate();
            }
        }
    }

    /**
     * The only place that sets mFollowed, which keeps the flag and the icon in step.
     */
    private fun changeFollowStatus(follow: Boolean) {
        mFollowed = follow
        if (mFollowed) {
            mFollowStatus.setImageResource(R.drawable.whale_followed)
        } else {
            mFollowStatus.setImageResource(R.drawable.whale_follow)
        }
    }

    /**
     * Logs the click, then calls follow or unfollow for mUserId depending on mFollowed. mFollowed
     * itself is not changed here; the icon changes only when a matching FollowChangeEvent arrives
     * or topic info is rendered again.
     */
    private fun clickFollowButton() {
        val params = HashMap<String, Any>()
        params["user_id"] = UserManager.getInstance().getUserId()
        params["topic_id"] = mTopicId
        params["target_user_id"] = mUserId.toString()

        UserTrackLogger.track("话题详情页", "点击关注", params)

        val followHelper = FollowUtil()
        if (mFollowed) {
            followHelper.unfollow(mUserId)
        } else {
            followHelper.follow(mUserId)
        }
    }

    private fun gotoUserDetailPage() {
        if (mUserId != 0L) {
            Navigator.from("expectopatronum://userDetailPage")
                .withLong("targetId", mUserId)
                .navigate()
        }
    }

    /**
     * Delivered on the main thread, so updating the icon is allowed; events for other users are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: FollowChangeEvent) {
        if (event.id == mUserId) {
            changeFollowStatus(event.follow)
        }
    }
    
}
