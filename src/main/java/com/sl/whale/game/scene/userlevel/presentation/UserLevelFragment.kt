/*
 * Shows the user's level screen and a top tip that fades in and out. onContentViewCreated
 * registers observers on the view model's level data and tip code data. onResume then asks the
 * view model to refresh both, and the observers push the results into the views. mTopTips is set
 * in onContentViewCreated and read by showTopTips, so it must be assigned before any tip code
 * arrives.
 */
package com.sl.whale.game.scene.userlevel.presentation

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sl.whale.game.base.SceneBaseFragment
import com.sl.wh2599ale.R

/**
 * my user level info
 */
class UserLevelFragment : SceneBaseFragment() {


    private lateinit var mTopTips: TextView

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?,
                                   savedInstanceState: Bundle?): View {
        // The !! throws if the inflater passed in is null.
        return inflater?.inflate(R.layout.whale_fragment_user_level, container, false)!!
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so level and tips reload each time the screen comes back.
        mGameViewModel.refreshUserLevel()
        mGameViewModel.refreshTips()
    }

    @SuppressLint("SetTextI18n")
    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // bind viewModel
        view?.let {
            val levelIcon = view.findViewById<ImageView>(R.id.levelIcon);
            val tipMask = view.findViewById<View>(R.id.tipsMask)
            val currentExpView = view.findViewById<TextView>(R.id.currentExp);
            val levelTitleView = view.findViewById<TextView>(R.id.levelTitle);
            val progressBar = view.findViewById<DownloadProgressBar>(R.id.progressBar);

            // level info
            val levelInfoObserver = mGameViewModel.userLevelData()
            // The fragment is passed as lifecycle owner, so updates reach LevelObserver only while
            // that lifecycle is active.
            levelInfoObserver.observe(this, LevelObserver(levelTitleView, progressBar, currentExpView, levelIcon))

            mTopTips = view.findViewById(R.id.topTips)
            // Tapping the mask hides it and makes the tip transparent at once. This is how a tip
            // shown with -1, which has no timed fade-out, gets dismissed.
            tipMask.setOnClickListener {
                tipMask.visibility = View.INVISIBLE
                mTopTips.alpha = 0.toFloat()
            }
            val waitingIndicatorObserver = mGameViewModel.tipCodeData()
            waitingIndicatorObserver.observe(this, object : Observer<Int?> {
                override fun onChanged(code: Int?) {
                    if (code != null) {
                        // -100 with tipState() 0 shows the tip with no time limit and reveals the
                        // mask. Any other tipState shows it for 3.5 s without the mask. Codes 110
                        // and 601 also show it for 3.5 s, and all other codes are ignored.
                        if (code == -100) {
                            // 显示头部提示文字和遮罩层
                            if (mGameViewModel.tipState() == 0) {
                                // 长显示
                                showTopTips(-1)
                                tipMask.visibility = View.VISIBLE
                            } else {
                                showTopTips(3500)
                            }
                        } else if (code == 110) {
                            // 显示头部提示文字
                            showTopTips(3500)
                        } else if (code == 601) {
                            // 显示头部提示文字
                            showTopTips(3500)
                        }
                    }
                }
            })
        }
    }

    private fun showTopTips(delayHide: Long) {
        val tips = mGameViewModel.topTips()
        // A null or blank tip does nothing. Otherwise the tip is cleared in the view model before
        // it is shown, so a later code does not show the same text again.
        if (!tips.isNullOrBlank()) {
            mGameViewModel.setTopTips("")
            mTopTips.text = tips
            mTopTips.alpha = 0.toFloat()
            // Fades in over 400 ms after a 300 ms delay. With delayHide 3500 the fade-out starts
            // at 3800 ms, which is 3.5 s after the fade-in begins, and -1 or 0 skips it.
            mTopTips.postDelayed({ mTopTips.animate().alpha(1f).setDuration(400).start() }, 300)
            if (delayHide > 0) {
                mTopTips.postDelayed({ mTopTips.animate().alpha(0f).setDuration(400).start() },
                        300 + delayHide)
            }
        }
    }

}
