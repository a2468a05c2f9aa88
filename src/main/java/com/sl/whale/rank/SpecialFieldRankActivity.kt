/*
 * Shows three ranking lists (real-time, yesterday and history) as pages of a ViewPager under a
 * custom-styled TabLayout. Each page is a RecyclerView with its own LegoAdapter, fed by its own
 * view model. onContentViewCreated builds the pages, tabs, listeners and action bar, registers
 * observers, then asks all three view models to load. Each view model's rankItems fill its
 * adapter, while all three state streams drive one shared StateLayout. Tab selection restyles the
 * tab views and logs a click carrying that tab's selfInfo. A help icon in the transparent,
 * overlapping action bar opens a confirm dialog.
 */
package com.sl.whale.rank

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.rank.adapter.RankPagerAdapter
import com.sl.whale.rank.viewmodel.HistoryRankViewModel
import com.sl.whale.rank.viewmodel.RealTimeRankViewModel
import com.sl.whale.rank.viewmodel.YesterdayRankViewModel
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.view.WhaleConfirmDialog
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.uibase.framework.UiModelActionBarHelper
import com.selvanix.music.uibase.ui.actionbar.ActionBarHelper
import com.selvanix.music.uibase.ui.actionbar.ActionBarLayout
import com.selvanix.music.uibase.ui.actionbar.ActionView
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ScreenUtil

class SpecialFieldRankActivity : WhaleUiActivity() {
    /**
     * Single loading/error container shared by all three pages; any of the three view models can
     * change what it shows.
     */
    private lateinit var stateLayout: StateLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager

    /**
     * Pages are built in code rather than inflated, and are handed to RankPagerAdapter as a list.
     */
    private lateinit var realTimeRecyclerView: RecyclerView
    private lateinit var yesterdayRecyclerView: RecyclerView
    private lateinit var historyRecyclerView: RecyclerView

    private lateinit var realTimeAdapter: LegoAdapter
    private lateinit var yesterdayAdapter: LegoAdapter
    private lateinit var historyAdapter: LegoAdapter

    /**
     * Filled in initBundle from params, not from the bundle argument.
     */
    private var rankParam: String? = null

