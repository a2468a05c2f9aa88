/*
 * Screen for choosing a user to mention in a comment. A follow-list fragment and a search fragment
 * each sit in their own container, and the view model's chooseFriendState decides which container
 * is visible. Typing in the search box sets SEARCH with the typed text, and clearing it sets
 * NORMAL. When the view model's atUserModel emits a user, the activity returns that user's id and
 * nick as an OK result and closes.
 */
package com.sl.whale.comment.ui

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import com.sl.whale.ViewIds
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.comment.viewholder.WhaleCommentViewModel
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.pages.NodeB
import com.selvanix.music.ktx.core.LazyUtils
import kotlin.Pair

class CommentChooseFriendActivity : WhaleUiActivity(), View.OnClickListener,IWhalePageNameHolder {

    override fun onContentViewInit(inflater: LayoutInflater?, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, com.sl.wh2599ale.R.layout.whale_comment_selectfirend_activity, parent)

    }

    override fun initUiModel(): Int {
        return 0
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        // Both fragments are attached here once; after this, switching between them only changes
        // container visibility and runs no further fragment transactions.
        supportFragmentManager.beginTransaction().replace(com.sl.wh2599ale.R.id.attentionContainer, myAttentionFragment).replace(com.sl.wh2599ale.R.id.searchContainer,mSearchUserFragment).commit()
    }

    override fun onContentViewCreated(rootView: View?) {
        super.onContentViewCreated(rootView)
        observeViewModel()
        // Starting in NORMAL shows the follow list and hides the search container until the user
        // types.
        mCommentChooseViewModel.chooseFriendState.value = Pair(WhaleCommentChooseFriendState.NORMAL, "")
    }

    override fun initListener() {
        super.initListener()
        val mSearchText: EditText = findViewById(ViewIds.edit_search_view)
        mSearchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // A null Editable becomes "" and so also returns to NORMAL; typing "a" emits
                // (SEARCH, "a").
                if (TextUtils.isEmpty(text)) {
                    mCommentChooseViewModel.chooseFriendState.value = Pair(WhaleCommentChooseFriendState.NORMAL, "")
                } else {
                    mCommentChooseViewModel.chooseFriendState.value = Pair(WhaleCommentChooseFriendState.SEARCH, text)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<View>(ViewIds.cancel).setOnClickListener(this)
    }

    fun observeViewModel() {
        mCommentChooseViewModel.let {
            it.chooseFriendState.observe(this, Observer { pair: Pair<WhaleCommentChooseFriendState, String>? ->
                if (pair != null) {
                    // Index 0 is the follow container and index 1 the search container; the
                    // visibility arrays below rely on this order.
                    val containerArr = arrayOf((findViewById(ViewIds.attentionContainer) as FrameLayout), (findViewById(ViewIds.searchContainer) as FrameLayout))
                    // Any state other than SEARCH, including NORMAL, shows the follow list.
                    if (pair.first === WhaleCommentChooseFriendState.SEARCH) {
                        setContainerVisibility(containerArr, arrayOf(View.GONE, View.VISIBLE))
                    } else {
                        setContainerVisibility(containerArr, arrayOf(View.VISIBLE, View.GONE))
                    }
                }
            })
            // The extras use the CommentBottomSheetDialogFragment keys so the caller can read the
            // chosen id and nick from the OK result.
            it.atUserModel.observe(this, Observer {
                if (it != null) {
                    val intent: Intent = Intent()
                    intent.putExtra(CommentBottomSheetDialogFragment.EXTRA_AT_USER_ID, it.userId)
                    intent.putExtra(CommentBottomSheetDialogFragment.EXTRA_AT_USER_NICK, it.nickName)
                    this.setResult(Activity.RESULT_OK, intent)
                    finishSelfActivity()
                }
            })
        }

    }


    // Applies each visibility to the container at the same index; does nothing if the sizes differ.
    private fun setContainerVisibility(container: Array<FrameLayout>, visibilityArr: Array<Int>) {
        // With a mismatched pair such as two containers and one visibility, no container changes.
        if (container.size == visibilityArr.size) {
            var i = 0
            container.forEach {
                it.visibility = visibilityArr[i]
                i++
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the cancel view is handled; the activity closes without setting any result.
        if (v?.id == com.sl.wh2599ale.R.id.cancel) {
            finishSelfActivity()
        }
    }

    override fun getPageName(): android.util.Pair<String, String> {
        return NodeB.WHALE_FEED_COMMENT_AT
    }

    /**
     * Scoped to this activity through ViewModelProviders.of(this) and created on first use in
     * onContentViewCreated.
     */
    private val mCommentChooseViewModel: WhaleCommentViewModel by lazy {
        ViewModelProviders.of(this).get(WhaleCommentViewModel::class.java)
    }


    /**
     * Created lazily on first access, which happens in initView's transaction.
     */
    private val myAttentionFragment: WhaleAtMyAttentionFragment by LazyUtils.createLazy {
        WhaleAtMyAttentionFragment()
    }

    private val mSearchUserFragment: WhaleAtSearchUserFragment by LazyUtils.createLazy {
        WhaleAtSearchUserFragment()
    }

}
