/*
 * Runs a search screen with three panes: hot and history, suggestion list, and a five-tab result
 * pager. Each pane is shown or hidden in response to LiveData from a view model scoped to this
 * activity. Typing, the Enter and Delete keys and button clicks call that view model's search or
 * requestAutoTip, or post to emptyLiveData, and the observers then switch panes. The view model's
 * state field decides whether a text change requests suggestions or returns to the hot and history
 * pane. loadingLiveData shows or hides the keyboard, and tipCountLiveData carries a View
 * visibility constant for the clear button.
 */
package com.sl.whale.search.view

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.search.adapter.SearchPagerAdapter
import com.sl.whale.search.view.fragment.WhaleSearchAssociateFragment
import com.sl.whale.search.view.fragment.WhaleSearchHotAndHistoryFragment
import com.sl.whale.search.view.fragment.WhaleSearchResultComplexFragment
import com.sl.whale.search.view.fragment.WhaleSearchResultSongFragment
import com.sl.whale.search.view.fragment.WhaleSearchResultTopicFragment
import com.sl.whale.search.view.fragment.WhaleSearchResultUserFragment
import com.sl.whale.search.view.fragment.WhaleSearchResultWorksFragment
import com.sl.whale.search.viewmodel.SearchStateViewModel as WhaleSearchViewModel
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.ktx.core.LazyUtils
import com.selvanix.music.uikit.iconfont.IconTextView
import com.selvanix.music.uikit.pageindicator.HomeTabIndicator
import com.selvanix.music.util.InputMethodUtil

class WhaleSearchEntranceActivity : WhaleUiActivity(), View.OnClickListener {
    /**
     * Created on first access and added to the fragment manager once, in initView.
     */
    private val mSearchHotAndHistoryFragment: WhaleSearchHotAndHistoryFragment by LazyUtils.createLazy {
        WhaleSearchHotAndHistoryFragment()
    }

