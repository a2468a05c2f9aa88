/*
 * Draws one row of the record list as a rounded card section with two highlighted statistics.
 * bindData first restores the recycled row's divider and bottom margin. It then shapes corners and
 * spacing from the model's positionType, so consecutive rows form one grouped card. Finally it
 * builds the count and pass-ratio texts with spans that enlarge and recolor only the number. The
 * default margin it restores is captured in initView, which must run before bindData.
 */
package com.sl.whale.littlewhaleinfo.viewholder

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.littlewhaleinfo.model.LittleWhaleRecordModel
import com.sl.whale.rank.model.PositionItemType
import com.selvanix.music.amui.layout.AMUIConstraintLayout
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ScreenUtil

@LegoViewHolder(bean = LittleWhaleRecordModel::class)
class LittleWhaleRecordViewHolder : ILegoViewHolder {

    private lateinit var mView: View
    private lateinit var mLeftTitle: TextView
    private lateinit var mLeftSongCount: TextView
    private lateinit var mLeftSongPercent: TextView
    private lateinit var mBottomLine: View
    private lateinit var mRightSongCount: TextView
    private lateinit var mRightTitle: TextView
    private lateinit var mRightLayout: LinearLayout
    private lateinit var mRightSongPercent: TextView
    /**
     * Bottom margin from the inflated layout, used to undo the extra spacing that the SINGLE_ITEM
     * case adds.
     */
    private var mDefaultBottomMargin = 0

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is LittleWhaleRecordModel) {
            // Corner and margin handling applies only when the inflated root is an
            // AMUIConstraintLayout; otherwise only the texts are updated.
            if (mView is AMUIConstraintLayout) {
                // Views are recycled, so the divider and margin are restored before the LAST and
                // SINGLE cases change them.
                mBottomLine.visibility = View.VISIBLE
                (mView.layoutParams as? RecyclerView.LayoutParams)?.let {
                    // Layout params are reassigned only when the margin differs, which avoids a
                    // layout request on every bind.
                    if (it.bottomMargin != mDefaultBottomMargin) {
                        it.bottomMargin = mDefaultBottomMargin
                        mView.layoutParams = it
                    }
                }
                when (data.positionType) {
                    // Middle rows get square corners. FIRST, LAST and SINGLE rows get a 12dp
                    // radius, with FIRST and LAST passing different second arguments to setRadius.
                    PositionItemType.NORMAL_ITEM -> (mView as AMUIConstraintLayout).setRadius(0)
                    PositionItemType.FIRST_ITEM -> (mView as AMUIConstraintLayout).setRadius(ScreenUtil.dp2px(12f), 3)
                    PositionItemType.LAST_ITEM -> {
                        (mView as AMUIConstraintLayout).setRadius(ScreenUtil.dp2px(12f), 1)
                        mBottomLine.visibility = View.INVISIBLE
                    }
                    PositionItemType.SINGLE_ITEM -> {
                        (mView as AMUIConstraintLayout).setRadius(ScreenUtil.dp2px(12f))
                        if (mView.layoutParams is RecyclerView.LayoutParams) {
                            (mView.layoutParams as RecyclerView.LayoutParams).apply {
                                // A lone row gets a 14dp bottom margin and a hidden divider. The
                                // reset at the top of bindData puts both back when this view is
                                // reused for another position.
                                bottomMargin = ScreenUtil.dp2px(14f)
                                mView.layoutParams = this
                            }
                            mBottomLine.visibility = View.INVISIBLE
                        }
                    }
                }
            }


            mLeftTitle.text = data.title

            val leftSongCount = "演唱 ${data.fragmentCount} 首歌，"
            val spannableLeftSongCount = SpannableString(leftSongCount)
            // The prefix before the number is three characters, so the span starts at index 3. For
            // fragmentCount 12 the end is 3 + 2 = 5, so only "12" is enlarged to 20dp and
            // recolored.
            val end = 3 + data.fragmentCount.toString().length
            val songCountAbsoluteSizeSpan = AbsoluteSizeSpan(ScreenUtil.dp2px(20f))
            spannableLeftSongCount.setSpan(songCountAbsoluteSizeSpan, 3, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val songCountForegroundColorSpan = ForegroundColorSpan(mView.context.resources.getColor(R.color.whale_little_whale_info_number_color))
            spannableLeftSongCount.setSpan(songCountForegroundColorSpan, 3, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mLeftSongCount.text = spannableLeftSongCount

            val leftPassRatio = "通过率 ${data.fragmentPassRatio} %"
            val spannableLeftPassRatio = SpannableString(leftPassRatio)
            // Same pattern with a four-character prefix. A fragmentPassRatio of 85 gives indices 4
            // to 6, leaving the trailing space and percent sign in the normal style.
            val songPercentEnd = 4 + data.fragmentPassRatio.toString().length
            val songPercentPassRatioSpan = AbsoluteSizeSpan(ScreenUtil.dp2px(20f))
            spannableLeftPassRatio.setSpan(songPercentPassRatioSpan, 4, songPercentEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val ratioForegroundSpan = ForegroundColorSpan(mView.context.resources.getColor(R.color.whale_little_whale_info_number_color))
            spannableLeftPassRatio.setSpan(ratioForegroundSpan, 4, songPercentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mLeftSongPercent.text = spannableLeftPassRatio
        }
    }

    override fun initView(parent: ViewGroup): View {
        mView = LayoutInflater.from(parent.context).inflate(R.layout.whale_viewholder_little_whale_detail_spcial_field, parent, false)
        mLeftTitle = mView.findViewById(R.id.detail_sf_left_title)
        mLeftSongCount = mView.findViewById(R.id.detail_sf_left_song_count)
        mLeftSongPercent = mView.findViewById(R.id.detail_sf_left_song_percent)
        mBottomLine = mView.findViewById(R.id.detail_sf_bottom_line)
        // Inflating with the parent but with attachToRoot false still gives the root layout params
        // made by the parent, so the XML margin can be read here. If the params are missing or
        // hold no margins, the value falls back to 0.
        mDefaultBottomMargin = (mView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        return mView
    }
}
