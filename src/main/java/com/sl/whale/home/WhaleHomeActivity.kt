package com.sl.whale.home

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.WhaleFlags
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.clientconfig.ClientConfigHelper
import com.sl.whale.clientconfig.ClientConfigResp
import com.sl.whale.home.ui.HomePagerAdapter
import com.sl.whale.home.viewmodel.VisiterViewModel
import com.sl.whale.login.event.LoginEventTwo
import com.sl.whale.message.viewmodel.WhaleMessageViewModel
import com.sl.whale.user.manager.LoginManager
import com.sl.whale.user.model.Visiter
import com.sl.whale.user.util.UserManager
import com.sl.whale.user.util.WhaleSharePreference
import com.sl.whale.util.PermissionUtil
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.ktx.core.LazyUtils
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uibase.stack.back.BackPressEvent
import com.selvanix.music.util.logtrack.LogTrack

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 鲸鱼首页导航
 */
class WhaleHomeActivity : WhaleUiActivity(), View.OnClickListener {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var homePagerAdapter: HomePagerAdapter
    private var initialTab: Int = 0
    private var thirdTab: TabLayout.Tab? = null;

    private var lastBackPressTime = 0L // 记录上次点击返回键的时间

    private val messageViewModelLazy = LazyUtils.newLazy {
        ViewModelProviders.of(this).get(WhaleMessageViewModel::class.java)
    }

    private val visiterViewModelLazy = LazyUtils.newLazy {
        ViewModelProviders.of(this).get(VisiterViewModel::class.java)
    }

    private val backPressInterval = 3000 // 3秒内再次点击返回键退出
    override fun onPostCreate(savedInstanceState: Bundle?) {
        LogTrack.infoWithTag("clientconfig", "onPostCreate")
        super.onPostCreate(savedInstanceState)

        ClientConfigHelper.fetchClientConfig(this, object : ClientConfigHelper.ClientConfigListener {
            override fun onClientConfig(resp: ClientConfigResp?) {
                LogTrack.infoWithTag("clientconfig", "success resp : $resp")
                resp?.let {
                    it.androidAdaptInfo?.let { it ->
                        WhaleSharePreference.instance.putIntForWhale("recording_mode", it.audioCaptureMode)
                    }
                }
            }
        })
    }

