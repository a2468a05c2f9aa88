/*
 * Shows a vertically paged video feed in which one shared video view is moved into whichever row
 * the snap helper settles on and then played there. The snap listener, the resume callback and a
 * delayed runnable (scheduled when a refresh inserts rows at the top) all call
 * removeYoukuVideoView and then findToPlay. That pair detaches the view, stops the MixPlayer,
 * looks up the row's FeedVO and plays the FeedItem built from it. The flags mIsFront,
 * mIsManualPause, mIsRefresh and mPendingRestart decide whether playback may start now, later or
 * not at all. Clicks in each row and playback changes send tracking events, using properties built
 * from the current item.
 */
package com.sl.whale.feeds.ui

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.api.BaseResp
import com.sl.whale.comment.ui.CommentBottomSheetDialogFragment
import com.sl.whale.feeds.MixPlayer
import com.sl.whale.feeds.event.FeedIdEvent
import com.sl.whale.feeds.event.MixPlaybackState
import com.sl.whale.feeds.list.FeedListViewModel
import com.sl.whale.feeds.model.FeedItem
import com.sl.whale.feeds.model.FeedVO
import com.sl.whale.feeds.ui.uikit.YoukuVideoView
import com.sl.whale.feeds.viewholder.FeedViewHolder
import com.sl.whale.user.manager.LoginManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.usertrack.pages.NodeB
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListFragment
import com.selvanix.music.common.service.paging.loadmore.FooterState
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.radio.ui.snap.OnSnapPositionChangeListener
import com.selvanix.music.radio.ui.snap.attachSnapHelperWithListener
import com.selvanix.music.uikit.lego.registry.LegoItemViewHolder
import com.selvanix.music.util.ProcessUtil
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.NetworkUtil
import com.selvanix.music.util.logtrack.LogTrack

