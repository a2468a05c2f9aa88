/*
 * Shows a level-upgrade result screen inside a game scene. It fills in the level title, icon,
 * description, progress bars and balance from view-model LiveData and the user manager singleton.
 * onContentViewInit inflates the layout, then onContentViewCreated binds the views, installs the
 * exit and share click handlers and subscribes three observers. The upgrade-state observer picks
 * which card is visible through showLayout, and the exit handler then steps through those cards
 * using mCurrentLayout. Level one gets a two-card sequence before the scene advances, while any
 * other level advances on the first tap.
 */
package com.sl.whale.game.scene.levelupgrade.presentation

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.solvara.share.ShareService
import com.sl.wh2599ale.R
import com.sl.whale.game.base.SceneBaseFragment
import com.sl.whale.game.scene.userlevel.presentation.DownloadProgressBar
import com.sl.whale.user.util.UserManager
import com.sl.whale.util.SpanUtil
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity
import com.selvanix.music.uibase.manager.AppManager

class LevelUpgradeFragment : SceneBaseFragment() {

    private lateinit var mLevelIcon: TextView
    private lateinit var mLevelTitle: TextView
    private lateinit var mUpgradeView: View
    private lateinit var mLevelContent: TextView
    private lateinit var mMoneyIcon: ImageView
    private lateinit var mMoneyCount: TextView
    private lateinit var mProgressBar: DownloadProgressBar
    private lateinit var mProgressBar2: DownloadProgressBar
    private lateinit var mProgressBar3: DownloadProgressBar
    private lateinit var mShareBtn: View
    private lateinit var mExitBtn: TextView
    private lateinit var mCardLayout: ConstraintLayout
    private lateinit var mLevelOneCardLayout1: ConstraintLayout
    private lateinit var mLevelOneCardLayout2: ConstraintLayout
    /**
     * Points at whichever card is on screen. The exit handler compares it by reference with the
     * two level-one cards, so showLayout and the handler must both keep it in step with the cards'
     * visibility.
     */
    private lateinit var mCurrentLayout: ConstraintLayout

