/*
 * Shows the home page: a vertical list of special-field items, a user header with title text and
 * avatar, a state layout, a timed tip board, a new-user guide mask and a rank entrance. The views
 * are bound in onContentViewCreated, which also registers the observers, so every later step
 * relies on it having run. onResume asks HomeViewModel to refresh user info and load the list. The
 * ViewModel's LiveData then pushes items into the LegoAdapter, the title into the header text, the
 * count into the avatar image and the state into the StateLayout. Each item delivery recomputes
 * mLastPosition. The first delivery jumps to that index centered. Later deliveries smooth-scroll
 * to it and show a tip, and mShouldScroll passes one extra scroll to the scroll listener.
 */
package com.sl.whale.home.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiFragment
import com.sl.whale.home.model.SpecialFieldItemModel
import com.sl.whale.home.viewholder.SpecialFieldItemViewHolder
import com.sl.whale.home.viewmodel.HomeViewModel
import com.sl.whale.user.manager.LoginManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.PageNodes
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.amui.layout.AMUITextView
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.NetworkUtil
import com.selvanix.music.util.ScreenUtil
import com.selvanix.music.util.ToastUtil

import java.util.ArrayList

/**
 * Implements IWhalePageNameHolder so the page reports the tracking name returned by getPageName.
 */
class WhaleHomeFragment : WhaleUiFragment(), IWhalePageNameHolder {
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mUserLayout: View
    private lateinit var mStateLayout: StateLayout
    private lateinit var mUserInfo: AMUITextView
    private lateinit var mUserAvatar: RemoteImageView
    private lateinit var mGuideMask: View
    private lateinit var mWhaleTips: TextView
    private lateinit var mWhaleNewUserGuide: TextView
    private lateinit var mRankEntrance: ImageView
    private lateinit var mAdapter: LegoAdapter
    /**
     * Stays true until the first non-null item list arrives; it selects between a silent centered
     * jump and a delayed smooth scroll with a tip.
     */
    private var mFirstLoader = true
    /**
     * Index of the last reached item from findLastChallengeIndex; it can be -1, which
     * ScrollAndShowTipRunnable raises to 0 before scrolling.
     */
    private var mLastPosition: Int = 0
    /**
     * Holds the result of the runnable's smooth scroll; the scroll listener reads and clears it
     * when scrolling goes idle.
     */
    private var mShouldScroll: Boolean = false

    /**
     * Pixel sizes used as the resize width and height for the avatar image in the count observer.
     */
    private val mAvatarWidth = ScreenUtil.dp2px(88f)
    private val mAvatarHeight = ScreenUtil.dp2px(115f)

