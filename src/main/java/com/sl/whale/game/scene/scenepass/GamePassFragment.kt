/*
 * Shows the result page after a level is passed. It binds views from the inflated layout and
 * observes the level info from mGameViewModel to fill the title, progress, experience text, icon
 * and level-dependent labels. The re-challenge button stores a per-label endless-mode flag before
 * starting endless mode. The exit button ends the game, and the rank button navigates to the
 * ranking route.
 */
package com.sl.whale.game.scene.scenepass

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.game.base.SceneBaseFragment
import com.sl.whale.game.scene.userlevel.presentation.DownloadProgressBar
import com.sl.whale.user.model.UserLevelInfo
import com.sl.whale.user.util.UserManager
import com.sl.whale.user.util.WhaleSharePreference
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.util.StateFlagUtil

/**
 * 闯关成功后的结果页
 */
class GamePassFragment : SceneBaseFragment() {


    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The non-null assertion throws if no inflater is supplied.
        return inflater?.inflate(R.layout.whale_fragment_scene_pass, container, false)!!
    }


    override fun onContentViewCreated(view: View?) {
        view?.let {
            val levelIcon = it.findViewById<ImageView>(R.id.levelIcon)
            val currentExp = it.findViewById<TextView>(R.id.currentExp)
            val levelTitle = it.findViewById<TextView>(R.id.levelTitle)
            val progressBar = it.findViewById<DownloadProgressBar>(R.id.progressBar)
            val levelContent = it.findViewById<TextView>(R.id.levelContent)
            val exitButton = it.findViewById<TextView>(R.id.exitBtn)

            // Starts endless mode through gotoEndlessMode, which saves its flag first.
            it.findViewById<RelativeLayout>(R.id.reChallengeLayout).setOnClickListener {
                UserTrackLogger.trackClick("录制页", "重新挑战专场", null)
                gotoEndlessMode()
            }

            //设置等级信息
            mGameViewModel.levelLiveData.observe(this , Observer<UserLevelInfo?> { levelData ->
                levelData?.let {
                    //等级信息
                    levelTitle.text = it.levelDisplay
                    //进度信息
                    progressBar.setProgress(!it.canLevelUp(), 100.0 * it.currentExp / it.getRemainingExp())
                    // The progress bar above gets currentExp as a percent of getRemainingExp, so
                    // 30 of 120 gives 25.0. The text reads "30/120" only when the flag is set;
                    // otherwise it is cleared.
                    if (StateFlagUtil.getFlag()) {
                        currentExp.text = it.currentExp.toString() + "/" + it.getRemainingExp().toString()
                    }else{
                        currentExp.text = ""
                    }

                    //如果当前满等级
                    if(UserManager.getInstance().userLevelInfo.level.toInt() == 10){
                        // The level here comes from UserManager, not from the observed data, and
                        // level 10 counts as full.
                        levelContent.text = getString(R.string.whale_level_content_full)
                        exitButton.text = getString(R.string.whale_upgrade_to_home)
                    }else{
                        levelContent.text = getString(R.string.whale_level_content_default)
                        exitButton.text = getString(R.string.whale_upgrade_next_tip_home)
                    }

                    //等级奖牌图标
                    levelIcon.setImageResource(UserManager.getInstance().getOnlyHomeAvatar())
                }



            })

            exitButton.setOnClickListener {
                // Delegates leaving to the shared game ViewModel.
                mGameViewModel.exitGame()
            }
            // A single stateless listener object is reused for the rank button.
            it.findViewById<View>(R.id.enterRankBtn).setOnClickListener(RankLinkClickListener)
        }


    }


    /**
     * 结果页 - 排行榜链接
     */
    private object RankLinkClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Starts navigation from a route string through Navigator.
            Navigator.navigate("expectopatronum://sf_rank").build().start()
        }
    }

    /**
     * 进入无尽模式
     */
    private fun gotoEndlessMode() {
        // Saves "yes" under a key that includes labelId, so the flag is kept separately for each
        // label, before endless mode starts.
        WhaleSharePreference.instance.putStringForWhale("game_endless_mode" + mGameViewModel.labelId,"yes")
        mGameViewModel.startEndlessMode()
    }

}
