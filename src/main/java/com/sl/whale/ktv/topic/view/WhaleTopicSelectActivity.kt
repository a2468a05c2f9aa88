/*
 * Lets the user pick a topic by typing or choosing a keyword, and hands the chosen text back to
 * the caller. Two fragments sit in their own containers, and one shared view model decides which
 * container shows, when the clear button appears, and whether cancel or ok is offered. Text from
 * params under "key_content" goes to the view model in initBundle and is put into the search box
 * in onContentViewCreated. After that, every edit goes through the TextWatcher to onInputChanged.
 * The ok button and each keyword emission both end in returnSelectedContent, which sets the result
 * and finishes the activity.
 */
package com.sl.whale.ktv.topic.view

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sl.whale.R
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.ktv.topic.select.WhaleTopicSelectViewModel
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.pages.NodeB
import com.selvanix.music.analytics.IPagePropertyHolder
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.ktx.core.LazyUtils
import com.selvanix.music.util.ScreenUtil
import kotlinx.android.synthetic.main.whale_topic_select_activity.*

class WhaleTopicSelectActivity : WhaleUiActivity(), View.OnClickListener, IWhalePageNameHolder, IPagePropertyHolder {

    // Created on first access and then reused, so both initView transactions and any later access
    // get the same fragment instance.
    private val recommendFragmentLazy = LazyUtils.createLazy {
        WhaleTopicSelectRecommendFragment()
    }

    private val associateFragmentLazy = LazyUtils.createLazy {
        WhaleTopicSelectAssociaiteFragment()
    }

    private var initialContent: String = ""

    private val viewModelLazy = lazy {
        ViewModelProviders.of(this)[WhaleTopicSelectViewModel::class.java]
    }

    // Inflates the layout that holds the two fragment containers, the search box, the buttons and
    // the cover view.
    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_topic_select_activity, container)
    }

    override fun initView() {
        super.initView()
        // Replace rather than add, so each container holds only one fragment.
        val transaction = supportFragmentManager.beginTransaction()
        transaction
                .replace(R.id.recommendTopicContainer, recommendFragment)
                .replace(R.id.associateTopicContainer, associateFragment)
                .commit()
        observeViewModels()
        loadCoverImage()
    }

    private fun loadCoverImage() {
        // The view is read here first, because the local val on the next line shadows the
        // synthetic cover property for the rest of the method.
        val coverImage = cover
        val cover = params.getString("key_cover", "")
        // The cover image is requested at full screen width by available height.
        ImageLoader.display(coverImage, cover, ImageOptions.ImageOptionsBuilder.of(ScreenUtil.getScreenWidth(), ScreenUtil.getAvailableHeight()).build())
    }

    // Applies each visibility to the view at the same index.
    private fun setViewVisibilities(views: Array<View>, intList: Array<Int>) {
        // If the arrays differ in length, nothing changes; with two views and two values, index 0
        // gets the first visibility.
        if (views.size == intList.size) {
            views.forEachIndexed { index, view ->
                view.visibility = intList[index]
            }
        }
    }

    private fun observeViewModels() {
        viewModel.selectStateLiveData.observe(this, Observer {
            it?.let {
                // Null emissions are ignored; RECOMMEND shows only the recommend container, and
                // any other state shows only the associate one.
                if (it.first == WhaleTopicSelectState.RECOMMEND) {
                    setViewVisibilities(arrayOf<View>(associateTopicContainer, recommendTopicContainer), arrayOf(View.GONE, View.VISIBLE))
                } else {
                    setViewVisibilities(arrayOf<View>(associateTopicContainer, recommendTopicContainer), arrayOf(View.VISIBLE, View.GONE))
                }
            }
        })
        viewModel.okEnabledLiveData.observe(this, Observer {
            // A null value counts as false, so the clear button is hidden.
            if (it ?: false) {
                btn_clear.visibility = View.VISIBLE
            } else {
                btn_clear.visibility = View.GONE
            }
        })
        viewModel.buttonStateLiveData.observe(this, Observer {
            // A null value is treated as CANCEL, which shows cancel and hides ok.
            if ((it ?: WhaleTopicSelectButtonState.CANCEL) == WhaleTopicSelectButtonState.CANCEL) {
                setViewVisibilities(arrayOf<View>(cancel, ok), arrayOf(View.VISIBLE, View.GONE))
            } else {
                setViewVisibilities(arrayOf<View>(cancel, ok), arrayOf(View.GONE, View.VISIBLE))
            }
        })
        // A chosen keyword fills the search box and is returned as the result right away.
        viewModel.keywordLiveData.observe(this, Observer {
            val keyword = it ?: ""
            edit_search_view.setText(keyword)
            // Puts the cursor at the end; setText also fires the TextWatcher, so the view model
            // sees the keyword before the result is built from the box text.
            edit_search_view.setSelection(keyword.length)
            returnSelectedContent()
        })
    }

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        initialContent = params.getString("key_content", "")
        // Gives the view model the starting text so its state matches before the user types
        // anything.
        viewModel.onInputChanged(initialContent)
    }

    override fun initListener() {
        super.initListener()
        btn_clear.setOnClickListener(this)
        cancel.setOnClickListener(this)
        ok.setOnClickListener(this)
        edit_search_view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is passed as an empty string.
                viewModel.onInputChanged(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_clear -> edit_search_view.setText("")
            // Closes the page without calling setResult here.
            R.id.cancel -> super.onBackPressed()
            R.id.ok -> returnSelectedContent()
        }
    }

    // A getter, so each access builds a new Intent from the current search box text.
    private val selectedContent get() = Intent().apply {
        val bundle = Bundle()
        bundle.putString("key_content", edit_search_view.text.toString())
        putExtras(bundle)
    }

    private fun returnSelectedContent() {
        val intent = selectedContent
        // The result must be set before finishing so the caller receives the intent with result
        // code 1.
        setResult(1, intent)
        finishSelfActivity()
    }

    override fun isApplySkinBg(): Boolean = false

    override fun initUiModel(): Int = 0

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        edit_search_view.setText(initialContent)
        edit_search_view.setSelection(initialContent.length)
    }

    override fun getPageName(): android.util.Pair<String, String> {
        return NodeB.WHALE_PUBLISH_TOPICSELECT
    }

    // song_id defaults to empty when the param is missing.
    override fun getPageProperties(): Map<String, String> =
            mapOf("song_id" to params.getString("song_id", ""),
                    "user_id" to UserManager.instance.getUserId()).toMutableMap()

    // Reading this creates the fragment on first access.
    private inline val recommendFragment get() = recommendFragmentLazy.value

    private inline val associateFragment get() = associateFragmentLazy.value

    // The first access, in initBundle, creates the view model, and later calls reuse it.
    private inline val viewModel get() = viewModelLazy.value

    companion object
}