    override fun isApplySkinBg() = false

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        initialTab = bundle.getInt("tab", 0)
    }

    override fun onContentViewInit(
        layoutInflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        WhaleFlags.enabled = true
        val contentView = inflaterView(layoutInflater, R.layout.whale_activity_whale_home, parent)
        return contentView
    }

    override fun onContentViewCreated(contentView: View) {
        super.onContentViewCreated(contentView)
        EventBus2.getInstance().register(this)

        tabLayout = contentView.findViewById(R.id.home_bottom_layout)
        viewPager = contentView.findViewById(R.id.home_viewPager)
        viewPager.offscreenPageLimit = 3
        homePagerAdapter = HomePagerAdapter(getOptimizedFragmentManager())
        viewPager.adapter = homePagerAdapter
        tabLayout.setupWithViewPager(viewPager)

        val navBarContainer = findViewById<FrameLayout>(ViewIds.Id.navBarContainer)
        navBarContainer.setBackgroundResource(R.drawable.whale_home_nav_bar_bg)
        initTabs()

        // 初始化 ViewPager 的初始页
        viewPager.setCurrentItem(initialTab, false)

        // 选择默认的tab,将当前选中的tab设置为初始页对应的tab
        tabLayout.getTabAt(initialTab)?.select()


        PermissionUtil.requestStoragePermission(object : PermissionUtil.PermissionCallback {
            override fun onPermissionsGranted() {
            }

            override fun onPermissionsDenied() {
            }
        })

        bindObservers()
    }

    private fun bindObservers() {
        getMessageViewModel().getUnreadCount().observe(this, object : Observer<Long> {
            override fun onChanged(t: Long?) {
                showRedHot(t)
            }

            private fun showRedHot(t: Long?) {
                if ((t ?: 0L) > 0L) {
                    findViewById<ImageView>(ViewIds.Id.redHot).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(ViewIds.Id.redHot).visibility = View.GONE
                }
            }
        })

        getVisiterViewModel().visiter.observe(this, object : Observer<Visiter> {
            override fun onChanged(visiter: Visiter?) {
                visiter?.let {
                    UserManager.getInstance().setVisiter(it)
                }
            }
        })
    }

    override fun onBaseBackPressed(event: BackPressEvent?): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime <= backPressInterval) {
            // 再次点击返回键退出应用
            WhaleFlags.enabled = false;
            finish()
        } else {
            // 第一次点击返回键，提示退出应用
            lastBackPressTime = currentTime
            Toast.makeText(this, resources.getString(R.string.whale_home_before_close_tip), Toast.LENGTH_SHORT).show()
        }
        return true
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEventTwo) {
        fetchVisiter()
    }

    override fun onDestroy() {
        EventBus2.getInstance().unregister(this)
        super.onDestroy()
    }

    private fun setupTab(tab: TabLayout.Tab, iconResId: Int?, title: String) {
        tab.setCustomView(R.layout.whale_tab_view)
        if (iconResId != null) {
            tab.customView?.findViewById<ImageView>(R.id.icon)?.setImageResource(iconResId)
        }
        if (!TextUtils.isEmpty(title)) {
            tab.customView?.findViewById<TextView>(R.id.title)?.text = title
        }
    }

    private fun initTabs() {
        val homeTab = tabLayout.getTabAt(0)
        val songChooseTab = tabLayout.getTabAt(1)
        val activityTab = tabLayout.getTabAt(2)
        thirdTab = activityTab

        homeTab?.let {
            setupTab(it, null, homePagerAdapter.getPageTitle(0).toString())
        }

        songChooseTab?.let {
            setupTab(
                it,
                R.drawable.whale_home_tab_songchoose_2,
                homePagerAdapter.getPageTitle(1).toString()
            )
        }

        activityTab?.let {
            setupTab(it, null, homePagerAdapter.getPageTitle(2).toString())
        }

        // 设置 selectors
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                updateTabStyle(true, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(false, tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(true, tab)
            }

            private fun updateTabStyle(isSelected: Boolean, tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                val title = tab.customView?.findViewById<TextView>(R.id.title)
                val icon = tab.customView?.findViewById<ImageView>(R.id.icon)
                when (tab.position) {
                    0 -> {
                        // 推荐
                        title?.text = "推荐"
                    }

                    1 -> {
                        if (isSelected) {
                            icon?.setImageResource(R.drawable.whale_home_tab_songchoose_1)
                        } else {
                            icon?.setImageResource(R.drawable.whale_home_tab_songchoose_2)
                        }
                        title?.text = ""
                    }

                    2 -> {
                        // 活动
                        title?.text = "活动"
                    }

                    else -> {
                        title?.text = ""
                    }
                }
                if (isSelected) {
                    title?.setTextColor(Color.WHITE)
                } else {
                    title?.setTextColor(Color.parseColor("#66FFFFFF"))
                }
            }
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)

        try {
            val tabIndex = (intent?.extras ?: Bundle()).getString(TAB_SELECTED, "-1").toInt()
            if (tabIndex in 0..2) {
                viewPager.setCurrentItem(tabIndex, false)
            }
        } catch (ignore: NumberFormatException) {
        }
    }


    override fun onResume() {
        super.onResume()
        if (getIntent()?.getBooleanExtra("extra_from_scheme_activity", false)== true) {
            Navigator.from(getIntent().dataString).call()
            setIntent(null)
        }
        getMessageViewModel().refresh()
        fetchVisiter()

        loadAvatar()
    }

    override fun initUiModel(): Int = 4

    override fun initStatusBarDark(): Boolean = false

    override fun needUpdateStatusBarWithinSkin() = false

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(ViewIds.Id.whale_search_entrance).setOnClickListener(this)
        findViewById<RemoteImageView>(ViewIds.Id.whale_avatar).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.Id.messageLayout).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.whale_search_entrance -> {
                val navigator = Navigator.from("expectopatronum://search")
                if (viewPager.currentItem == 1) {
                    navigator.withInt("key_search_tab_index", 1)
                }
                navigator.call()
            }

            R.id.whale_avatar -> {
                Navigator.from("expectopatronum://userDetailPage").withString(
                    "targetId",
                    UserManager.getInstance().userId
                ).call()
            }

            R.id.messageLayout -> {
                Navigator.from("expectopatronum://message").call()
            }
        }

    }

    private fun fetchVisiter() {
        getVisiterViewModel().fetchVisiter()
    }

    private fun loadAvatar() {
        val options = ImageOptions.ImageOptionsBuilder.ofDp(40, 40).build()
        if (LoginManager.getInstance().isLoggedIn()) {
            //已经登陆过
            ImageLoader.display(
                findViewById<RemoteImageView>(ViewIds.Id.whale_avatar),
                UserManager.getInstance().getHeadFile(),
                options
            )
        } else {
            ImageLoader.display(
                findViewById<RemoteImageView>(ViewIds.Id.whale_avatar),
                ImageLoader.getResUri(R.drawable.whale_search_user_avatar),
                options
            )
        }
    }

    private fun getMessageViewModel() = messageViewModelLazy.value
    private fun getVisiterViewModel() = visiterViewModelLazy.value

    companion object {
        const val TAB_SELECTED = "tab"
    }
}
