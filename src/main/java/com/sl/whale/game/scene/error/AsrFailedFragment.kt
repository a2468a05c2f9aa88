/*
 * Shows an error scene driven by the game view model's ASR state: it inflates its layout, re-binds
 * the avatar on each user-level update, and on the matching question option shows the detector's
 * tips or a fallback text and plays a sound. Tapping the error container calls confirmAsrError and
 * logs a tracking event.
 */
package com.sl.whale.game.scene.error

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.game.base.SceneBaseFragment
import com.sl.whale.user.model.UserLevelInfo
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.util.SoundManager

class AsrFailedFragment : SceneBaseFragment() {

    /**
     * A null inflater makes the !! throw, so this view can only be built when one is supplied.
     */
    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater?.inflate(R.layout.whale_fragment_scene_asr_error, container, false)!!

    override fun onContentViewCreated(view: View?) {
        if (view == null) return
        val avatarView = view.findViewById<ImageView>(R.id.little_whale_avatar)
        val failedResult = view.findViewById<TextView>(R.id.failed_result)
        // Both observers are tied to this fragment's lifecycle, so updates stop once it is
        // destroyed.
        mGameViewModel.getUserLevelLiveData().observe(this@AsrFailedFragment, AvatarObserver(avatarView))
        mGameViewModel.getQuestionOptionLiveData().observe(this@AsrFailedFragment, Observer<Int> { option ->
            // 320 marks a failed ASR upload
            if (option != null && option == 320) {
                // The fixed message is used when either the detector response or its tips is null.
                failedResult.text = mGameViewModel.getVocalDetectorResp()?.tips ?: "上传失败，请稍后再试"
                SoundManager.getInstance().playSound(5)
            }
        })
        view.findViewById<View>(R.id.error_container).setOnClickListener {
            mGameViewModel.confirmAsrError()
            UserTrackLogger.trackEvent("录制页", "ASR异常确认", null)
        }
    }

    private class AvatarObserver(private val avatarView: ImageView) : Observer<UserLevelInfo> {

        override fun onChanged(t: UserLevelInfo?) = bindAvatar(t)

        /**
         * The image always comes from UserManager's home avatar; the level info passed in does not
         * change which resource is set.
         */
        fun bindAvatar(userLevelInfo: UserLevelInfo?) =
                avatarView.setImageResource(UserManager.Companion.getInstance().getHomeAvatar())

    }

}