    override fun onContentViewInit(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The non-null assertion throws if the base class passes a null inflater.
        return inflater!!.inflate(R.layout.whale_fragment_level_upgrade, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onContentViewCreated(view: View?) {
        // With no view nothing is bound, and the lateinit fields would throw if a handler or
        // observer touched them later.
        if (view == null) return
        mLevelIcon = view.findViewById(R.id.levelIcon)
        mLevelTitle = view.findViewById(R.id.levelTitle)
        mUpgradeView = view.findViewById(R.id.level_upgrade)
        mLevelContent = view.findViewById(R.id.levelContent)
        mMoneyIcon = view.findViewById(R.id.moneyIcon)
        mMoneyCount = view.findViewById(R.id.moneyCount)
        mProgressBar = view.findViewById(R.id.progressBar)
        mShareBtn = view.findViewById(R.id.shareBtn)
        mExitBtn = view.findViewById(R.id.exitBtn)
        mCardLayout = view.findViewById(R.id.cardLayout)
        // Starts on the general card, so the exit handler takes its plain advance branch until
        // showLayout changes it.
        mCurrentLayout = mCardLayout
        mLevelOneCardLayout1 = view.findViewById(R.id.cardLayout3)
        mLevelOneCardLayout2 = view.findViewById(R.id.cardLayout2)
        mProgressBar2 = view.findViewById(R.id.progressBar2)
        mProgressBar3 = view.findViewById(R.id.progressBar3)
        val content = getString(R.string.whale_level_one_detail)
        // SpanUtil colours these two phrases red wherever they occur in the level-one detail text.
        val arrayList = arrayListOf("修音小助理", "多多唱歌")
        view.findViewById<TextView>(R.id.levelContent4).text =
            SpanUtil.applyColorSpans(ForegroundColorSpan(Color.RED), content, arrayList)
        mExitBtn.setOnClickListener {
            // The level is read from the user manager at tap time, not from the observed LiveData
            // value, so the two sources must agree.
            if (UserManager.getInstance().userLevelInfo.level.toInt() != 1) {
                mGameViewModel.nextScene()
            } else {
                // On level one, the first tap swaps the first card for the second and stays in the
                // scene, for example layout1 to layout2 with the level-one exit tip as the label.
                if (mCurrentLayout == mLevelOneCardLayout1) {
                    mLevelOneCardLayout1.visibility = View.INVISIBLE
                    mLevelOneCardLayout2.visibility = View.VISIBLE
                    mCurrentLayout = mLevelOneCardLayout2
                    mExitBtn.text = getString(R.string.whale_upgrade_level_one_exit_tip)
                } else if (mCurrentLayout == mLevelOneCardLayout2) {
                    mExitBtn.text = getString(R.string.whale_upgrade_next_tip)
                    mCurrentLayout = mCardLayout
                    mGameViewModel.nextScene()
                } else {
                    mGameViewModel.nextScene()
                }
            }

        }
        // ShareClickListener is a singleton object with no fields, so it keeps no reference to
        // this fragment.
        mShareBtn.setOnClickListener(ShareClickListener)

        //余额
        mGameViewModel.getBalance().observe(this, Observer {
            // Null values are ignored. Zero or a negative value hides both the icon and the
            // amount, and a positive value such as 1.5 shows "1.5元".
            if (it != null) {
                if (it.toFloat() > 0) {
                    mMoneyIcon.visibility = View.VISIBLE
                    mMoneyCount.visibility = View.VISIBLE
                    mMoneyCount.text = "${it}元"
                } else {
                    mMoneyIcon.visibility = View.INVISIBLE
                    mMoneyCount.visibility = View.INVISIBLE
                }
            }

        })

        //跳转不同场景
        mGameViewModel.userLevelInfo.observe(this, Observer {
            // showLayout(true) also writes the button label, so on level one whichever of these
            // observers runs last decides the text.
            if (it != null) {
                if (it.isNewUser) {
                    mExitBtn.setText(R.string.whale_upgrade_next_tip)
                } else {
                    mExitBtn.setText(R.string.whale_upgrade_next_tip_home)
                }
            }
        })

        mGameViewModel.getUpgradeState().observe(this, Observer {
            // Only state 500 fills in the card. Any other value leaves the views as inflated.
            if (it == 500) {
                UserManager.getInstance().userLevelInfo.apply {
                    //进度条
                    val progress = currentExp * 100.0 / getRemainingExp()
                    mProgressBar.setProgress(!canLevelUp(), progress)

                    //标题
                    val currentLevel = level.toInt()
                    mLevelTitle.text = "Lv.$currentLevel $levelTitle"

                    when (currentLevel) {
                        0 -> {
                            mLevelIcon.setBackgroundResource(R.drawable.whale_only_home_avatar_lv_zero)
                            mLevelContent.text = getString(R.string.whale_mini_choose_content)
                            showLayout(false)
                        }
                        1 -> {
                            mLevelIcon.setBackgroundResource(R.drawable.whale_only_home_avatar_lv_one)
                            val progress = currentExp * 100.0 / getRemainingExp()
                            // Each level-one card has its own bar, and both get the same
                            // percentage with a true flag.
                            mProgressBar2.setProgress(true, progress)
                            mProgressBar3.setProgress(true, progress)
                            showLayout(true)

                        }
                        2 -> {
                            showLayout(false)
                            mLevelIcon.setBackgroundResource(R.drawable.whale_only_home_avatar_lv_two)
                            mLevelContent.text = getString(R.string.whale_level_two_content)
                        }
                        3 -> {
                            showLayout(false)
                            mLevelIcon.setBackgroundResource(R.drawable.whale_only_home_avatar_lv_three)
                            mLevelContent.text = getString(R.string.whale_level_three_content)
                        }
                        4 -> {
                            showLayout(false)
                            mLevelIcon.setBackgroundResource(R.drawable.whale_only_home_avatar_lv_four)
                            mLevelContent.text = getString(R.string.whale_level_four_content)
                        }
                        else -> {
                            showLayout(false)
                            mLevelContent.text = getString(R.string.whale_level_upgrade_content)
                        }
                    }
                }
            }
        })

    }

    /**
     * Leaves exactly one of the three cards visible and records it in mCurrentLayout. INVISIBLE
     * keeps each card's layout space, so the cards can overlap in the same area.
     */
    private fun showLayout(levelOne: Boolean) {
        if (levelOne) {
            mCardLayout.visibility = View.INVISIBLE
            mLevelOneCardLayout2.visibility = View.INVISIBLE
            mLevelOneCardLayout1.visibility = View.VISIBLE
            mExitBtn.text = getString(R.string.whale_upgrade_level_one_exit_tip)
            mCurrentLayout = mLevelOneCardLayout1
        } else {
            mCardLayout.visibility = View.VISIBLE
            mLevelOneCardLayout2.visibility = View.INVISIBLE
            mLevelOneCardLayout1.visibility = View.INVISIBLE
            mCurrentLayout = mCardLayout
        }
    }


    companion object {
        private object ShareClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                val activity = AppManager.getInstance().getCurrentActivity()
                // Sharing happens only when the foreground activity is of the type the share call
                // takes. Otherwise the tap does nothing.
                if (activity is XiamiUiBaseActivity) {
                    ShareService.shareFramework.shareUserHome(activity, "新手分享页")
                }
            }
        }
    }
}
