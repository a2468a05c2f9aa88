/*
 * Runs a guided singing game screen. The layout holds one container per game scene, and each
 * container gets its fragment. The activity then shows or hides containers as the shared
 * GameViewModel reports numeric state codes. The view model is built from launch extras through a
 * custom factory. Startup runs in a fixed order: views are bound, fragments are added, the view
 * model is reset and started, and then the state, balance and user LiveData are observed. Back
 * presses and state 9999 both go through showExitDialog, which shows a one-time new-user prompt,
 * shows a mid-recording confirm, or finishes at once.
 */
package com.sl.whale.game.guidemode

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.constraint.ConstraintLayout
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.solvara.share.ShareService
import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.game.base.GameViewModel
import com.sl.whale.game.scene.error.AsrFailedFragment
import com.sl.whale.game.scene.levelupgrade.presentation.LevelUpgradeFragment
import com.sl.whale.game.scene.luckymoney.LuckMoneyFragment
import com.sl.whale.game.scene.recording.presentation.RecordingFragment
import com.sl.whale.game.scene.songchoose.presentation.MiniModeFragment
import com.sl.whale.game.scene.songchoose.presentation.SongChooseFragment
import com.sl.whale.game.scene.userlevel.presentation.UserLevelFragment
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.user.util.WhaleSharePreference
import com.sl.whale.user.view.WhaleConfirmDialog
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.usertrack.pages.PageTrackInfo
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity
import com.selvanix.music.uibase.manager.AppManager
import com.selvanix.music.util.StateFlagUtil

class GuideModeGameActivity : WhaleUiActivity(),IWhalePageNameHolder {

