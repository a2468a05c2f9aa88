/*
 * Receives UserLevelInfo updates from LiveData and copies them into four views: the level title,
 * the progress bar, the exp counter and the avatar icon.
 */
package com.sl.whale.game.scene.userlevel.presentation

import android.arch.lifecycle.Observer
import android.widget.ImageView
import android.widget.TextView

import com.sl.whale.user.model.UserLevelInfo
import com.sl.whale.user.util.UserManager
import com.selvanix.music.util.StateFlagUtil

class LevelObserver(private val levelTitleView: TextView, private val progressBar: DownloadProgressBar, private val currentExpView: TextView, private val levelIconView: ImageView) : Observer<UserLevelInfo> {

    override fun onChanged(info: UserLevelInfo?) {
        bindLevel(info)
    }

    fun bindLevel(info: UserLevelInfo?) {
        // A null info leaves every view untouched, including old text.
        if (info != null) {
            levelTitleView.text = info.levelDisplay
            // Progress is 100 × currentExp / getRemainingExp() in floating point, so 30 of 120
            // gives 25.0. A remaining exp of 0 yields Infinity, or NaN when currentExp is also 0.
            progressBar.setProgress(!info.canLevelUp(), 100.0 * info.currentExp / info.getRemainingExp())
            // The flag alone decides whether the exp counter is shown. Clearing the text otherwise
            // stops an old value from staying on screen.
            if (StateFlagUtil.getFlag()) {
                currentExpView.text = info.currentExp.toString() + "/" + info.getRemainingExp().toString()
            } else {
                currentExpView.text = ""
            }
            levelIconView.setImageResource(UserManager.Companion.getInstance().getOnlyHomeAvatar())
        }
    }
}