    private val mAssossiaoteFragment by LazyUtils.createLazy {
        WhaleSearchAssociateFragment()
    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this activity, so it survives
     * configuration changes and is the same instance for anything else that requests it from this
     * activity.
     */
    private val mSearchViewModel by LazyUtils.createLazy {
        ViewModelProviders.of(this).get(WhaleSearchViewModel::class.java)
    }


    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_activity_search_entrance, container)
    }

    /**
     * The observers are registered here, so every pane switch below depends on this call having
     * run.
     */
    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        observeViewModel()
    }

    private lateinit var mFragmentPagerAdapter: SearchPagerAdapter
    /**
     * Tab chosen by the caller through params; it is read in initView and restored by resetSearch.
     */
    private var searchTabIndex = 0
    override fun initView() {
        super.initView()

        // Skips the add when the fragment manager already holds a fragment in that container, as
        // after recreation, so the two fragments are not added twice.
        if (supportFragmentManager.findFragmentById(R.id.search_history_layout) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.search_history_layout, mSearchHotAndHistoryFragment)
                add(R.id.search_associate_layout, mAssossiaoteFragment)
            }.commit()
        }

        //创建Adapter
        val mTags = arrayOf("", "", "", "", "")
        val fragments = arrayListOf<Fragment>()

        // The order of this list fixes the tab positions: 0 complex, 1 song, 2 user, 3 works, 4
        // topic. searchTabIndex is an index into this order.
        fragments.add(WhaleSearchResultComplexFragment())
        fragments.add(WhaleSearchResultSongFragment())
        fragments.add(WhaleSearchResultUserFragment())
        fragments.add(WhaleSearchResultWorksFragment())
        fragments.add(WhaleSearchResultTopicFragment())

        mFragmentPagerAdapter = SearchPagerAdapter(
            optimizedFragmentManager,
            mTags,
            fragments
        )
        findViewById<ViewPager>(ViewIds.id.search_result_pager).adapter = mFragmentPagerAdapter

        findViewById<HomeTabIndicator>(ViewIds.id.search_result_indicator).setTextColor(Color.WHITE)

        findViewById<HomeTabIndicator>(ViewIds.id.search_result_indicator)
            ?.setViewPager(findViewById(ViewIds.id.search_result_pager))

        // Starting layout: hot and history visible, results hidden. The suggestion container keeps
        // whatever visibility the layout gives it.
        setViewVisibility(View.VISIBLE, findViewById<FrameLayout>(ViewIds.id.search_history_layout))

        setViewVisibility(View.GONE, findViewById<FrameLayout>(ViewIds.id.search_result))

        // A missing key gives 0, which opens the complex tab.
        searchTabIndex = params.getInt("key_search_tab_index",0)

        findViewById<ViewPager>(ViewIds.id.search_result_pager).currentItem = searchTabIndex

        // The loading observer treats true as "show the soft keyboard", so the screen opens ready
        // for typing.
        mSearchViewModel.setLoading(true)
    }

    private fun observeViewModel(){
        // A new query hides the keyboard, writes the query into the edit box and switches to the
        // result pane. Null is written as an empty string.
        mSearchViewModel.queryLiveData.observe(this, Observer {
            mSearchViewModel.setLoading(false)
            // setText fires the TextWatcher, so its effect depends on the view model's state at
            // that moment.
            applySearchText(it?:"")

            setViewVisibility(View.GONE, findViewById<FrameLayout>(ViewIds.id.search_history_layout))
            setViewVisibility(View.GONE, findViewById<FrameLayout>(ViewIds.id.search_associate_layout))
            setViewVisibility(View.VISIBLE, findViewById<FrameLayout>(ViewIds.id.search_result))
        })

        //输入自提列表
        mSearchViewModel.autoTipLiveData.observe(this, Observer {
            setViewVisibility(View.GONE, findViewById<FrameLayout>(ViewIds.id.search_history_layout))
            setViewVisibility(View.GONE, findViewById<FrameLayout>(ViewIds.id.search_result))
            setViewVisibility(View.VISIBLE, findViewById<FrameLayout>(ViewIds.id.search_associate_layout))
        })

        mSearchViewModel.emptyLiveData.observe(this, Observer {
            setViewVisibility(View.VISIBLE, findViewById<FrameLayout>(ViewIds.id.search_history_layout))
            setViewVisibility(View.GONE, findViewById<FrameLayout>(ViewIds.id.search_result))
            setViewVisibility(View.GONE, findViewById<FrameLayout>(ViewIds.id.search_associate_layout))
        })

        mSearchViewModel.loadingLiveData.observe(this, Observer {
            // Null is treated as false, which hides the keyboard.
            val showKeyBoard = it ?: false
            if(showKeyBoard)
                InputMethodUtil.showSoftInput2(this, findViewById(ViewIds.id.edit_search_view))
            else
                InputMethodUtil.hideSoftInput(this, findViewById(ViewIds.id.edit_search_view))
        })

        mSearchViewModel.tipCountLiveData.observe(this, Observer {
            // Null falls back to GONE, which hides the clear button.
            val visibility = it ?: View.GONE

            setViewVisibility(visibility, findViewById<IconTextView>(ViewIds.id.btn_clear))
        })
    }

    private fun setViewVisibility(visibility: Int, view: View) {
        view.visibility = visibility
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(ViewIds.id.btn_search_btn).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.id.search_back).setOnClickListener(this)

        // Runs after every edit, including programmatic setText. postValue delivers on the main
        // thread later, not inline.
        findViewById<EditText>(ViewIds.id.edit_search_view).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(s.isNullOrEmpty()){
                    mSearchViewModel.tipCountLiveData.postValue(View.GONE)
                } else {
                    mSearchViewModel.tipCountLiveData.postValue(View.VISIBLE)
                }

                // In SHOW_AUTOTIP every edit requests suggestions, an empty field included, which
                // sends "". In SHOW_HISTORY_AND_HOT an edit only posts emptyLiveData, whose
                // observer brings back the hot and history pane.
                if (mSearchViewModel.state == WhaleSearchState.SHOW_AUTOTIP) {
                    val keyword = s?.toString()?:""
                    mSearchViewModel.requestAutoTip(keyword)
                } else if (mSearchViewModel.state == WhaleSearchState.SHOW_HISTORY_AND_HOT) {
                    mSearchViewModel.emptyLiveData.postValue(true)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        findViewById<IconTextView>(ViewIds.id.btn_clear).setOnClickListener(this)
    }

    /**
     * inputText is read before super dispatches the event, so it holds the text as it was before
     * this key took effect.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val editText = findViewById<EditText>(ViewIds.id.edit_search_view)
        val inputText = editText.text.toString()
        // Only ACTION_UP of Enter starts a search. ACTION_DOWN of Enter falls through to the
        // default handling.
        if (event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
            UserTrackLogger.trackEvent("","",null)
            mSearchViewModel.search(inputText.trim())
            return true
        } else {
            // Delete is handled on both ACTION_DOWN and ACTION_UP. For "ab": on DOWN, inputText is
            // "ab" and super deletes to "a", so requestAutoTip("ab") runs; on UP, inputText is
            // "a", so requestAutoTip("a") runs. Returning true consumes both events.
            if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                super.dispatchKeyEvent(event)
                if (inputText.isEmpty()) {
                    mSearchViewModel.emptyLiveData.postValue(true)
                } else{
                    mSearchViewModel.requestAutoTip(inputText)
                }
                return true
            }

            return super.dispatchKeyEvent(event)
        }

    }

    override fun initUiModel(): Int {
        return 0
    }

    /**
     * Matches against R.id constants, while the listeners were attached through ViewIds.id
     * lookups.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                R.id.btn_search_btn -> {
                    UserTrackLogger.trackEvent("","",null)
                    val editText = findViewById<EditText>(ViewIds.id.edit_search_view)
                    val inputText = editText.text.toString()
                    mSearchViewModel.search(inputText.trim())
                }
                R.id.search_back -> super.onBackPressed()
                R.id.btn_clear -> resetSearch()
            }
        }
    }

    /**
     * Clears the field and returns to the hot and history pane on the originally requested tab,
     * then shows the keyboard again.
     */
    private fun resetSearch(){
        // Switching to SHOW_HISTORY_AND_HOT before setText("") makes the synchronous TextWatcher
        // post emptyLiveData instead of requesting suggestions for "".
        mSearchViewModel.state = WhaleSearchState.SHOW_HISTORY_AND_HOT
        findViewById<EditText>(ViewIds.id.edit_search_view).setText("")
        // Switching back to SHOW_AUTOTIP after clearing means the next typed character requests
        // suggestions.
        mSearchViewModel.state = WhaleSearchState.SHOW_AUTOTIP
        setViewVisibility(View.VISIBLE, findViewById<FrameLayout>(ViewIds.id.search_history_layout))
        setViewVisibility(View.GONE, findViewById<FrameLayout>(ViewIds.id.search_associate_layout))
        findViewById<ViewPager>(ViewIds.id.search_result_pager).currentItem = searchTabIndex
        setViewVisibility(View.GONE, findViewById<FrameLayout>(ViewIds.id.search_result))
        mSearchViewModel.setLoading(true)
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    /**
     * Sets the text and places the cursor at its end. For "abc", setSelection(3) puts the cursor
     * after "c". The clear button is then shown only when the text is non-empty.
     */
    private fun applySearchText(str: String){
        findViewById<EditText>(ViewIds.id.edit_search_view).setText(str)
        findViewById<EditText>(ViewIds.id.edit_search_view).setSelection(str.length)
        if(TextUtils.isEmpty(str))
            mSearchViewModel.tipCountLiveData.postValue(View.GONE)
        else
            mSearchViewModel.tipCountLiveData.postValue(View.VISIBLE)
    }

    companion object
}
