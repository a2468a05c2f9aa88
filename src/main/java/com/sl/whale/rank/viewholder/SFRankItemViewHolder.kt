/*
 * Renders one leaderboard row. initView inflates the layout and caches its child views, then
 * bindData fills them from an SFRankItemModel. A holder can be bound again with a different model.
 * For that reason bindData first resets the text color, bottom line and bottom margin, then
 * applies the rank badge and the position-based corner rounding on top. Clicking a row that has a
 * user id logs an event and opens that user's page through Navigator.
 */
package com.sl.whale.rank.viewholder

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.rank.model.PositionItemType
import com.sl.whale.rank.model.SFRankItemModel
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.util.SpanUtil
import com.selvanix.music.amui.layout.AMUIConstraintLayout
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ScreenUtil

@LegoViewHolder(bean = SFRankItemModel::class)
class SFRankItemViewHolder : ILegoViewHolder {

    private lateinit var mView: View
    private lateinit var mLevel: TextView
    private lateinit var mAvatar: RemoteImageView
    private lateinit var mName: TextView
    private lateinit var mPassCount: TextView
    private lateinit var mPassRate: TextView
    private lateinit var mBottomLine: View
    /**
     * Computed once per holder and used as both the decode width and the decode height of the
     * avatar.
     */
    private val avatarSize = ScreenUtil.dp2px(30f)

    @SuppressLint("")
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        // Any other data type is ignored, and the views keep whatever they showed before.
        if (data is SFRankItemModel) {
            mLevel.text = data.rankIndex
            mName.text = data.name
            mPassCount.text = "${data.cnt}"
            // Reset to white on every bind because only the else branch below changes it. Without
            // the reset, a view last bound to rank 4 or lower would keep the index color on a
            // top-three badge.
            mLevel.setTextColor(mLevel.resources.getColor(R.color.white))

            // The listener is replaced on each bind so that it captures this row's data. If userId
            // is null, a click does nothing.
            mView.setOnClickListener {
                data.userId?.let {
                    UserTrackLogger.trackEvent("", "点击进入个人主页", mapOf("self_home_page" to "false"))
                    gotoHomePage(it)
                }
            }

            // Example: passRate "85" gives the text "85 %", and "85" alone is the string passed to
            // SpanUtil together with the color span.
            val passRateStr = "${data.passRate} %"
            mPassRate.text = SpanUtil.applyColorSpans(ForegroundColorSpan(Color.parseColor("#966EFF")), passRateStr,
                    arrayListOf(data.passRate))

            ImageOptions().apply {
                this.resizeWidth = avatarSize
                this.resizeHeight = avatarSize
            }.let { option ->
                if (TextUtils.isEmpty(data.avatarUrl)) {
                    ImageLoader.display(mAvatar, ImageLoader.getResUri(R.drawable.whale_default_user_avatar), option)
                } else {
                    ImageLoader.display(mAvatar, data.avatarUrl, option)
                }
            }

            // This is an exact string match, so only "1", "2" and "3" get badge images; "01" or
            // "4" take the else branch. Every branch sets the background, so a badge never carries
            // over into a later bind.
            when (data.rankIndex) {
                "1" -> mLevel.setBackgroundResource(R.drawable.whale_sf_rank_item_icon_one)
                "2" -> mLevel.setBackgroundResource(R.drawable.whale_sf_rank_item_icon_two)
                "3" -> mLevel.setBackgroundResource(R.drawable.whale_sf_rank_item_icon_three)
                else -> {
                    mLevel.setBackgroundColor(mLevel.resources.getColor(R.color.white))
                    mLevel.setTextColor(mLevel.resources.getColor(R.color.whale_rank_item_index_color))
                }
            }
            // Made visible again before the position switch, which hides it for a SINGLE_ITEM row.
            mBottomLine.visibility = View.VISIBLE

            // The margin is cleared on every bind because SINGLE_ITEM adds 14dp. layoutParams is
            // assigned back so that the view applies the change.
            if (mView.layoutParams is RecyclerView.LayoutParams) {
                (mView.layoutParams as RecyclerView.LayoutParams).apply {
                    this.bottomMargin = 0
                }.also {
                    mView.layoutParams = it
                }
            }

            // Corner handling is skipped entirely when the root is not an AMUIConstraintLayout.
            // The second argument, 3 or 1, is passed unchanged to setRadius.
            if (mView is AMUIConstraintLayout) {
                when (data.positionType) {
                    // setRadius(0) removes any rounding left by an earlier FIRST, LAST or SINGLE
                    // bind.
                    PositionItemType.NORMAL_ITEM -> {
                        (mView as AMUIConstraintLayout).setRadius(0)
                    }
                    PositionItemType.FIRST_ITEM -> {
                        (mView as AMUIConstraintLayout).setRadius(ScreenUtil.dp2px(12f), 3)
                    }
                    PositionItemType.LAST_ITEM -> {
                        (mView as AMUIConstraintLayout).setRadius(ScreenUtil.dp2px(12f), 1)
                    }
                    // Standalone row: it is rounded with no second argument. When the params are
                    // RecyclerView.LayoutParams, the row also gets a 14dp bottom margin and its
                    // divider becomes INVISIBLE, which still takes up space, unlike GONE.
                    PositionItemType.SINGLE_ITEM -> {
                        (mView as AMUIConstraintLayout).setRadius(ScreenUtil.dp2px(12f))
                        if (mView.layoutParams is RecyclerView.LayoutParams) {
                            (mView.layoutParams as RecyclerView.LayoutParams).apply {
                                this.bottomMargin = ScreenUtil.dp2px(14f)
                            }.also {
                                mView.layoutParams = it
                            }
                            mBottomLine.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun initView(parent: ViewGroup): View {
        // attachToRoot is false so that RecyclerView can attach the view. Every lateinit field
        // that bindData reads is set here, so this must run first.
        mView = LayoutInflater.from(parent.context).inflate(R.layout.whale_sf_rank_item_viewholder, parent, false)
        mLevel = mView.findViewById(R.id.sf_rank_user_level)
        mAvatar = mView.findViewById(R.id.sf_rank_user_avatar)
        mName = mView.findViewById(R.id.sf_rank_user_name)
        mBottomLine = mView.findViewById(R.id.sf_rank_bottom_line)
        mPassCount = mView.findViewById(R.id.sf_rank_pass_count)
        mPassRate = mView.findViewById(R.id.sf_rank_pass_rate)

        return mView
    }

    /**
     * Navigates to the user detail route with the id as targetId. It is called only from the row
     * click listener.
     */
    private fun gotoHomePage(id: String) {
        Navigator.from("expectopatronum://userDetailPage").withString("targetId", id).navigate()
    }
}
