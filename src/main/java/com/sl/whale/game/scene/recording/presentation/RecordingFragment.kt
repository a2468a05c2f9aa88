/*
 * Drives the recording screen of a singing game. It shows the song card and scrolling lyrics,
 * records the user singing one part of the song, then uploads the take and plays a result
 * animation. The shared game view model publishes integer states through gameStateLiveData, and
 * RecordingStateObserver turns each state into view changes and calls to onStartRecording,
 * onStopRecording or uploadingAndObserver. While a part is sung or the guide plays, a Timer ticks
 * about every 33 ms and posts lyric, arc-progress and volume updates onto mHandler, and it ends
 * the take by itself once the part end has passed. RecordingViewModel owns the recorder and in-ear
 * monitoring, and a headset receiver registered at view creation switches monitoring on plug
 * events until onDestroyView unregisters it.
 */
package com.sl.whale.game.scene.recording.presentation

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.sl.wh2599ale.R
import com.sl.whale.demo.AACUploadViewModel
import com.sl.whale.game.CardLayoutHelper
import com.sl.whale.game.base.SceneBaseFragment
import com.sl.whale.lyric.LyricParser
import com.sl.whale.lyric.model.LyricInfo
import com.sl.whale.lyric.view.VerbatimLrcView
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.util.SoundManager
import com.sl.whale.widget.LiveRoomArcProgressBar
import com.selvanix.music.common.service.business.easypermission2.EasyPermissions
import com.selvanix.music.common.service.business.easypermission2.PermissionCallbacks
import com.selvanix.music.common.service.business.easypermission2.PermissionUtil
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class RecordingFragment : SceneBaseFragment() {
    companion object {
        /**
         * Added to the part end time and the part duration in the song observer, so the arc
         * progress reaches zero, and auto-complete is measured, 300 ms after the part's own end.
         */
        const val DELAY_END_TIME_MILLS = 300
    }

    val TAG = "RecordingFragment"
    lateinit var mRecordingState: View
    lateinit var mUploadingState: View
    private lateinit var mRecordingStateAnimFullView: View
    private lateinit var mRecordingStateAnimHighView: View
    private lateinit var mRecordingStateAnimBottomView: View
    private lateinit var mRecordingStateAnimMiddleView: View
    private lateinit var mRecordingStateAnimLowView: View
    lateinit var mCompleteBtn: ImageView
    lateinit var mRerecordBtn: ImageView

    lateinit var mGameStateBtn: View
    lateinit var mCover: RemoteImageView
    private lateinit var mSongName: TextView
    private lateinit var mArtistName: TextView

    lateinit var mLyricView: VerbatimLrcView
    /**
     * Cancelled when state 200 arrives; nothing in this class starts it.
     */
    var mRecordingAnimatorSet: AnimatorSet = AnimatorSet()
    /**
     * Both are replaced by each startLrcViewTimer and nulled by stopLrcViewTimer, so at most one
     * tick task is scheduled at a time.
     */
    private var mUpdateLyricsTimer: Timer? = null
    private var mUpdateLyricsTimerTask: TimerTask? = null

    /**
     * Carries the delayed recording start and every lyric tick; removeCallbacksAndMessages(null)
     * clears all of them at once, so any stop also drops a pending delayed start.
     */
    var mHandler = Handler()
    /**
     * Wall-clock base for lyric time, reset each time the lyric timer starts.
     */
    var mStartRecordingTimeMills: Long = System.currentTimeMillis()
    /**
     * Lyric time of the first tick: part start minus the pre-sing lead, so lyrics begin scrolling
     * mStartOffset ms before the part itself.
     */
    var mPartStartTimeOffset: Int = 0
    var mPartEndTime: Int = 0
    /**
     * This 10 s default applies only until the song observer sets duration plus
     * DELAY_END_TIME_MILLS.
     */
    var mPartDurationInTimeMills: Int = 1000 * 10 //10s
    /**
     * Pre-sing lead, used both as the delay before the recorder starts and to shift lyric time
     * back.
     */
    var mStartOffset: Int = VerbatimLrcView.getPreSingTimeMills()

    lateinit var mArcProgress: LiveRoomArcProgressBar
    private var mLrcModel: LyricInfo = LyricInfo()
    lateinit var mTimeTip: TextView
    lateinit var mCheckResultSuccessAnimView: LottieAnimationView

    lateinit var mGuideBtn: ImageButton
    var mGuideAnimatorSet: AnimatorSet? = null

    private lateinit var mEarEcho: ImageButton
    private lateinit var mEarEchoContainer: View

    /**
     * Scoped to this fragment, so recorder state lasts as long as the fragment's ViewModel store.
     */
    val mRecordingViewModel: RecordingViewModel by lazy {
        ViewModelProviders.of(this).get(RecordingViewModel::class.java)
    }

    private val mUploadViewModel: AACUploadViewModel by lazy {
        ViewModelProviders.of(this).get(AACUploadViewModel::class.java)
    }

    /**
     * The !! makes a null inflater throw instead of returning no view.
     */
    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater?.inflate(R.layout.whale_fragment_scene_recording, container, false)!!
    }

    /**
     * Returns early on a null view without binding anything.
     */
    override fun onContentViewCreated(view: View?) {
        view ?: return
        val card = view.findViewById<View>(R.id.card)
        CardLayoutHelper.applyAvailableHeight(card)
        CardLayoutHelper.applyAvailableWidth(card)

        SoundManager.getInstance().loadSounds()

        mCover = view.findViewById(R.id.song_cover)

        mSongName = view.findViewById(R.id.songName)
        mArtistName = view.findViewById(R.id.artistName)

        mLyricView = view.findViewById(R.id.lyricView)
        mGameStateBtn = view.findViewById(R.id.game_state_btn)
        mRerecordBtn = view.findViewById(R.id.re_record)
        mArcProgress = view.findViewById(R.id.arcProgress)

        mEarEcho = view.findViewById(R.id.ear_echo)
        mEarEchoContainer = view.findViewById(R.id.ear_echo_container)

        mSongName.setOnClickListener {
            mRecordingViewModel.toggleAudioEffect()
        }

        // Rerecord and complete only change the game view model; the resulting state change
        // reaches RecordingStateObserver, which does the recorder work.
        mRerecordBtn.setOnClickListener {
            UserTrackLogger.track("录制页", "点击重唱", null)
            mGameViewModel.restartSong()
        }

        mCompleteBtn = view.findViewById(R.id.complete)
        mCompleteBtn.setOnClickListener {
            UserTrackLogger.track("录制页", "点击完成", null)
            mGameViewModel.finishSong()
        }

        mGuideBtn = view.findViewById(R.id.guide_sing)
        mGuideBtn.setOnClickListener {
            // Works as a toggle on isGuideOn: turning the guide off goes through restartSong,
            // turning it on through startGuide, and both come back here as game state changes.
            if (mGameViewModel.isGuideOn) {
                mGameViewModel.restartSong()
                UserTrackLogger.track("录制页", "点击学唱", mapOf("state" to "false"))
            } else {
                mGameViewModel.startGuide()
                UserTrackLogger.track("录制页", "点击学唱", mapOf("state" to "true"))
            }
        }

        mEarEcho.setOnClickListener {
            mRecordingViewModel.toggleInEarMonitoring()
        }

        mTimeTip = view.findViewById(R.id.time_tips)
        mRecordingState = view.findViewById(R.id.recordingState)
        mUploadingState = view.findViewById(R.id.uploadingState)
        mCheckResultSuccessAnimView = view.findViewById(R.id.check_result_success_view)

        mRecordingStateAnimFullView = view.findViewById(R.id.whale_recording_state_anim_level_full)
        mRecordingStateAnimHighView = view.findViewById(R.id.whale_recording_state_anim_level_high)
        mRecordingStateAnimMiddleView = view.findViewById(R.id.whale_recording_state_anim_level_middle)
        mRecordingStateAnimLowView = view.findViewById(R.id.whale_recording_state_anim_level_low)
        mRecordingStateAnimBottomView = view.findViewById(R.id.whale_recording_state_anim_bottom)

        CardLayoutHelper.applyMargins(mSongName, mGameStateBtn)

        // Observers are bound to the fragment's lifecycle, which outlives its view, so removing
        // first keeps a single observer when the view is created again.
        mGameViewModel.songLiveData.removeObservers(this)
        mGameViewModel.songLiveData.observe(this, Observer {
            it ?: return@Observer
            mSongName.text = it.getFormatSongName()
            mArtistName.text = it.artist

            mLrcModel.startTime = it.part_start_time
            mLrcModel.endTime = it.part_end_time
            mLrcModel.duration = it.duration

            mLrcModel.lyricBy = it.getFormatSongName()
            mLrcModel.artist = it.artist


            // Example: part_start_time 30000, part_end_time 40000, duration 10000 and a lead of
            // 2000 give a start offset of 28000, an end of 40300 and a duration of 10300.
            mPartStartTimeOffset = it.part_start_time - mStartOffset
            mPartEndTime = it.part_end_time + DELAY_END_TIME_MILLS
            mPartDurationInTimeMills = it.duration + DELAY_END_TIME_MILLS

            // Lines are replaced only when parsing succeeds with at least one line; otherwise the
            // earlier lines stay.
            parseLyric(it.lyric_trc)
        })

        mGameViewModel.gameStateLiveData.removeObservers(this)
        mGameViewModel.gameStateLiveData.observe(this, RecordingStateObserver())
        mRecordingViewModel.stateLiveData.removeObservers(this)
        // Value 1 hides the ear-echo control, 3 shows it with the off icon and 2 with the on icon;
        // any other value leaves it unchanged.
        mRecordingViewModel.stateLiveData.observe(this, Observer {
            when (it) {
                1 -> {
                    mEarEchoContainer.visibility = View.GONE
                }
                3 -> {
                    mEarEchoContainer.visibility = View.VISIBLE
                    mEarEcho.setImageResource(R.drawable.ear_echo_off)
                }
                2 -> {
                    mEarEchoContainer.visibility = View.VISIBLE
                    mEarEcho.setImageResource(R.drawable.ear_echo_on)
                }
            }

        })
        // Paired with the unregister in onDestroyView. ACTION_HEADSET_PLUG is a sticky broadcast,
        // so the current headset state arrives right after registration.
        registerHeadsetPlugReceiver()
    }

    /**
     * Spins a view from start to end degrees every durtion ms, repeating until cancelled. Each
     * call overwrites mGuideAnimatorSet without cancelling the previous set, so later cancel calls
     * reach only the most recent rotation, whichever view it spins.
     */
    fun runRotationAnimaion(view: View, start: Float, end: Float, durtion: Long) {
        val viewWeakRef: WeakReference<View> = WeakReference(view)
        val animator = ObjectAnimator.ofFloat(view, "rotation", start, end)
        animator.interpolator = LinearInterpolator()
        // With infinite repeats the set ends only through cancel, which then runs the listener's
        // reset.
        animator.repeatCount = ObjectAnimator.INFINITE
        mGuideAnimatorSet = AnimatorSet()
        mGuideAnimatorSet!!.duration = durtion
        mGuideAnimatorSet!!.play(animator)
        mGuideAnimatorSet!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            // Both end and cancel put the view back to 0 degrees; the reset is skipped once the
            // view has been collected.
            override fun onAnimationEnd(animation: Animator?) {
                val targetView = viewWeakRef.get()
                targetView?.rotation = 0f
            }

            override fun onAnimationCancel(animation: Animator?) {
                val targetView = viewWeakRef.get()
                targetView?.rotation = 0f
            }

            override fun onAnimationStart(animation: Animator?) {}

        })
        mGuideAnimatorSet!!.start()
    }

    /**
     * Stops ticks and clears queued posts before reloading the lines, so no queued tick moves the
     * freshly loaded lyric view.
     */
    fun resetLyricsView() {
        stopLrcViewTimer()
        mHandler.removeCallbacksAndMessages(null)
        mLyricView.dataInit(mLrcModel.lines)
    }

    /**
     * Stops ticks and the recorder, then reads the duration only after stopping and hands it to
     * the game view model. Reached from state 220, from auto-complete in the tick and from
     * onDestroyView.
     */
    fun onStopRecording() {

        if (StateFlagUtil.getFlag() ) {
            mTimeTip.text = "uploading"
        }
        stopLrcViewTimer()
        mHandler.removeCallbacksAndMessages(null)
        mRecordingViewModel.stopRecording()
        mGameViewModel.setRecordingDuration(mRecordingViewModel.getDuration2())
    }

    /**
     * Clears any earlier take and delayed posts, resets lyrics and game, and blanks the game state
     * button with EmptyClickListener so it cannot start singing again mid-take.
     */
    fun onStartRecording() {
        mRecordingViewModel.stopRecording()
        mHandler.removeCallbacksAndMessages(null)
        resetLyricsView()
        mGameStateBtn.setOnClickListener(EmptyClickListener)
        mGameViewModel.resetGame()
        mGuideBtn.setImageResource(R.drawable.whale_game_guide_normal)
        if (mGuideAnimatorSet != null) {
            mGuideAnimatorSet!!.cancel()
        }

        // If the recorder cannot prepare, the song restarts and neither the timer nor the delayed
        // start is set up.
        if (!mRecordingViewModel.prepareRecording()) {
            mGameViewModel.restartSong()
            return
        }
        // Must run before postDelayed: startLrcViewTimer calls stopLrcViewTimer, which clears
        // every mHandler callback and would drop the delayed start.
        startLrcViewTimer()

        // Lyrics start now at part start minus mStartOffset; the recorder and auto play start
        // mStartOffset ms later, when lyric time reaches the part start. If the recorder fails to
        // start, the song restarts.
        mHandler.postDelayed({
            if (mRecordingViewModel.startRecording()) {
                mGameViewModel.startAutoPlay()
            } else {
                mGameViewModel.restartSong()
            }
        }, mStartOffset.toLong())
    }

    fun uploadingAndObserver() {
        // Throws if currentSong or the song LiveData value is null. The upload gets sing mode,
        // key, recorded file, song id and the part start plus partOffset. The vocal detector is
        // cleared first, set to null on failure and to the result on completion.
        val songResp = mGameViewModel.currentSong!!
        val startTimeTips =
            mGameViewModel.songLiveData.value!!.part_start_time + mGameViewModel.partOffset
        mGameViewModel.updateVocalDetector(null)
        val uploadLiveData = mUploadViewModel.upload(
            mGameViewModel.singMode,
            mGameViewModel.songKey,
            mRecordingViewModel.recordingFilePath,
            songResp.id,
            startTimeTips
        )
        uploadLiveData.removeObservers(this)
        uploadLiveData.observe(this, Observer {
            it ?: return@Observer
            // Each status updates mTimeTip; detailed texts appear only when the StateFlagUtil flag
            // is set.
            if (it.isFailed) {
                if (StateFlagUtil.getFlag()) {
                    mTimeTip.text = "上传失败：${it.errorMessage}"
                }
                mGameViewModel.setVocalDetector(null)
            } else if (it.isCompleted) {
                Log.i("problem", "Upload OnComplete In RecordingFragment...")
                if (StateFlagUtil.getFlag()) {
                    mTimeTip.text = "上传成功：${it.result}"
                }
                mGameViewModel.setVocalDetector(it.result)
            } else {
                if (StateFlagUtil.getFlag()) {
                    // Progress is multiplied by 100 for display; without the flag a fixed string
                    // is shown instead.
                    mTimeTip.text = "上传中：${it.progress * 100}%"
                } else {
                    mTimeTip.text = getString(R.string.whale_uploading_ai_tip)
                }
            }
        })
    }

    @SuppressLint("SdCardPath")
    private fun parseLyric(lyricText: String) {
        val lrcParser = LyricParser()
        val result: Boolean = lrcParser.parseLrcText(lyricText)
        if (!result) {
            val errorCode = lrcParser.errorCode
            LogTrack.errorWithTag(TAG, "parseFile lyric failed! error code: $errorCode")
        } else if (lrcParser.model.lines.isNotEmpty()) {
            mLrcModel.lines = lrcParser.model.lines
            mLyricView.dataInit(mLrcModel.lines)
        } else {
            LogTrack.errorWithTag(TAG, "lyric model is empty!")
        }
    }

    /********************************** 流程逻辑处理 */
    private inner class RecordingStateObserver : Observer<Int> {
        /**
         * Every state first hides complete and rerecord and disables the guide button. Only 200,
         * 230 and 210 enable the guide again, and only 210 shows both buttons. Any other value,
         * null included, leaves just that reset plus its own branch.
         */
        override fun onChanged(stateValue: Int?) {
            mCompleteBtn.visibility = View.GONE
            mRerecordBtn.visibility = View.GONE
            mGuideBtn.isEnabled = false

            when (stateValue) {
                // start recording
                200 -> {
                    // The cover loads at the card's available size.
                    val imageOptions = ImageOptions.ImageOptionsBuilder(
                        CardLayoutHelper.getAvailableWidth(),
                        CardLayoutHelper.getAvailableHeight()
                    ).build()
                    ImageLoader.display(mCover, mGameViewModel.currentSong?.cover, imageOptions)
                    mRecordingState.visibility = View.VISIBLE
                    mUploadingState.visibility = View.INVISIBLE
                    mCheckResultSuccessAnimView.visibility = View.INVISIBLE
                    mGuideBtn.isEnabled = true
                    mRecordingAnimatorSet.cancel()
                    onStartRecording()
                }
                // guide playback
                230 -> {
                    val imageOptions = ImageOptions.ImageOptionsBuilder(
                        CardLayoutHelper.getAvailableWidth(),
                        CardLayoutHelper.getAvailableHeight()
                    ).build()
                    ImageLoader.display(mCover, mGameViewModel.currentSong?.cover, imageOptions)
                    mRecordingState.visibility = View.VISIBLE
                    mUploadingState.visibility = View.INVISIBLE
                    mCheckResultSuccessAnimView.visibility = View.INVISIBLE
                    mGuideBtn.isEnabled = true

                    mGuideBtn.setImageResource(R.drawable.whale_game_guide_selected)
                    runRotationAnimaion(mGuideBtn, 0f, 360f, 2000)


                    // Guide playback reuses the lyric timer; in this state the tick takes lyric
                    // time from elapsedMillis rather than the wall clock.
                    resetLyricsView()
                    startLrcViewTimer()
                    mRecordingViewModel.stopRecording()
                    // Setting 1 hides the ear-echo control through the stateLiveData observer.
                    mRecordingViewModel.stateLiveData.value = 1

                    // Singing from the guide state needs both permissions first.
                    mGameStateBtn.setOnClickListener {
                        checkPermissionThen {
                            mGameViewModel.startSinging()
                        }
                    }
                    mGameViewModel.enableRecording()
                }
                // recording in progress
                210 -> {
                    mRecordingState.visibility = View.VISIBLE
                    mUploadingState.visibility = View.INVISIBLE
                    mCheckResultSuccessAnimView.visibility = View.INVISIBLE
                    mGuideBtn.isEnabled = true
                    mRerecordBtn.visibility = View.VISIBLE
                    mCompleteBtn.visibility = View.VISIBLE
                }
                // stop recording
                220 -> {
                    // Same steps the tick takes on auto-complete.
                    onStopRecording()
                    mGameViewModel.onRecordingComplete()
                }
                // uploading
                300 -> {
                    mRecordingState.visibility = View.INVISIBLE
                    mUploadingState.visibility = View.VISIBLE
                    mCheckResultSuccessAnimView.visibility = View.INVISIBLE
                    // 3600 degrees per 15000 ms is ten turns per cycle, one every 1.5 s; the guide
                    // button turns once per 2000 ms.
                    runRotationAnimaion(mUploadingState, 0f, 3600f, 15000)
                    uploadingAndObserver()
                }
                320 -> {
                    // Ends with the recording view visible and the uploading view hidden; the
                    // success animation view is not touched.
                    mRecordingState.visibility = View.INVISIBLE
                    mUploadingState.visibility = View.INVISIBLE
                    mRecordingState.visibility = View.VISIBLE
                }
                // upload checked, play the success animation
                310 -> {
                    mRecordingState.visibility = View.INVISIBLE
                    mUploadingState.visibility = View.INVISIBLE
                    mCheckResultSuccessAnimView.visibility = View.VISIBLE
                    mCheckResultSuccessAnimView.playAnimation()
                    // Clearing first leaves one listener even when state 310 arrives again; when
                    // the animation ends, the recording view returns.
                    mCheckResultSuccessAnimView.removeAllAnimatorListeners()
                    mCheckResultSuccessAnimView.addAnimatorListener( object : Animator.AnimatorListener{
                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            mCheckResultSuccessAnimView.visibility = View.INVISIBLE
                            mRecordingState.visibility = View.VISIBLE
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                        }

                    })
                    SoundManager.getInstance().playSound(4)
                }

                // restart
                240 -> {
                    // Stops the recorder and resets game and lyrics. It rearms the game state
                    // button, which onStartRecording had blanked, behind the permission check, and
                    // stops the guide spin.
                    mRecordingViewModel.stopRecording()
                    mGameViewModel.resetGame()
                    resetLyricsView()
                    mGameStateBtn.setOnClickListener {
                        checkPermissionThen {
                            mGameViewModel.startSinging()
                        }
                    }
                    mGuideAnimatorSet?.cancel()
                    mGuideBtn.setImageResource(R.drawable.whale_game_guide_normal)
                    mGameViewModel.onGuideStarted()
                }
            }
        }
    }

    /**
     * No-op action that replaces the game state button during a take.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {}
    }

    /**
     * Schedules a tick every 33 ms, about 30 per second, starting at once. The tick computes lyric
     * time on the Timer thread and posts all view work to mHandler.
     */
    fun startLrcViewTimer() {
        stopLrcViewTimer()
        mStartRecordingTimeMills = System.currentTimeMillis()
        mUpdateLyricsTimerTask = object : TimerTask() {
            override fun run() {
                // isAdded is checked here and again in the posted block, since the fragment can
                // detach between the two.
                if (!isAdded) return

                var startTime = System.currentTimeMillis() - mStartRecordingTimeMills

                // 如果是参考音轨，需要特殊处理开始时间
                val value = mGameViewModel.gameStateLiveData.value
                if (value != null && value == 230) {
                    // Adding mPartStartTimeOffset below yields elapsedMillis plus part_start_time,
                    // so lyrics follow the guide playback position.
                    startTime = (mGameViewModel.elapsedMillis + mStartOffset)
                }

                mHandler.post {
                    if (!isAdded) return@post

                    val tempCurrentTime = (startTime.toInt() + mPartStartTimeOffset)
                    // Remaining time in thousandths of the part length. With the example numbers
                    // the first tick gives (40300-28000)*1000/10300 = 1194, 2000 ms later 1000,
                    // and after 12300 ms 0; after that it goes negative.
                    val tempProgress =
                        ((mPartEndTime - tempCurrentTime) * 1000.0 / mPartDurationInTimeMills).toInt()
                    mArcProgress.setProgress(tempProgress)
                    val stateValue = mGameViewModel.gameStateLiveData.value
                    // The volume meter updates only in state 210.
                    if (stateValue == 210) {
                        updateVocalDB()
                        // Integer division truncates toward zero, so -999/1000 is 0. This fires
                        // once remaining is -1000 or less, at lyric time 41300 in the example,
                        // 1300 ms after part_end_time.
                        if ((mPartEndTime - tempCurrentTime) / 1000 < 0) {
                            UserTrackLogger.track("录制页", "自动完成", null)
                            onStopRecording()
                            mGameViewModel.onRecordingComplete()
                        }
                    } else if (stateValue == 200) {
                        mTimeTip.text = ""
                    } else {
                        mTimeTip.text = getString(R.string.whale_record_button_tip)
                    }
                    mLyricView.updateCurrentTime(tempCurrentTime)
                }
            }
        }
        mUpdateLyricsTimer = Timer()
        mUpdateLyricsTimer?.schedule(mUpdateLyricsTimerTask, 0, 33)
    }

    /**
     * Works when no timer is running, since both fields are nullable. It also zeros the arc,
     * clears all mHandler posts including a pending delayed start, and stops the lyric view.
     */
    private fun stopLrcViewTimer() {
        mUpdateLyricsTimerTask?.cancel()
        mUpdateLyricsTimerTask = null
        mUpdateLyricsTimer?.cancel()
        mUpdateLyricsTimer = null
        mArcProgress.setProgress(0)
        mHandler.removeCallbacksAndMessages(null)
        mLyricView.stop()
    }

    /******************** 动画 **************************/
    fun updateVocalDB() {
        // Shows one level view: up to 10 bottom, up to 20 low, up to 50 middle, up to 85 high, up
        // to 100 full; 42 shows only middle. Above 100 it only sets full visible and leaves the
        // others as they were.
        val value = mRecordingViewModel.getVolumeLevel()
        when {
            value <= 10 -> {
                mRecordingStateAnimFullView.visibility = View.INVISIBLE
                mRecordingStateAnimHighView.visibility = View.INVISIBLE
                mRecordingStateAnimMiddleView.visibility = View.INVISIBLE
                mRecordingStateAnimLowView.visibility = View.INVISIBLE
                mRecordingStateAnimBottomView.visibility = View.VISIBLE
            }
            value <= 20 -> {
                mRecordingStateAnimFullView.visibility = View.INVISIBLE
                mRecordingStateAnimHighView.visibility = View.INVISIBLE
                mRecordingStateAnimMiddleView.visibility = View.INVISIBLE
                mRecordingStateAnimLowView.visibility = View.VISIBLE
                mRecordingStateAnimBottomView.visibility = View.INVISIBLE
            }
            value <= 50 -> {
                mRecordingStateAnimFullView.visibility = View.INVISIBLE
                mRecordingStateAnimHighView.visibility = View.INVISIBLE
                mRecordingStateAnimMiddleView.visibility = View.VISIBLE
                mRecordingStateAnimLowView.visibility = View.INVISIBLE
                mRecordingStateAnimBottomView.visibility = View.INVISIBLE
            }
            value <= 85 -> {
                mRecordingStateAnimFullView.visibility = View.INVISIBLE
                mRecordingStateAnimHighView.visibility = View.VISIBLE
                mRecordingStateAnimMiddleView.visibility = View.INVISIBLE
                mRecordingStateAnimLowView.visibility = View.INVISIBLE
                mRecordingStateAnimBottomView.visibility = View.INVISIBLE
            }
            value <= 100 -> {
                mRecordingStateAnimFullView.visibility = View.VISIBLE
                mRecordingStateAnimHighView.visibility = View.INVISIBLE
                mRecordingStateAnimMiddleView.visibility = View.INVISIBLE
                mRecordingStateAnimLowView.visibility = View.INVISIBLE
                mRecordingStateAnimBottomView.visibility = View.INVISIBLE
            }

            else -> mRecordingStateAnimFullView.visibility = View.VISIBLE
        }
    }

    /**
     * Clears posts, ends the take through onStopRecording, which also stores the duration, and
     * resets the game. The receiver is unregistered from the same application context that
     * registered it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mHandler.removeCallbacksAndMessages(null)
        onStopRecording()
        mGameViewModel.resetGame()
        ContextHolder.getAppContext().unregisterReceiver(headsetPlugReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the game; onResume below only clears isPaused and starts nothing itself.
        mGameViewModel.pauseGame()
    }

    /**
     * Checked and requested together, so singing starts only when both are held.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )

    override fun onResume() {
        super.onResume()
        if (mGameViewModel.isPaused) {
            mGameViewModel.isPaused = false
        }
    }

    /**
     * Runs successAction at once when both permissions are held. Otherwise it requests them with
     * request code 134 and a rationale and runs the action only from the granted callback; denial
     * shows a toast and the action never runs.
     */
    fun checkPermissionThen(successAction: () -> Unit) {
        if (EasyPermissions.hasPermissions(
                activity,
                *permissions
            )
        ) {
            successAction()
            return
        }
        PermissionUtil.buildPermissionTask(
            activity,
            134,
            permissions
        )
            .setRationalStr("授权麦克风权限和存储权限，让小神鲸听到你的嗓音")
            .setPermissionCallbacks(object : PermissionCallbacks {
                override fun onPermissionsDenied(requestCode: Int, perms: List<String?>?) {
                    ToastUtil.showToast("没有权限")
                }

                override fun onPermissionsGranted(requestCode: Int, perms: List<String?>?) {
                    successAction()
                }

            }).execute()
    }

    /**
     * Reads the headset plug "state" extra: 0 disables in-ear monitoring and 1 enables it. Other
     * values or a missing extra are ignored, and toasts appear only when the flag is set.
     */
    private val headsetPlugReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_HEADSET_PLUG) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        if (StateFlagUtil.getFlag()) {
                            ToastUtil.showToast("headset not connected")
                        }
                        mRecordingViewModel.setMonitorEnabled(false)
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        if (StateFlagUtil.getFlag()) {
                            ToastUtil.showToast("headset connected")
                        }
                        mRecordingViewModel.setMonitorEnabled(true)
                    }
                }
            }
        }
    }

    /**
     * Registers on the application context, so exactly one unregister on that context must follow
     * in onDestroyView.
     */
    private fun registerHeadsetPlugReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG)
        ContextHolder.getAppContext().registerReceiver(headsetPlugReceiver, intentFilter)
    }

}