/**
 * 【鲸视频-视频列表fragment】
 */
 abstract class WhaleVideoListFragment: PagedListFragment<Any,BaseResp<ArrayList<UserWorkResp>>,Any>(), IWhalePageNameHolder {


    /**
     * Looked up in onContentViewCreated, so it stays null until the content view exists.
     */
    protected var mSwipeRefresh: SwipeRefreshLayout? = null

    protected var mRecyclerView: RecyclerView? = null

    //hack单例多个recyclerView改成一个youkuvideoview
    private var mYoukuVideoView: YoukuVideoView? = null

    //是否处于前台
    private var mIsFront = false

    /**
     * Wraps the single shared video view and is created with the same session id. Every play,
     * pause and stop in this fragment goes through it.
     */
    private var mMixPlayer: MixPlayer? = null

    //context session id 也是page id
    private var mSessionId: Long = 0

    /**
     * Holds the last snapped position, which onSnapPositionChange compares with the new one to
     * pick the swipe-direction event.
     */
    private var mCurrentPositon = 1

    //手动暂停
    private var mIsManualPause = false

    abstract fun getLayoutId(): Int

    /**
     * Assigned in onPagedListAdapterCreated. findToPlay reads rows from it, and the scroll
     * listener reads its load-more footer.
     */
    private var mPagedListAdapter: PagedListAdapter? = null

    /**
     * Added as the refer property to the exposure events and to getGlobalProperties.
     */
    abstract val refer: String

    /**
     * Set only in findToPlay. getGlobalProperties reads it to add the feed-level tracking fields.
     */
    private var mCurrentFeedVO: FeedVO? = null

    /**
     * The item currently loaded into the player. It is used to resume or restart after a pause,
     * and it supplies the video id for the clear event.
     */
    private var mCurrentMediaBean: FeedItem? = null


    override fun onContentViewInit(layoutInflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return inflaterView(layoutInflater, getLayoutId(), viewGroup)
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        mRecyclerView =view?.findViewById(R.id.feedsRefreshRecycler)
        mSwipeRefresh = view?.findViewById(R.id.feedsSwipeRefresh)
        val pagerSnapHelper = PagerSnapHelper()
        mRecyclerView?.let { recyclerView ->
            recyclerView.attachSnapHelperWithListener(pagerSnapHelper, object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(pos: Int) {
                    // While the page is in the background, snap changes are ignored, so nothing
                    // starts playing behind another screen.
                    if (mIsFront) {
                        //找到pos对应的view 添加YoukuVideoView
                        LogTrack.infoAlt("WhaleVideoListFragment onSnapPositionChange")
                        removeYoukuVideoView()
                        findToPlay(pos)

                        if (mCurrentPositon != pos) {
                            // A new position smaller than the previous one logs the 手势下滑 event; a
                            // larger one logs 手势上滑. For example, moving from 3 to 2 logs 手势下滑. The
                            // stored position is then updated.
                            if (mCurrentPositon > pos) {
                                UserTrackLogger.trackEvent("视频播放页", "手势下滑", getGlobalProperties(true))
                            } else {
                                UserTrackLogger.trackEvent("视频播放页", "手势上滑", getGlobalProperties(true))
                            }
                            mCurrentPositon = pos
                        }
                    }
                }

                override fun onPositionVisible(pos: Int) {
                    LogTrack.infoAlt("WhaleVideoListFragment onPositionVisible$pos")
                }
            })
        }
        mRecyclerView?.adapter?.registerAdapterDataObserver(mAdapterDataObserver)
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
                super.onScrollStateChanged(recyclerView, state)
                // 加载失败
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mPagedListAdapter?.mLoadMoreFooter?.let {
                        if (it.state == FooterState.FAIL && NetworkUtil.isNetworkAvailable()) {
                            LogTrack.infoAlt("WhaleVideoListFragment retry")
                            val vm = onCreateViewModel()
                            (vm as? FeedListViewModel)?.retry()
                        }
                    }
                }
            }
        })
        //hack
        mSessionId = System.currentTimeMillis()
        val inflater = LayoutInflater.from(view?.context)
        val decorView = activity!!.window.decorView
        // The float layout is inflated with the decor view as its parent for layout params only,
        // without attaching it. Only its inner video view is kept and moved into rows later.
        val floatView = inflater.inflate(R.layout.whale_item_video_float_view, decorView as ViewGroup, false)
        mYoukuVideoView = floatView?.findViewById(R.id.youkuvideoview)
        mYoukuVideoView?.initPlayer(mSessionId)
        mMixPlayer = MixPlayer(mYoukuVideoView,mSessionId)
        //获取数据
        val vm = onCreateViewModel()
        (vm as? FeedListViewModel)?.loadFirstPage()
        // Marks the first page as a refresh, so its insertion at position 0 schedules mRunnable to
        // start playback.
        mIsRefresh = true
    }

    override fun onNewPause() {
        super.onNewPause()
        // Clearing mIsFront makes later snap changes no-ops and makes mRunnable defer itself until
        // resume.
        mIsFront = false
        UserTrackLogger.trackEvent("视频播放页", "停止播放", getGlobalProperties(true))
        mYoukuVideoView?.isOnPause = true
        mMixPlayer?.pause()
    }

    override fun onPause() {
        super.onPause()
        //不管怎样 都需要pause 
        mYoukuVideoView?.isOnPause = true
        mMixPlayer?.pause()
    }

    private fun removeYoukuVideoView() {
        // The clear event carries the previous item's video id, or an empty string when nothing
        // has played yet. It is posted before the player stops.
        publishClearEvent(mCurrentMediaBean)
        mMixPlayer?.stop()
        // The view is reset only when it was actually attached somewhere, so calling this twice in
        // a row is harmless.
        if (mYoukuVideoView?.parent != null) {
            val parent = mYoukuVideoView?.parent
            (parent as ViewGroup).removeView(mYoukuVideoView)
            mYoukuVideoView?.reset()
        }
    }

    private fun findToPlay(pos: Int) {
        // Returns null when the position has no laid-out holder, and then nothing plays. This is
        // why a restart is posted with a delay after new rows are inserted.
        val holder = mRecyclerView?.findViewHolderForAdapterPosition(pos)
        if (holder is LegoItemViewHolder) {
            val viewHolder = holder.legoViewHolder
            if (viewHolder is FeedViewHolder) {
                //找到adapter里面
                viewHolder.addYoukuVideoView(mYoukuVideoView)
                //获取播放数据
                val item = mPagedListAdapter?.getRealItem(pos)
                if (item is FeedVO) {
                    mCurrentFeedVO = item
                    // Snapping to a new item clears any earlier manual pause, so the new video
                    // plays automatically.
                    mIsManualPause = false
                    val mediaBean = makeMediaBean(item)
                    mCurrentMediaBean = mediaBean
                    //设置播放源数据
                    if (mediaBean.size == 1L) {
                        ToastUtil.showToast("作品不见了T^T")
                    } else {
                        mMixPlayer?.play(mediaBean)
                    }
                }
            }
        }
    }

    /**
     * Copies fields from the FeedVO into a new FeedItem, field by field as written below.
     * findToPlay depends on feedId and on size, which is taken from createTime.
     */
    private fun makeMediaBean(item: FeedVO):FeedItem {
        with(item) {
            with(FeedItem()) {
                this.title = moduleName
                this.createTime = duration
                this.type = pageIndex
                this.videoId = tag
                this.visible = viewType == 0
                this.coverUrl = recommendReason
                this.feedId = item.feedId
                this.size = item.createTime
                return this
            }
        }
    }

    /**
     * Resume restarts playback unless the user paused by tapping; with no current item it tries
     * position 0, which does nothing if the list is not laid out yet (the first rows' insert then
     * starts it).
     */
    override fun onNewResume() {
        super.onNewResume()
        mIsFront = true
        if (mPendingRestart) {
            mPendingRestart = false
            mYoukuVideoView?.isOnPause = false
            mRunnable.run()
        } else if (!mIsManualPause) {
            if (mCurrentMediaBean == null){
                findToPlay(0)
            }else {
                mYoukuVideoView?.isOnPause = false
                mCurrentMediaBean?.let { mediaBean -> mMixPlayer?.play(mediaBean)}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending restart so it cannot run after the player below has been released.
        ProcessUtil.mainHandler.removeCallbacks(mRunnable)
        mRecyclerView?.adapter?.unregisterAdapterDataObserver(mAdapterDataObserver)
        mMixPlayer?.release()
    }

    override fun initUiModel()= 4

    /**
     * playPosition carries the session id, and mixName carries the video id or an empty string.
     * The only caller here passes the manual-pause event name with a count of 0.
     */
    private fun publishPlayEvent(playEventName: String, mediaBean: FeedItem?, count: Int) {
        val bean = MixPlaybackState()
        bean.mixId = playEventName
        bean.playPosition = mSessionId
        val mixName = mediaBean?.videoId ?: ""
        bean.mixName = mixName
        bean.totalCount = count
        EventBus2.getInstance().post(bean)
    }

    private fun publishClearEvent(mediaBean: FeedItem?) {
        val value = mediaBean?.videoId ?: ""
        val event = FeedIdEvent(value)
        EventBus2.getInstance().post(event)
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        this.mPagedListAdapter = adapter
        mPagedListAdapter?.setLifecycleOwner(lifecycle)
        mPagedListAdapter?.setOnLegoViewHolderListener { holder ->
            if (holder is FeedViewHolder) {
                // Each FeedViewHolder gets the same session id as the player and the video view.
                holder.mSessionId = mSessionId
                holder.mICLickCallBack = (object : FeedViewHolder.ICLickCallBack {
                    override fun impresssion(model: FeedVO) {
                        val properties = HashMap<String,Any?>()
                        properties["duration"] = model.duration
                        properties["video_id"] = model.tag
                        properties["song_id"] = model.feedId
                        properties["user_id"] = UserManager.getInstance().userId
                        properties["refer"] = refer
                        UserTrackLogger.trackExposure("视频播放页", "视频曝光", properties)
                    }

                    override fun onClickFeed(model: FeedVO) {
                        // Tapping a row toggles playback. Pausing sets mIsManualPause, so
                        // onNewResume will not restart the video. Playing needs a current item;
                        // with none, the tap only logs the event.
                        if (mMixPlayer != null && mMixPlayer?.isPlaying == true) {
                            UserTrackLogger.trackEvent("视频播放页", "点击暂停", getGlobalProperties(true))
                            mIsManualPause = true
                            publishPlayEvent(MixPlaybackState.manualPausePlayEvent, mCurrentMediaBean, 0)
                            mMixPlayer?.pause()
                        } else {
                            UserTrackLogger.trackEvent("视频播放页", "点击播放", getGlobalProperties(false))
                            val mediaBean = mCurrentMediaBean
                            if (mediaBean != null) {
                                mIsManualPause = false
                                mMixPlayer?.play(mediaBean)
                            }

                        }
                    }

                    override fun onClickFav(model: FeedVO) {
                        // Users who are not logged in are sent to login, and the thumb-up is not
                        // toggled.
                        if (LoginManager.getInstance().isLoggedIn) {
                            UserTrackLogger.trackEvent("视频播放页", "点击点赞", getGlobalProperties(false))
                            clickFav(model)
                        } else {
                            LoginManager.getInstance().justLogin(activity!!)
                        }
                    }

                    override fun onClickComment(model: FeedVO) {
                        UserTrackLogger.trackEvent("视频播放页", "点击评论", getGlobalProperties(false))
                        clickComment(model)
                    }

                    override fun onClickShare(model: FeedVO) {
                        UserTrackLogger.trackEvent("视频播放页", "点击分享", getGlobalProperties(false))
                        clickShare(model)
                    }

                })
            }
        }
    }

    private fun getGlobalProperties(isPause: Boolean): MutableMap<String,Any?> {
            //播放时长
            val elapsedTime = (if (isPause) System.currentTimeMillis() else 0L) - (mCurrentMediaBean?.updateTime ?: 0L)
            with(HashMap<String,Any?> ()){
                if (elapsedTime > 0) {
                    this["play_duration"] = elapsedTime
                }
                this["video_id"]= mCurrentMediaBean?.videoId ?: "0"
                this["song_id"]= mCurrentMediaBean?.feedId ?: 0
                this["user_id"]= UserManager.getInstance().userId
                // The feed-level fields are added only once findToPlay has set a current FeedVO.
                // Before that, only the item ids and the user id are sent.
                mCurrentFeedVO?.let {
                    this["trace_id"]= it.shareUrl
                    this["bucket"]= it.shareTitle
                    this["refer"]= refer
                    this["refer_user_id"]= it.timestamp
                    this["played_count"]= it.avatarUrl
                    this["thumbup_count"]= it.content
                    this["comment_count"]= it.nickName
                    this["shared_count"]= it.source
                    this["is_concerned"]= it.followed
                    this["is_thumbup"]= it.visible
                    this["duration"]= it.duration
                }
                return this
            }
        }

    open fun clickFav(model: FeedVO) {
        val vm = onCreateViewModel()
        (vm as? FeedListViewModel)?.toggleThumbup(model)

    }

    open fun clickComment(model: FeedVO) {
        val dialog = CommentBottomSheetDialogFragment()
        val bundle = Bundle()
        // The bundle passes the feed's tag under the video-id key and its timestamp, as a string,
        // under the user-id key.
        bundle.putString(CommentBottomSheetDialogFragment.getVideoIdKey(), model.tag)
        bundle.putString(CommentBottomSheetDialogFragment.getUserIdKey(), model.timestamp.toString())
        dialog.arguments = bundle
        dialog.show(optimizedFragmentManager, CommentBottomSheetDialogFragment::class.java.name)
        UserTrackLogger.trackNodeEvent(NodeB.videoCommentPage, null, "")
    }

    open fun clickShare(model: FeedVO) {
        val vm = onCreateViewModel()
        (vm as? FeedListViewModel)?.shareFeed(model)
    }

    private var mIsRefresh = false
    override fun onRefresh() {
        val vm = onCreateViewModel()
        (vm as? FeedListViewModel)?.refresh()
        // Makes the observer restart playback when the refreshed rows are inserted at the top.
        mIsRefresh = true
    }


    private val mAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            //插入发生在顶部
            if (positionStart == 0 && mIsRefresh) {
                ProcessUtil.mainHandler.removeCallbacks(mRunnable)
                // The 50 ms delay gives the RecyclerView time to lay out the new items, so the
                // shown one (the first, or the work a detail page scrolled to) has a holder; any
                // pending restart is removed first so at most one runs.
                ProcessUtil.mainHandler.postDelayed(mRunnable, 50)
                mIsRefresh = false
            }
        }
    }

    //页面不在前台时推迟到恢复时执行
    private var mPendingRestart = false

    /**
     * Restarts playback on the first visible row, or on row 0 when the layout manager is not a
     * LinearLayoutManager. In the background it only sets mPendingRestart, and onNewResume runs it
     * again later.
     */
    private var  mRunnable: Runnable = object: Runnable {
        override fun run(){
            if (!mIsFront) {
                mPendingRestart = true
                return
            }
            removeYoukuVideoView()
            findToPlay((mRecyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0)
        }
    }

    override fun getPageName(): Pair<String, String> = NodeB.WHALE_FEED

    /**
     * Must be the same id as the RecyclerView looked up in onContentViewCreated.
     */
    override fun getRecyclerViewId()= R.id.feedsRefreshRecycler

    override fun getStateViewId()=R.id.layout_state
}
