/*
 * Fills the level header. The title comes from the bound model, while the progress bar and avatar
 * are read from UserManager's current user state rather than from the model. initView has to run
 * first to resolve the three lateinit views, and bindData ignores data that is not a
 * LittleWhaleInfoModel.
 */
package com.sl.whale.littlewhaleinfo.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.game.scene.userlevel.presentation.DownloadProgressBar
import com.sl.whale.littlewhaleinfo.model.LittleWhaleInfoModel
import com.sl.whale.user.util.UserManager
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(bean = LittleWhaleInfoModel::class) class LittleWhaleInfoViewHolder: ILegoViewHolder {

    private lateinit var mView: View
    private lateinit var mTitle: TextView
    private lateinit var mProgressBar: DownloadProgressBar
    private lateinit var mAvatar: ImageView

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {
        if (data is LittleWhaleInfoModel) {
            mTitle.text = data.title
            val levelInfo = UserManager.getInstance().getUserStatus()
            // The second argument is a percentage. With currentExp 30 and getRemainingExp() 120 it
            // is 100.0 * 30 / 120 = 25.0. Starting from the Double 100.0 keeps the division from
            // truncating to a whole number.
            mProgressBar.setProgress(!levelInfo.canLevelUp(),
                    100.0 * levelInfo.currentExp / levelInfo.getRemainingExp())
            mAvatar.setBackgroundResource(UserManager.getInstance().getHomeAvatar())
        }
    }

    override fun initView(parent: ViewGroup): View {
        mView = LayoutInflater.from(parent.context).inflate(R.layout.whale_viewholder_little_whale_detail_info, parent, false)
        mTitle = mView.findViewById(R.id.info_levelTitle)
        mProgressBar = mView.findViewById(R.id.info_progressBar)
        mAvatar = mView.findViewById(R.id.info_levelIcon)
        return mView
    }
}
