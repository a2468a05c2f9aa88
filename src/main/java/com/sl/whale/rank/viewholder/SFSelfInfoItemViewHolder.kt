/*
 * Inflates one row of a rank list that shows a user's own standing, then fills it from a rank
 * item: rank index, name, count, a colored pass rate and a resized avatar. initView must run
 * before bindData, because it sets the lateinit view fields that bindData writes to. Clicking the
 * row logs a track event and opens that user's detail page, but only when the item has a user id.
 */
package com.sl.whale.rank.viewholder

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.rank.model.SFRankItemModel
import com.sl.whale.rank.model.SFSelfInfoItemModel
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.util.SpanUtil
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ScreenUtil

@LegoViewHolder(bean = SFSelfInfoItemModel::class)
class SFSelfInfoItemViewHolder : ILegoViewHolder {
    /**
     * 背景View
     */
    private lateinit var mView: View
    /**
     * 头像
     */
    private lateinit var mAvatar: RemoteImageView
    /**
     * 名字
     */
    private lateinit var mName: TextView
    /**
     * 排名
     */
    private lateinit var mLevel: TextView
    /**
     * 闯关数
     */
    private lateinit var mPassCount: TextView
    /**
     * 通过率
     */
    private lateinit var mPassRate: TextView

    /**
     * Pixel size of 30dp, used as both resize width and height so the avatar is loaded at the size
     * it is shown.
     */
    private val avatarSize: Int = ScreenUtil.dp2px(30f)


    /**
     * 进行数据的绑定
     *
     * @param data     数据，可强转对应model
     * @param position 位置索引
     * @param argument 附加参数
     */
    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        // Data of any other type changes nothing, so the views keep whatever an earlier bind put
        // in them.
        if (data is SFRankItemModel) {
            mLevel.text = "${data.rankIndex}" + ""
            mName.text = data.name
            mPassCount.text = "${data.cnt}"
            // The listener is replaced on every bind, so a click always acts on the item bound
            // last.
            mView.setOnClickListener(View.OnClickListener {

                // With a null user id the click does nothing, and no track event is sent.
                data.userId?.let {
                    UserTrackLogger.track("", "点击进入个人主页", mapOf("self_home_page" to "true"))

                    gotoHomePage(it)
                }
            })

            // For a rate of 85 this gives "85 %". The list handed to SpanUtil holds only the rate
            // value, naming the piece to color with #966EFF.
            val str = "${data.passRate} %"
            val colorSpanList = arrayListOf(data.passRate)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#966EFF"))
            val targetText = SpanUtil.applyColorSpans(colorSpan, str, colorSpanList)
            mPassRate.text = targetText
            val imageOptions = ImageOptions()
            imageOptions.resizeWidth = avatarSize
            imageOptions.resizeHeight = avatarSize

            // A null or empty URL shows the bundled default avatar, with the same resize options.
            if (TextUtils.isEmpty(data.avatarUrl)) {
                ImageLoader.display(mAvatar,
                    ImageLoader.getResUri(R.drawable.whale_default_user_avatar),
                    imageOptions)
            } else {
                ImageLoader.display(mAvatar, data.avatarUrl, imageOptions)
            }
        }
    }

    /**
     * 进行holder的初始化，返回view
     *
     * @param parent 最终返回的view的容器
     * @return 最终的View
     */
    override fun initView(parent: ViewGroup): View {
        // attachToRoot is false because the returned view is added to the parent by the caller,
        // not here.
        mView = LayoutInflater.from(parent.context).inflate(R.layout.whale_sf_rank_self_info_item_viewholder, parent, false)


        // These ids must exist in the inflated layout, or the lookups fail when the fields are
        // assigned.
        mAvatar = mView.findViewById(R.id.sf_rank_user_avatar)
        mName = mView.findViewById(R.id.sf_rank_user_name)
        mLevel = mView.findViewById(R.id.sf_rank_my_index)
        mPassCount = mView.findViewById(R.id.sf_rank_pass_count)
        mPassRate = mView.findViewById(R.id.sf_rank_pass_rate)

        return mView
    }

    private fun gotoHomePage(userId: String) {
        // Opens the user detail route, passing the id as targetId.
        Navigator.from("expectopatronum://userDetailPage").param("targetId", userId).open()
    }

}
