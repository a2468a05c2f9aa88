/*
 * Hosts the work detail screen in a fragment container. It copies the article type, comment id,
 * product id and a string stored under WHALE_ID from the launching intent into a
 * WhaleProductFragment's arguments, then shows that fragment through the activity's fragment stack
 * helper. WorkListViewModel reads the same companion keys when it parses those arguments.
 */
package com.sl.whale.product

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.product.ui.WhaleProductFragment
import com.selvanix.music.uibase.stack.TransactionOptions

/**
 * 作品详情页
 *
 */
class WhaleProductActivity: WhaleUiActivity(), View.OnClickListener {
    /**
     * Argument keys shared with the paging ViewModel; emptyKey and articleTypeKey are aliases of
     * WHALE_ID and WHALE_ARTICLE_TYPE.
     */
    companion object {
        val WHALE_ARTICLE_TYPE = "article_type"
        val productIdKey = "product_id"
        val commentIdKey = "comment_id"
        val userKey = "user"
        val searchKey = "search"
        val blankKey = ""
        val messageKey = "message"
        val WHALE_ID = ""
        val emptyKey = WHALE_ID
        val articleTypeKey = WHALE_ARTICLE_TYPE
    }

    override fun initUiModel(): Int {
        return 0
    }

    override fun onContentViewInit(inflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_activity_fragment_container, viewGroup)
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        val productionFragment = WhaleProductFragment()
        if (intent != null) {
            val bundle = Bundle()
            // This string is copied only when it is non-empty, whereas the article type below is
            // copied even when the intent lacks it.
            var articleType = intent.getStringExtra(WHALE_ID)
            if (!TextUtils.isEmpty(articleType)) {
                bundle.putString(WHALE_ID, articleType)
            }
            // Ids that are absent from the intent become 0.
            bundle.putLong(commentIdKey, intent.getLongExtra(commentIdKey, 0))
            bundle.putString(WHALE_ARTICLE_TYPE, intent.getStringExtra(WHALE_ARTICLE_TYPE))
            bundle.putLong(productIdKey, intent.getLongExtra(productIdKey, 0))
            productionFragment.arguments = bundle
        }
        val transactionOptions = TransactionOptions()
        transactionOptions.enterAnim = R.id.whale_fragment_container
        stackHelperOfActivity.showFragment(productionFragment, transactionOptions)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(ViewIds.back).setOnClickListener(this)
    }

    /**
     * Only the back view is routed here, and its click ends in the activity's default back
     * handling.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> super.onBackPressed()
        }
    }
}