    /**
     * The launch extras (an empty bundle when there are none).
     */
    private val params: Bundle
        get() = intent.extras ?: Bundle()
    /**
     * ViewModelProviders keeps one GameViewModel for this activity scope, so the factory runs only
     * when no instance exists yet. The factory returns a GameViewModel whatever class is
     * requested, which matches the single get call below.
     */
    private val gameViewModel by lazy {
        ViewModelProviders.of(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // A missing key falls back to the default, so a launch with no extras still
                    // builds a view model with "ac" and "new_user".
                    val gameLabelId = params.getString("game_label_id", "ac")
                    val gameMode = params.getString("game_mode", "new_user")
                    return GameViewModel(gameLabelId, gameMode) as T
                }
            }).get(GameViewModel::class.java)
    }

    /**
     * The !! makes a null inflater throw rather than return no view.
     */
    override fun onContentViewInit(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater!!.inflate(R.layout.whale_activity_guide_mode, container, false)

    /**
     * All of these lateinit views are assigned in bindViews, so touching them before
     * onContentViewCreated throws.
     */
    private lateinit var topBar: ConstraintLayout
    private lateinit var userLevelContainer: View
    private lateinit var miniSongChooseContainer: View
    private lateinit var songChooseContainer: View
    private lateinit var recordingContainer: View
    private lateinit var luckyMoneyContainer: View
    private lateinit var levelUpgradeContainer: View
    private lateinit var asrErrorContainer: View
    private lateinit var stateStr:TextView
    private lateinit var moneyStr:TextView
    private lateinit var moneyIcon:View

    // Set once the first user info has been handled
    private var init = false

    @SuppressLint("SetTextI18n")
    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // Views must be bound before the observers below run, because LiveData delivers its
        // current value as soon as an active observer is attached.
        bindViews(view!!)
        addFragments()
        // Observation starts after the reset and start calls, so the observers first see whatever
        // state those calls leave behind.
        gameViewModel.resetState()
        gameViewModel.onActivityStart(this)
        gameViewModel.stateLiveData.observe(this, Observer{

            // The !! throws if a null state is ever posted while the flag is on.
            if(StateFlagUtil.getFlag()){
                stateStr.text = "状态:${gameViewModel.stateNames.get(it!!)}"
            }
            // The keep-screen-on flag is cleared on every state change and re-added only for 210
            // and 230, so the screen stays awake only while in those states.
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Game state codes reported by the view model
            when (it) {
                // State 90 shows the mini chooser alone and hides the money icon. The balance
                // observer also skips showing money while the state is 90, though the money text
                // itself is not hidden here.
                90 -> {
                    miniSongChooseContainer.visibility = View.VISIBLE
                    songChooseContainer.visibility = View.INVISIBLE
                    recordingContainer.visibility = View.INVISIBLE
                    luckyMoneyContainer.visibility = View.INVISIBLE
                    levelUpgradeContainer.visibility = View.INVISIBLE
                    asrErrorContainer.visibility = View.INVISIBLE
                    moneyIcon.visibility = View.INVISIBLE
                }
                // The full song chooser replaces every other scene container; the money views are
                // left as they were.
                100, 110 -> {
                    miniSongChooseContainer.visibility = View.INVISIBLE
                    songChooseContainer.visibility = View.VISIBLE
                    recordingContainer.visibility = View.INVISIBLE
                    luckyMoneyContainer.visibility = View.INVISIBLE
                    levelUpgradeContainer.visibility = View.INVISIBLE
                    asrErrorContainer.visibility = View.INVISIBLE
                }
                // 200 only swaps the chooser for the recording container; overlays keep their
                // current visibility.
                200 -> {
                    songChooseContainer.visibility = View.INVISIBLE
                    recordingContainer.visibility = View.VISIBLE
                }
                210, 230-> {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    songChooseContainer.visibility = View.INVISIBLE
                    recordingContainer.visibility = View.VISIBLE
                }
                // 300 changes no container, but it still clears the keep-screen-on flag above.
                300 -> {
                }
                // 400 and 401 toggle the lucky money overlay on top of whatever scene is showing.
                // 500 and 320 likewise only reveal their overlays, and codes not listed here
                // change nothing.
                400 -> {
                    luckyMoneyContainer.visibility = View.VISIBLE
                }
                500 -> {
                    levelUpgradeContainer.visibility = View.VISIBLE
                }
                320 -> {
                    asrErrorContainer.visibility = View.VISIBLE
                }
                401 -> {
                    luckyMoneyContainer.visibility = View.INVISIBLE
                }
                // The view model asks for the same exit flow as the back button.
                9999->{
                    showExitDialog()
                }
            }
        })

        // A non-blank balance such as "1.5" shows "1.5元" with its icon, unless the state is 90, in
        // which case nothing changes. A null or blank balance hides both views.
        gameViewModel.balanceLive.observe(this, Observer{
            if(it!=null&&!it.isBlank()){
                if(gameViewModel.stateLiveData.value != 90){
                    moneyIcon.visibility = View.VISIBLE
                    moneyStr.visibility = View.VISIBLE
                    moneyStr.text = "${it}元"
                }
            }else{
                moneyIcon.visibility = View.INVISIBLE
                moneyStr.visibility = View.INVISIBLE
            }
        })

        gameViewModel.userLiveData.observe(this, Observer{
            // Only the first non-null user is handled; later emissions are ignored for the rest of
            // this activity instance. A non-blank currentRedPacket asks the view model to show the
            // lucky money scene.
            if(it!=null&&!init) {
                init = true
                if (!it.currentRedPacket.isBlank()) {
                gameViewModel.showLuckyMoney()
            }
        }
        })

    }

    private fun bindViews(view: View) {
        topBar = view.findViewById(R.id.topBar)
        userLevelContainer = view.findViewById(R.id.userLevelContainer)
        miniSongChooseContainer = view.findViewById(R.id.miniSongChooseContainer)
        songChooseContainer = view.findViewById(R.id.songChooseContainer)
        recordingContainer = view.findViewById(R.id.recordingContainer)
        luckyMoneyContainer = view.findViewById(R.id.luckyMoneyContainer)
        levelUpgradeContainer = view.findViewById(R.id.levelUpgradeContainer)
        asrErrorContainer = view.findViewById(R.id.asrErrorContainer)
        stateStr = view.findViewById(R.id.state_str)
        moneyStr = view.findViewById(R.id.money)
        moneyIcon = view.findViewById(R.id.money_icon)
        view.findViewById<View>(R.id.share).setOnClickListener(ShareClickListener)
        // Close does not open the local dialog; it hands the exit to the view model, which may
        // answer with state 9999.
        view.findViewById<View>(R.id.close_guide).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                gameViewModel.onExitClick()
            }

        })
    }

    /**
     * Each fragment gets its own transaction, keyed by tag. Using replace means that on
     * recreation, a fragment the framework restored into a container is swapped for a fresh
     * instance. commitAllowingStateLoss does not throw after state has been saved, but such a
     * transaction can be lost.
     */
    private fun addFragments() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.userLevelContainer, UserLevelFragment(), "userLevel")
            .commitAllowingStateLoss()

        supportFragmentManager.beginTransaction()
            .replace(R.id.miniSongChooseContainer, MiniModeFragment(), "miniChooseSong")
            .commitAllowingStateLoss()

        supportFragmentManager.beginTransaction()
            .replace(R.id.songChooseContainer, SongChooseFragment(), "songChoose")
            .commitAllowingStateLoss()

        supportFragmentManager.beginTransaction()
            .replace(R.id.recordingContainer, RecordingFragment(), "recording")
            .commitAllowingStateLoss()

        supportFragmentManager.beginTransaction()
            .replace(R.id.luckyMoneyContainer, LuckMoneyFragment(), "luckmoney")
            .commitAllowingStateLoss()

        supportFragmentManager.beginTransaction()
            .replace(R.id.levelUpgradeContainer, LevelUpgradeFragment(), "levelUpgrade")
            .commitAllowingStateLoss()

        supportFragmentManager.beginTransaction()
            .replace(R.id.asrErrorContainer, AsrFailedFragment(), "asrError")
            .commitAllowingStateLoss()
    }


    override fun initUiModel() = 4

    override fun isApplySkinBg() = false

    /**
     * A stateless singleton listener. It shares only when the app's top activity is a
     * XiamiUiBaseActivity, and otherwise does nothing.
     */
    private object ShareClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val topActivity = AppManager.getInstance().getTopActivity();
            if (topActivity is XiamiUiBaseActivity) {
                ShareService.instance.shareUserHome(topActivity, "新手分享页")
            }
        }
    }


    /**
     * The default back behaviour is not called, so leaving always depends on showExitDialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * The new-user branch is checked first, so it wins even during state 210. Apart from that
     * branch, only state 210 asks for confirmation, and every other state finishes at once.
     */
    private fun showExitDialog() {
        UserTrackLogger.trackClick("录制页","点击返回",null)
        val state = gameViewModel.stateLiveData.value
        // Any non-empty stored value counts as the prompt having already been shown.
        var hasShowRecordExitDialog = WhaleSharePreference.instance.getStringForWhale("challenge_exit_dialog","").length>0
        val userManger = UserManager.getInstance()
        if (userManger.userLevelInfo.isNewUser && !hasShowRecordExitDialog){
            // The marker is written before the dialog is shown, so the prompt appears at most once
            // per stored preference, even if it is dismissed without a choice.
            WhaleSharePreference.instance.putStringForWhale("challenge_exit_dialog","yes")
            val msg = getString(R.string.whale_singing_exit_tip)
            val exit = getString(R.string.whale_singing_exit)
            val dialog = WhaleConfirmDialog.createDialog(msg, null, true, exit);
            dialog.setOnDialogListener(object : WhaleConfirmDialog.OnDialogClickListenr {
                override fun onConfirm() {
                    dialog.dismiss()
                    finish()
                }

                // Cancel neither dismisses nor finishes in this branch.
                override fun onCancel() {
                }

                override fun onBack() {
                    dialog.dismiss()
                }
            })
            DialogUtil.showDialog(dialog, JumperManager.getInstance().topActivity as FragmentActivity, "recording_first_exit_dialog", true)

        }
        else if(state == 210){
            // This is called before the dialog opens, whatever the user then picks.
            gameViewModel.prepareRecording()
            val msg = getString(R.string.whale_record_exit_tip)
            val exitContent = getString(R.string.whale_record_exit_content)
            val continueContent = getString(R.string.whale_record_exit_content2)
            val dialog = WhaleConfirmDialog.createDialog(msg, null, false, exitContent , continueContent )

            dialog.setOnDialogListener(object :WhaleConfirmDialog.OnDialogClickListenr{
                override fun onConfirm() {
                    dialog.dismiss()
                    UserTrackLogger.trackClick("录制页","返回确认",mapOf("state" to "true"))
                    finish()
                }

                // Cancel restarts play through the countdown, while back only closes the dialog
                // and leaves the state as it is.
                override fun onCancel() {

                    dialog.dismiss()
                    UserTrackLogger.trackClick("录制页","返回确认",mapOf("state" to "false"))
                    resetGame()
                }

                override fun onBack() {
                    UserTrackLogger.trackClick("录制页","返回二次确认",null)
                    dialog.dismiss()
                }
            })
            DialogUtil.showDialog(dialog, JumperManager.getInstance().topActivity as FragmentActivity, "recording_exit_dialog", true)

        }else{
            finish()
        }
    }
    /**
     * A restart here means asking the view model for its countdown; no views are touched directly.
     */
    private fun resetGame() {
        gameViewModel.showCountdown()
    }


    /**
     * Usage tracking files this screen under the record page info.
     */
    override fun getPageName(): Pair<String, String> {
        return PageTrackInfo.recordPage
    }
}
