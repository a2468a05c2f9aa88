/*
 * Inflates the rank footer layout. On bind it rounds the corners when the root is an
 * AMUIConstraintLayout. The footer model has no data, so binding only checks its type before
 * styling.
 */
package com.sl.whale.rank.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.rank.model.SFRankFooterModel
import com.selvanix.music.amui.layout.AMUIConstraintLayout
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ScreenUtil

@LegoViewHolder(bean = SFRankFooterModel::class)
class SFRankFooterViewHolder : ILegoViewHolder {

    lateinit var mView: View

    lateinit var mLevel: TextView

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is SFRankFooterModel) {
            // This is the same 12dp radius and second argument of 1 that SFRankItemViewHolder uses
            // for a LAST_ITEM row.
            if (mView is AMUIConstraintLayout) {
                (mView as AMUIConstraintLayout).setRadius(ScreenUtil.dp2px(12f), 1)
            }
        }
    }

    override fun initView(parent: ViewGroup): View {
        // attachToRoot is false so that the list attaches the view itself. mView is lateinit and
        // is set here, so initView must run before bindData.
        mView = LayoutInflater.from(parent.context).inflate(R.layout.whale_sf_rank_footer_viewholder, parent, false)
        mLevel = mView.findViewById(R.id.sf_rank_foot_tv) as TextView
        return mView
    }
}
