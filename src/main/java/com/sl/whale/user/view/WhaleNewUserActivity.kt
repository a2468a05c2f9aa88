/*
 * Shows a user's home page: a profile header, a tab bar over a pager of works, drafts and likes
 * fragments, and an action bar with back, menu-popup and wallet buttons. Once the content view
 * exists, the activity works out whether the target is the signed-in user, builds the pager, popup
 * and button visibility, then registers for login and logout events, which rebuild all three. Each
 * resume either shows the header's logged-out view or asks the view model to refresh and binds the
 * LiveData it emits into the header. The target user id is re-read from the intent on every
 * access. The nested adapter's tab list depends on login state and self-viewing, and its setter
 * updates static indices that the page-change tracking reads.
 */
package com.sl.whale.user.view

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.sl.whale.R.id as ViewIds
import com.sl.wh2599ale.R
import com.sl.whale.login.event.UserLoginEvent as WhaleLoginEvent
import com.sl.whale.login.event.UserLogoutEvent as WhaleLogoutEvent
import com.sl.whale.user.manager.LoginManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.user.viewmodel.UserHomeViewModel
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.usertrack.pages.PageNodes
import com.selvanix.music.analytics.IPagePropertyHolder
import com.selvanix.music.common.service.uiframework.XiamiUiBaseFragment
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uibase.framework.param.IntentParam
import com.selvanix.music.util.logtrack.LogTrack
import com.selvanix.music.uikit.pageindicator.HomeTabIndicator

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WhaleNewUserActivity : WhaleCoordinatorBaseActivity(), View.OnClickListener, IWhalePageNameHolder, IPagePropertyHolder {
    /**
     * Assigned in initPopupWindow during initContent; onClick and onBackPressed read it, so they
     * depend on onContentViewCreated having run first.
     */
    private lateinit var popupWindow: PopupWindow

    private val logTag = "~~~WhaleUserActivity"
    private lateinit var pagerAdapter: UserHomePagerAdapter
    /**
     * Computed once in onContentViewCreated; the login and logout handlers rerun initContent but
     * do not recompute it.
     */
    private var isSelfUser = false
    /**
     * Set in initViewPager; setTotalCount dereferences it with !!, so calling that earlier throws.
     */
    private var totalCountView: TextView? = null

    /**
     * Built on first access, which getHeaderLayout triggers when the base activity asks for the
     * header.
     */
    private val headerInfoView by lazy { UserHeaderInfoView(this@WhaleNewUserActivity) }

    private val userInfoViewModel by lazy { obtainUserInfoViewModel() }

    /**
     * The factory ignores modelClass and builds a UserHomeViewModel with the target id read at
     * creation time; later lookups in the same scope return that stored instance rather than
     * calling the factory again.
     */
    private fun obtainUserInfoViewModel(): UserHomeViewModel {
        return ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return UserHomeViewModel(targetUserId) as T
            }
        })[UserHomeViewModel::class.java]
    }


    override fun getActionBarLayout(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflaterView(inflater, R.layout.whale_layout_user_actionbar, container)
    }

    override fun getHeaderLayout(inflater: LayoutInflater?, container: ViewGroup): View = headerInfoView

    override fun getFunctionLayout(inflater: LayoutInflater?, container: ViewGroup): View {
        return inflaterView(inflater, R.layout.whale_user_tabbar, container)
    }

    override fun getBottomContentLayout(inflater: LayoutInflater?, container: ViewGroup): View {
        return inflaterView(inflater, R.layout.whale_user_viewpager, container)
    }

    override fun getBackgroundDrawableResource(): Int = R.drawable.whale_useractivity_bg

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // Must run before initContent, because setupPagerAdapter picks tab titles from this flag.
        isSelfUser = UserManager.getInstance().userId == targetUserId
        initContent()
        EventBus2.getInstance().register(this)
    }

    override fun onDestroy() {
        // Unregistered before super so no event reaches the activity while it is being torn down.
        EventBus2.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(ViewIds.back).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.user_home_more).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.user_packet).setOnClickListener(this)
    }

    private fun initContent() {
        initViewPager()
        initPopupWindow()
        updateActionButtons()
    }

    private fun initViewPager() {
        totalCountView = findViewById(R.id.totalCount)

        findViewById<HomeTabIndicator>(ViewIds.viewpager_indicator).setTextColor(Color.WHITE)
        // A limit of 3 keeps up to three pages alive on each side, so with at most three tabs no
        // page is destroyed while swiping.
        findViewById<ViewPager>(ViewIds.viewpager).offscreenPageLimit = 3
        findViewById<ViewPager>(ViewIds.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Maps the position to a tracking label through the adapter's static indices; a
            // position matching none still sends a click with an empty label.
            override fun onPageSelected(position: Int) {
                val page = when (position) {
                    UserHomePagerAdapter.getWorksTabIndex() -> "点击作品"
                    UserHomePagerAdapter.getDraftTabIndex() -> "点击草稿"
                    UserHomePagerAdapter.getLikeTabIndex() -> "点击喜欢"
                    else -> ""
                }
                val param: MutableMap<String, String> = HashMap()
                param["user_id"] = UserManager.getInstance().userId
                param["target_user_id"] = targetUserId
                UserTrackLogger.trackClick("个人中心页", page, param)
            }
        })
        setupPagerAdapter()
        // The adapter is attached before the indicator binds and before currentItem is set, so
        // getDefaultTabIndex searches the titles that were just assigned.
        findViewById<HomeTabIndicator>(ViewIds.viewpager_indicator).setViewPager(findViewById<ViewPager>(ViewIds.viewpager))
        findViewById<ViewPager>(ViewIds.viewpager).currentItem = getDefaultTabIndex()
    }

    private fun setupPagerAdapter() {
        val fragmentManager = getOptimizedFragmentManager()
        pagerAdapter = UserHomePagerAdapter(fragmentManager)

        // Logged in and viewing self gives three tabs; logged out and viewing self gives drafts
        // only; viewing anyone else gives works and likes whatever the login state.
        if (LoginManager.getInstance().isLoggedIn) {
            pagerAdapter.tabTitles = if (isSelfUser) arrayListOf("作品", "草稿", "喜欢") else arrayListOf("作品", "喜欢")
        } else {
            if (isSelfUser) {
                pagerAdapter.tabTitles = arrayListOf("草稿")
            } else {
                pagerAdapter.tabTitles = arrayListOf("作品", "喜欢")
            }
        }

        // A new adapter with an empty fragment cache replaces the old one each time initContent
        // runs.
        findViewById<ViewPager>(ViewIds.viewpager).adapter = pagerAdapter
    }

    private fun updateActionButtons() {
        // Both buttons appear only when the page is the signed-in user's own; INVISIBLE keeps
        // their layout space so the bar does not shift.
        if (targetUserId == UserManager.getInstance().userId && LoginManager.getInstance().isLoggedIn) {
            findViewById<ImageView>(ViewIds.user_packet).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.user_home_more).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(ViewIds.user_packet).visibility = View.INVISIBLE
            findViewById<ImageView>(ViewIds.user_home_more).visibility = View.INVISIBLE

        }
    }

    private fun initPopupWindow() {
        // Inflated with no parent, then shown in a square window whose side comes from a dimension
        // resource.
        val popupView = LayoutInflater.from(baseContext).inflate(R.layout.whale_popup_window_home_more, null)
        val side = resources.getDimension(R.dimen.whale_popup_window_side).toInt()
        popupWindow = PopupWindow(popupView, side, side)
        // Touches outside the popup dismiss it.
        popupWindow.isOutsideTouchable = true
        with(popupView) {
            findViewById<LinearLayout>(R.id.menu_setting).setOnClickListener {
                Navigator.from("expectopatronum://setting").withDefaults().navigate()
                popupWindow.dismiss()
            }
            findViewById<LinearLayout>(R.id.feedback).setOnClickListener {
                UserTrackLogger.trackClick("设置页_问题反馈页", "点击反馈", null)
                Navigator.from("expectopatronum://feedback").navigate()
                popupWindow.dismiss()
            }
        }
    }

    /**
     * For example, a "tab" param of the likes title with titles [works, likes] gives 1; with no
     * param the works title is searched, and for a logged-out self view holding only drafts that
     * yields -1, which falls back to 0.
     */
    private fun getDefaultTabIndex(): Int {
        val tabStr = params.getString("tab", "作品")
        val index = pagerAdapter.tabTitles.indexOf(tabStr)

        return if (index < 0) 0 else index
    }


    fun setTotalCount(count: Int) {
        // Written as a plain decimal string.
        totalCountView!!.text = count.toString()
    }

    override fun onResume() {
        super.onResume()
        // A logged-out user viewing their own page gets the logged-out header and no data load.
        if (!LoginManager.getInstance().isLoggedIn && isSelfUser) {
            headerInfoView.displayLogoutView()
        } else {
            loadUserHome()
        }
    }

    private fun loadUserHome() {
        LogTrack.infoWithTag(logTag, "loadData ${UserManager.getInstance().userId}, $targetUserId")
        // Each emission rebinds the header with the current target id and the new data.
        userInfoViewModel.getHomeData().observe(this,
                Observer {
                    LogTrack.infoWithTag(logTag, "bindData $targetUserId")
                    headerInfoView.bindData(targetUserId, it)
                })
        // An empty target id means no intent extra, so the logged-out view is shown instead of a
        // refresh.
        if (targetUserId.isNotEmpty()) {
            userInfoViewModel.refreshUserHome(targetUserId)
        } else {
            headerInfoView.displayLogoutView()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reads the id from the new intent; the getter below still reads the old one, so a fresh
        // page is opened and this one finishes.
        val targetId = IntentParam.fromIntent(intent).getString("targetId", "")
        Navigator.from("expectopatronum://userDetailPage").param("targetId", targetId).navigate()
        finish()
    }



    /**
     * Empty string when the intent has no targetId extra.
     */
    val targetUserId: String
        get() = IntentParam.fromIntent(intent).getString("targetId", "")

    override fun onClick(view: View?) {
        when (view?.id) {
            // Calls super directly, so unlike the overridden back key it does not dismiss an open
            // popup first.
            R.id.back -> super.onBackPressed()
            R.id.user_home_more -> {
                popupWindow.showAsDropDown(view)
            }
            R.id.user_packet -> {
                Navigator.from("expectopatronum://wallet").withDefaults().navigate()
            }
        }
    }

    override fun onBackPressed() {
        // The back key closes an open popup before it leaves the page.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs on the main thread and rebuilds tabs, popup and buttons for the new login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WhaleLoginEvent) {
        LogTrack.infoWithTag(logTag, "WhaleLoginEvent ${UserManager.getInstance().userId}, $targetUserId")
        initContent()
    }

    /**
     * Same rebuild as for login, so the tab list drops to the logged-out layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WhaleLogoutEvent) {
        LogTrack.infoWithTag(logTag, "WhaleLogoutEvent ${UserManager.getInstance().userId}, $targetUserId")
        initContent()
    }

    override fun getPageName(): Pair<String, String> {
        return PageNodes.personalCenterPage
    }

    override fun getPageProperties(): MutableMap<String, String> {
        // A fresh map each call; login_status is "true" or "false".
        val map = HashMap<String, String>()
        map["target_user_id"] = targetUserId
        map["user_id"] = UserManager.getInstance().userId
        map["login_status"] = LoginManager.getInstance().isLoggedIn.toString()
        return map
    }

    /**
     * Supplies one fragment per tab title and rebuilds pages whenever the data set changes.
     */
    class UserHomePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * tabTitles...作品，喜欢，草稿
         * 1. 只登陆查看自己的tabTitles：（作品，草稿，喜欢）
         * 2. 未登陆查看自己的tabTitles：（草稿）
         */
        var tabTitles: ArrayList<String> = arrayListOf<String>()
            set(value) {
                // Each index becomes -1 when its title is absent, for example works and drafts
                // when only drafts... rather, works and likes when only drafts is present.
                field = value
                worksTabIndex = value.indexOf("作品")
                draftTabIndex = value.indexOf("草稿")
                likeTabIndex = value.indexOf("喜欢")
            }

        /**
         * Keyed by title, so each title gets at most one fragment per adapter; an unknown title
         * caches null.
         */
        private val fragmentCache = HashMap<String, XiamiUiBaseFragment?>()
        companion object {
            // Companion fields are shared by every adapter instance, so the most recent tabTitles
            // assignment decides them; the starting 0, 1, 2 match the three-tab order.
            private var worksTabIndex = 0
            private var likeTabIndex = 2
            private var draftTabIndex = 1

            fun getWorksTabIndex(): Int {
                return worksTabIndex
            }
            fun getLikeTabIndex(): Int {
                return likeTabIndex
            }

            fun getDraftTabIndex(): Int {
                return draftTabIndex
            }
        }

        /**
         * Reuses the cached fragment for the title; otherwise creates one by title and stores it,
         * null included.
         */
        override fun getItem(position: Int): Fragment? {
            val title = tabTitles[position]
            var fragment = fragmentCache[title]
            if (fragment == null) {
                fragment = when (title) {
                    "作品" -> WhaleUserWorksFragment()
                    "草稿" -> WhaleDraftListFragment()
                    "喜欢" -> WhaleUserLikeWorksFragment()
                    else -> null
                }
                fragmentCache[title] = fragment
            }
            return fragment
        }

        override fun getCount(): Int = tabTitles.size

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
         * recreate it.
         */
        override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE
    }
}