    /**
     * Scoped to this fragment via ViewModelProviders.of(this) and created on first access, which
     * happens in initViewModelObserve or loadHomeData.
     */
    private val mHomeListViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_fragment_whale_home, container)
    }

    /**
     * Views and the adapter are set before the listeners and observers are added, so the first
     * LiveData emission finds mAdapter and the views ready.
     */
    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        mRecyclerView = view.findViewById(R.id.home_fragment_recyclerview)
        mUserLayout = view.findViewById(R.id.home_fragment_user_layout)
        mStateLayout = view.findViewById(R.id.home_state_layout)
        mUserInfo = view.findViewById(R.id.home_fragment_user_info)
        mUserAvatar = view.findViewById(R.id.home_fragment_user_avatar)
        mGuideMask = view.findViewById(R.id.home_guide_mask)
        mWhaleTips = view.findViewById(R.id.home_whale_say_board)
        mWhaleNewUserGuide = view.findViewById(R.id.home_new_user_guide)
        mRankEntrance = view.findViewById(R.id.home_rank_entrance)
        mAdapter = LegoAdapter()

        with(mRecyclerView) {
            // The qualified this@WhaleHomeFragment is needed because inside with, a bare this
            // refers to the RecyclerView.
            val layoutManager = LinearLayoutManager(this@WhaleHomeFragment.context, LinearLayoutManager.VERTICAL, false)
            setLayoutManager(layoutManager)
            setAdapter(mAdapter)
        }

        initViewHolderListener()
        initRecyclerViewScrollListener()
        initViewClick()
        initViewModelObserve()
        if (isNeedNoviceGuide()) {
            startFirstGuide()
        }
    }

    /**
     * Each call posts its own hide runnable 5000 ms later, and pending hides are never removed. A
     * message shown 3 s after a previous one is therefore cleared 2 s later by the earlier hide.
     */
    fun showMessageAtTips(msg: String) {
        mWhaleTips.text = msg
        mWhaleTips.visibility = View.VISIBLE
        mWhaleTips.postDelayed({
            hideMessageAtTips()
        }, 5000)
    }

    /**
     * Uses INVISIBLE rather than GONE, so the tip board keeps its layout space while empty.
     */
    fun hideMessageAtTips() {
        if (mWhaleTips != null) {
            mWhaleTips.text = ""
            mWhaleTips.visibility = View.INVISIBLE
        }
    }

    /**
     * The guide follows isNewUser on every resume: it is hidden when the flag is false and posted
     * to show when it is true.
     */
    override fun onResume() {
        super.onResume()

        if (!isNeedNoviceGuide()) {
            closeGuideDialog()
        } else {
            startFirstGuide()
        }

        // When hidden, only load if the list has been set but is still empty
        if (userVisibleHint || (null != mAdapter.items && mAdapter.items.size == 0)) {
            loadHomeData()
        }
    }

    /**
     * A click on the state layout reloads only the list, unlike loadHomeData, which also refreshes
     * user info.
     */
    private fun initViewClick() {
        mUserLayout.setOnClickListener(LittleWhaleInfoClickListener)
        mStateLayout.setOnClickStateLayoutListener(object : StateLayout.OnClickStateLayoutListener {
            override fun onClick(state: StateLayout.State) {
                mHomeListViewModel.load(mStateLayout)
            }
        })
        mGuideMask.setOnClickListener(GuideMaskClickListener)
        mRankEntrance.setOnClickListener(RankEntranceClickListener)
    }

    private fun isNeedNoviceGuide(): Boolean {
        return UserManager.getInstance().getUserStatus().isNewUser
    }

    /**
     * Both requests go to the ViewModel; the StateLayout is handed to load along with the request.
     */
    private fun loadHomeData() {
        mHomeListViewModel.refreshUserInfo()
        mHomeListViewModel.load(mStateLayout)
    }

    /**
     * All four observers are bound to the fragment's lifecycle, and each ignores null values.
     */
    private fun initViewModelObserve() {
        mHomeListViewModel.specialFields.observe(this, SpecialFieldListObserver())
        mHomeListViewModel.title.observe(this, object : Observer<String> {
            override fun onChanged(s: String?) {
                updateUserInfo(s)
            }

            private fun updateUserInfo(s: String?) {
                if (s != null) mUserInfo.setText(s)
            }
        })
        mHomeListViewModel.count.observe(this, object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                updateAvatar(integer)
            }

            private fun updateAvatar(integer: Int?) {
                if (integer != null) {
                    val options = ImageOptions().apply {
                        setResizeWidth(mAvatarWidth)
                        setResizeHeight(mAvatarHeight)
                    }
                    // The count is passed to ImageLoader.getResUri to build the image URI, then
                    // shown at the resize bounds set above.
                    ImageLoader.display(mUserAvatar, ImageLoader.getResUri(integer), options)
                }
            }
        })
        mHomeListViewModel.state.observe(this, object : Observer<StateLayout.State> {
            override fun onChanged(state: StateLayout.State?) {
                handleState(state)
            }

            // Only the four named states are forwarded to the StateLayout; any other value leaves
            // it in its previous state.
            private fun handleState(state: StateLayout.State?) {
                if (state == null) return
                when (state) {
                    StateLayout.State.NoNetwork -> {
                        mStateLayout.changeState(StateLayout.State.NoNetwork)
                    }
                    StateLayout.State.Error -> {
                        mStateLayout.changeState(StateLayout.State.Error)
                    }
                    StateLayout.State.Loading -> {
                        mStateLayout.changeState(StateLayout.State.Loading)
                    }
                    StateLayout.State.INIT -> {
                        mStateLayout.changeState(StateLayout.State.INIT)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private inner class SpecialFieldListObserver : Observer<ArrayList<SpecialFieldItemModel>> {
        override fun onChanged(items: ArrayList<SpecialFieldItemModel>?) {
            handleItems(items)
        }

        /**
         * For example, if items arrive a second time with mLastPosition 2, a tip built from
         * getSummary is posted with the scroll. If mLastPosition is -1, the first-unlock tip is
         * used instead.
         */
        private fun handleItems(items: ArrayList<SpecialFieldItemModel>?) {
            if (items != null) {
                mAdapter.items = items
                mLastPosition = findLastChallengeIndex(items)
                if (!mFirstLoader) {
                    val tipMsg = if (mLastPosition == -1) {
                        requireContext().resources.getString(R.string.whale_home_first_unlock_tip)
                    } else {
                        requireContext().resources.getString(R.string.whale_home_other_unlock_tip, mHomeListViewModel.getSummary())
                    }
                    // The scroll and tip run 100 ms after the items are assigned, not at once.
                    mRecyclerView.postDelayed(ScrollAndShowTipRunnable(tipMsg), 100)
                } else {
                    RecyclerScrollHelper.scrollToPositionCentered(mRecyclerView, mLastPosition)
                    mFirstLoader = false
                }
            }
        }

        /**
         * Reads mLastPosition when it runs, not when it is posted, so it uses the value from the
         * latest delivery.
         */
        private inner class ScrollAndShowTipRunnable(private val tipMsg: String) : Runnable {
            override fun run() {
                // Raising -1 to 0 writes back to the shared field, so the scroll listener's
                // follow-up scroll also targets item 0.
                if (mLastPosition < 0) {
                    mLastPosition = 0
                }
                mShouldScroll = RecyclerScrollHelper.scrollToPositionSmooth(mRecyclerView, mLastPosition)
                // The tip appears only when the ViewModel reports isLoaded. It is posted again so
                // it runs after this scroll call returns.
                if (mHomeListViewModel.isLoaded) {
                    mRecyclerView.post(Runnable { showMessageAtTips(tipMsg) })
                }
            }
        }
    }

    /**
     * More cases: counts [2, 5, 1] contain no zero and return size - 1 = 2, and an empty list
     * returns -1.
     */
    private fun findLastChallengeIndex(data: ArrayList<SpecialFieldItemModel>): Int {
        for ((index, specialFieldItemModel) in data.withIndex()) {
            if (specialFieldItemModel.count == 0) {
                // Returns the item just before the first one whose count is 0, the last one reached.
                // Example: if item 4 is the first with count 0, this returns 3. It is -1 when the
                // first item has count 0.
                return index - 1
            }
        }
        return data.size - 1
    }

    /**
     * view is null when the fragment has no view, and the guide is then skipped. Otherwise showing
     * is deferred to the view's message queue.
     */
    private fun startFirstGuide() {
        if (view == null) {
            return
        }
        view!!.post(Runnable { showNewUserTips() })
    }

    private fun showNewUserTips() {
        mGuideMask.visibility = View.VISIBLE
        mWhaleNewUserGuide.visibility = View.VISIBLE
    }

    /**
     * Uses INVISIBLE, matching showNewUserTips, so the mask and guide text keep their layout
     * space.
     */
    private fun closeGuideDialog() {
        mGuideMask.visibility = View.INVISIBLE
        mWhaleNewUserGuide.visibility = View.INVISIBLE
    }

    private fun initRecyclerViewScrollListener() {
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The flag is cleared before scrolling, and this scroll's result is not stored, so
                // each smooth scroll from the runnable is followed by at most one extra scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mShouldScroll) {
                    mShouldScroll = false
                    RecyclerScrollHelper.scrollToPositionSmooth(mRecyclerView, mLastPosition)
                }
            }
        })
    }

    /**
     * Click handling is attached when each holder is created. Only SpecialFieldItemViewHolder
     * instances get a listener; other holder types get none.
     */
    private fun initViewHolderListener() {
        mAdapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(holder: ILegoViewHolder) {
                if (holder is SpecialFieldItemViewHolder) {
                    holder.setOnItemClickListener(object : SpecialFieldItemViewHolder.SpecialFieldClickListener {
                        override fun onItemClick(data: SpecialFieldItemModel) {
                            // Users who are not logged in return here without any action; only
                            // logged-in users go on to the checks below.
                            if (!LoginManager.getInstance().isLoggedIn) {
                                return
                            }
                            // The checks run in order: an item whose note equals the last-item tag
                            // string gets its toast, a count of zero or less gets the unlock
                            // toast, and no network gets the network toast. Only an item that
                            // passes all of these is tracked and opened.
                            if (data.note == requireContext().resources.getString(R.string.whale_home_last_item_tag)) {
                                ToastUtil.showToast(requireContext().resources.getString(R.string.whale_home_last_item_click_tip))
                                return
                            }
                            if (data.count <= 0) {
                                ToastUtil.showToast(requireContext().resources.getString(R.string.whale_home_unlock_item_click_tip))
                                return
                            }
                            if (NetworkUtil.isNoNetwork()) {
                                ToastUtil.showToast(R.string.whale_nonetwork_tip)
                            } else {
                                // The tracking event records data.title as topic_id, while the
                                // route below passes data.subtitle as its title parameter.
                                UserTrackLogger.track("首页", "点击首页专场", mapOf("topic_id" to data.title))
                                // Fields from the item model become route parameters: icon as
                                // game_label_id, tag as tips, and level and total as the current
                                // and total level.
                                Navigator.open("expectopatronum://challenge")
                                        .param("title", data.subtitle)
                                        .param("game_label_id", data.icon)
                                        .param("tips", data.tag)
                                        .param("currentLevel", data.level)
                                        .param("totalLevel", data.total)
                                        .build()
                                        .navigate()
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * A stateless singleton that needs nothing from the fragment, only LoginManager and Navigator.
     */
    private object LittleWhaleInfoClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // As in the item click, users who are not logged in return early and nothing opens.
            if (!LoginManager.getInstance().isLoggedIn) {
                return
            }
            Navigator.open("expectopatronum://little_whale_info").build().navigate()
        }
    }

    private object GuideMaskClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LoginManager.getInstance().isLoggedIn
        }
    }

    /**
     * Unlike the user header and item clicks, this entrance opens its route without a login check.
     */
    private object RankEntranceClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            Navigator.open("expectopatronum://sf_rank").build().navigate()
        }
    }

    override fun initUiModel(): Int {
        return 4
    }

    /**
     * This and needUpdateStatusBarWithinSkin both return false to the base fragment's status bar
     * hooks.
     */
    override fun initStatusBarDark(): Boolean {
        return false
    }

    override fun needUpdateStatusBarWithinSkin(): Boolean {
        return false
    }

    /**
     * The fixed page node is what IWhalePageNameHolder callers receive for this page.
     */
    override fun getPageName(): Pair<String, String> {
        return PageNodes.NodeB.WHALE_HOME
    }

}