    /**
     * Created on first access; the NONE mode skips locking because every use in this class happens
     * on the UI thread.
     */
    private val realTimeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(RealTimeRankViewModel::class.java)
    }
    private val yesterdayViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(YesterdayRankViewModel::class.java)
    }
    private val historyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(HistoryRankViewModel::class.java)
    }

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        // Overwrites rankParam each time the base class delivers a bundle.
        rankParam = params.getString("","")
    }

    override fun onContentViewInit(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Returns the inflated root; onContentViewCreated then looks up its children by id.
        return inflaterView(layoutInflater,
            R.layout.whale_activity_special_field_rank, viewGroup)
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)

        stateLayout = view.findViewById(R.id.whale_rank_state_layout)
        tabLayout = view.findViewById(R.id.sf_rank_tabLayout)
        viewPager = view.findViewById(R.id.sf_rank_viewPager)

        // The margin value is the dimension resource passed through ScreenUtil.dp2px.
        viewPager.pageMargin = ScreenUtil.dp2px(resources.getDimension(R.dimen.whale_rank_item_offset))
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, e.g. on
        // page 0 pages 1 and 2 stay attached, so switching tabs never rebuilds a list.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(PageChangeListener())

        // Each RecyclerView takes its context from JumperManager's current activity, while the
        // layout managers below use this activity.
        realTimeRecyclerView = RecyclerView(JumperManager.getInstance().getCurrentActivity() as Context)
        yesterdayRecyclerView = RecyclerView(JumperManager.getInstance().getCurrentActivity() as Context)
        historyRecyclerView = RecyclerView(JumperManager.getInstance().getCurrentActivity() as Context)

        realTimeAdapter = LegoAdapter()
        yesterdayAdapter = LegoAdapter()
        historyAdapter = LegoAdapter()

        val realTimeLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val yesterdayLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val historyLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        realTimeRecyclerView.layoutManager = realTimeLayoutManager
        realTimeRecyclerView.adapter = realTimeAdapter

        yesterdayRecyclerView.layoutManager = yesterdayLayoutManager
        yesterdayRecyclerView.adapter = yesterdayAdapter

        historyRecyclerView.layoutManager = historyLayoutManager
        historyRecyclerView.adapter = historyAdapter

        // List order fixes the page index (0 real-time, 1 yesterday, 2 history); setupTabs,
        // onTabSelected and configureTab all rely on this same order.
        val list =  ArrayList<RecyclerView>()
        list.add(realTimeRecyclerView)
        list.add(yesterdayRecyclerView)
        list.add(historyRecyclerView)
        viewPager.adapter = RankPagerAdapter(list)
        // setupWithViewPager creates one tab per pager page, so setupTabs must run after it or
        // getTabAt would find no tabs.
        tabLayout.setupWithViewPager(viewPager)

        setupTabs()

        setupAdapterListeners()

        // Retry from the state layout reloads all three lists, since the shared layout cannot tell
        // which one failed.
        stateLayout.setOnClickStateLayoutListener (object : StateLayout.OnClickStateLayoutListener {
            override fun onClick(p0: StateLayout.State?) {
                realTimeViewModel.loadRank()
                yesterdayViewModel.loadRank()
                historyViewModel.loadRank()
            }
        })

        setupActionBar()
        // Observers are registered before the first loadRank calls below.
        observeData()

        realTimeViewModel.loadRank()
        yesterdayViewModel.loadRank()
        historyViewModel.loadRank()

    }

    private fun setupTabs() {
        val tab0 = tabLayout.getTabAt(0)
        val tab1 = tabLayout.getTabAt(1)
        val tab2 = tabLayout.getTabAt(2)

        // Tab 0 gets the selected style because the pager opens on page 0; a null tab is skipped.
        tab0?.let { configureTab(tab0, true, 0) }
        tab1?.let { configureTab(tab1, false, 1) }
        tab2?.let { configureTab(tab2, false, 2) }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A reselected tab is styled as selected again, which re-inflates its custom view.
            override fun onTabReselected(p0: TabLayout.Tab?) {
                handleSelection(true, p0)
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                handleSelection(false, p0)
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                p0?.let { tab ->
                    val name = when(tab.position) {
                        0 -> {"点击实时排行"}
                        1 -> {"点击昨日排行"}
                        2 -> {"点击历史排行"}
                        else -> {""}
                    }
                    val index = when(tab.position) {
                        0 -> {realTimeViewModel.selfInfo}
                        1 -> {yesterdayViewModel.selfInfo}
                        2 -> {historyViewModel.selfInfo}
                        else -> {""}
                    }
                    // Example: selecting tab 1 logs the yesterday label with rank_index set to
                    // yesterdayViewModel.selfInfo, then restyles that tab as selected.
                    UserTrackLogger.trackClick("",name, mapOf("rank_index" to index))
                    handleSelection(true, p0)
                }
            }

            // Shared by all three callbacks so selected, reselected and unselected tabs go through
            // configureTab the same way.
            private fun handleSelection(selected: Boolean, p0: TabLayout.Tab?) {
                p0?.let {

                    configureTab(p0, selected, p0.position)
                }
            }

        })
    }

    // Re-inflates the tab's custom view in its selected or unselected layout
    private fun configureTab(tab: TabLayout.Tab, selected: Boolean, position: Int) {
        val title = when(position) {
            0 -> {getString(R.string.whale_rank_real_time)}
            1 -> {getString(R.string.whale_rank_yesterday)}
            2 -> {getString(R.string.whale_rank_history)}
            else -> ""
        }

        // The nullable cast covers the first call from setupTabs, when the tab has no custom view
        // yet, so nothing is removed.
        val parent = tab.customView?.parent as ViewGroup?

        parent?.let {
            parent.removeView(tab.customView)
        }

        // Both layouts set the same rank_title text and differ only in layout and text color.
        if (selected) {
            tab.setCustomView(R.layout.whale_sf_rank_tab_selected)
            tab.customView?.findViewById<TextView>(R.id.rank_title)?.text = title
            tab.customView?.findViewById<TextView>(R.id.rank_title)?.setTextColor(resources.getColor(R.color.whale_rank_bg_color))
        } else {
            tab.setCustomView(R.layout.whale_sf_rank_tab_unselected)
            tab.customView?.findViewById<TextView>(R.id.rank_title)?.text = title
            tab.customView?.findViewById<TextView>(R.id.rank_title)?.setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * The three entries are the dialog's button labels, passed in order to createDialog.
     */
    private fun showHelpDialog() {
        val dialogButton = ArrayList<String>()
        dialogButton.add("")
        dialogButton.add("")
        dialogButton.add("")
        val dialog = WhaleConfirmDialog.createDialog(resources.getString(R.string.whale_rank_help_tip), dialogButton, true, "")
        dialog.setOnDialogListener(HelpDialogListener(dialog))
        // The dialog is shown on JumperManager's current activity, cast to FragmentActivity.
        DialogUtil.showDialog(dialog, JumperManager.getInstance().getCurrentActivity() as FragmentActivity,"",true)
    }

    override fun onActionViewCreated(uiModelActionBarHelper: UiModelActionBarHelper?) {
        super.onActionViewCreated(uiModelActionBarHelper)
        val imageView  = ImageView(this)
        imageView.setImageDrawable(resources.getDrawable(R.drawable.whale_rank_help_icon))
        // The icon goes into the right-hand action container.
        uiModelActionBarHelper?.addActionView(ActionView(imageView), ActionBarLayout.ActionContainer.RIGHT,true)

        // View.post queues HelpIconRunnable on the UI thread, so it runs after this method
        // returns.
        imageView.post(HelpIconRunnable(imageView))
    }

    override fun onActionViewClick(actionView: ActionView?) {
        super.onActionViewClick(actionView)
        actionView?.view?.let {
            // Any action view whose view is an ImageView opens the help dialog, and the help icon
            // added in onActionViewCreated is one.
            if (it is ImageView) {
                showHelpDialog()
            }
        }
    }

    private fun observeData() {
        // Each emitted list replaces that adapter's items; the three pages update independently.
        realTimeViewModel.rankItems.observe(this, Observer<ArrayList<*>> {
            realTimeAdapter.setItems(it)
        })

        yesterdayViewModel.rankItems.observe(this, Observer<ArrayList<*>> {
            yesterdayAdapter.setItems(it)
        })

        historyViewModel.rankItems.observe(this, Observer<ArrayList<*>> {
            historyAdapter.setItems(it)
        })

        // All three state streams feed the same StateLayout, so the last emission wins: e.g.
        // real-time Error followed by history Loading leaves Loading on screen.
        realTimeViewModel.state.observe(this, Observer<StateLayout.State> {
            applyState(it)
        })

        yesterdayViewModel.state.observe(this, Observer<StateLayout.State> {
            applyState(it)
        })

        historyViewModel.state.observe(this, Observer<StateLayout.State> {
            applyState(it)
        })
    }

    private fun applyState(it: StateLayout.State?) {
        // Only these four states change the layout; any other state, or null, leaves it unchanged.
        // INIT and Loading use the rank background, and Error and NoNetwork use the default one.
        when(it) {
            StateLayout.State.INIT -> {
                stateLayout.run {
                    setBackground(stateLayout.context.resources.getDrawable(R.color.whale_rank_bg_color))
                    changeState(StateLayout.State.INIT)
                }
            }
            StateLayout.State.Loading ->{
                stateLayout.run {
                    setBackground(stateLayout.context.resources.getDrawable(R.color.whale_rank_bg_color))
                    changeState(StateLayout.State.Loading)
                }
            }
            StateLayout.State.Error ->{
                stateLayout.run {
                    setBackground(stateLayout.context.resources.getDrawable(R.color.whale_default_bkg_color))
                    changeState(StateLayout.State.Error)
                }
            }
            StateLayout.State.NoNetwork -> {
                stateLayout.run {
                    setBackground(stateLayout.context.resources.getDrawable(R.color.whale_default_bkg_color))
                    changeState(StateLayout.State.NoNetwork)
                }
            }
            else -> {}
        }
    }

    private fun setupActionBar() {
        // Alpha 0 makes the action bar background fully transparent, so the page shows through in
        // overlap mode.
        mUiModelActionBarHelper.setBackgroundAlpha(0f)
        mActionViewTitle.avPrimaryTitle.setTextColor(resources.getColor(R.color.white))
        mActionViewTitle.avPrimaryTitle.setText("")
        // TextView.textSize is set in sp, so the title is 18sp.
        mActionViewTitle.avPrimaryTitle.textSize = 18f
        setTitle("")
        mActionViewBack.setIconTextColor(R.color.white)
    }

    override fun initUiModel(): Int {
        return 6
    }

    override fun initActionBarMode(): ActionBarHelper.ActionBarMode {
        // Overlap mode draws the action bar on top of the content instead of above it.
        return ActionBarHelper.ActionBarMode.MODE_OVERLAP
    }

    override fun initActionBarUI(): ActionBarHelper.ActionBarUI {
        return ActionBarHelper.ActionBarUI.UI_ONLY_OVERLAP
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    private fun setupAdapterListeners() {
        // Each adapter gets its own holder listener object, so item events from different pages
        // are handled separately.
        realTimeAdapter.setOnLegoViewHolderListener(RealTimeHolderListener)
        yesterdayAdapter.setOnLegoViewHolderListener(YesterdayHolderListener)
        historyAdapter.setOnLegoViewHolderListener(HistoryHolderListener)
    }
}
