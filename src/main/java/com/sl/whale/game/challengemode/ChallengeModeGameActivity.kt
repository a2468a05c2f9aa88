/*
 * Runs a staged game screen by stacking seven scene fragments in overlapping containers and
 * showing or hiding those containers as a shared GameViewModel publishes integer states. The view
 * model is built from the launch params, given the tip, level and score from those params, and
 * reset once observers are attached. Its userLiveData can open the lucky-money scene once, and its
 * stateLiveData drives every visibility change, the keep-screen-on flag and the exit flow. Back
 * presses and state 9999 both lead to one exit routine, which picks a dialog from the user's
 * status and the current state.
 */
package com.sl.whale.game.challengemode

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.game.base.GameViewModel
import com.sl.whale.game.scene.error.AsrFailedFragment
import com.sl.whale.game.scene.levelupgrade.presentation.LevelUpgradeFragment
import com.sl.whale.game.scene.luckymoney.LuckMoneyFragment
import com.sl.whale.game.scene.recording.presentation.RecordingFragment
import com.sl.whale.game.scene.scenepass.GamePassFragment
import com.sl.whale.game.scene.songchoose.presentation.SongChooseFragment
import com.sl.whale.game.scene.userlevel.presentation.UserLevelFragment
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.user.util.WhaleSharePreference
import com.sl.whale.user.view.WhaleConfirmDialog
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.PageNodes
import com.selvanix.music.util.StateFlagUtil

class ChallengeModeGameActivity : WhaleUiActivity(), IWhalePageNameHolder {

    /**
     * A custom factory is needed because GameViewModel takes constructor arguments.
     * ViewModelProviders keeps one instance per activity, so create, and the param reads inside it
     * with their defaults "ac" and "race", run only when no instance exists yet.
     */
    private val gameViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val labelId = params.getString("game_label_id", "ac")
                val gameMode = params.getString("game_mode", "race")
                return GameViewModel(labelId, gameMode) as T
            }
        }).get(GameViewModel::class.java)
    }

    private lateinit var songChooseContainer: View
    private lateinit var recordingContainer: View
    private lateinit var userLevelContainer: View
    private lateinit var luckyMoneyContainer: View
    private lateinit var levelUpgradeContainer: View
    private lateinit var asrErrorContainer: View
    private lateinit var passContainer: View
    private lateinit var exitButton: View
    private lateinit var stateStr: TextView
    private lateinit var titleStr: TextView
    /**
     * Makes the lucky-money check in observeViewModel run at most once per activity instance,
     * however often userLiveData emits.
     */
    private var tipsShown = false

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.whale_activity_challege_mode, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // Must run before observeViewModel, because the state observer writes to these lateinit
        // views and would fail if they were still unset.
        bindViews(view!!)
        addFragments()
        titleStr.text = params.getString("title", "挑战赛")
        gameViewModel.onActivityStart(this)
        observeViewModel()
        val tips = params.getString("tips", "")
        gameViewModel.songPassTip = tips
        // Both values default to 0 when the params lack the keys, which affects the pass check
        // below.
        gameViewModel.gameLevel = params.getInt("currentLevel", 0)
        gameViewModel.score = params.getInt("totalLevel", 0)
        gameViewModel.resetState()
        // 挑战赛处理
        val endlessModePref = WhaleSharePreference.instance.getStringForWhale("game_endless_mode" + gameViewModel.labelId, "")
        // Endless mode counts as on when any non-empty string is stored under "game_endless_mode"
        // plus the label id. For example, label "ac" reads the key "game_endless_modeac".
        val isEndless = endlessModePref.isNotEmpty()
        // Opens the pass scene at once when the current level equals the total. For example,
        // currentLevel 5 and totalLevel 5 trigger it. If both keys are missing, 0 == 0 also
        // triggers it, unless endless mode is set.
        if (gameViewModel.gameLevel == gameViewModel.score && !isEndless) {
            gameViewModel.showGamePass()
        }
    }

    private fun observeViewModel() {
        gameViewModel.userLiveData.observe(this, Observer {
            // Null users are skipped without using up the one-time flag. The first non-null user
            // does use it up even when its currentRedPacket is blank, so a later user with a red
            // packet will not open the scene.
            if (null != it && !tipsShown) {
                tipsShown = true
                if (it.currentRedPacket.isNotBlank()) {
                    gameViewModel.showLuckyMoney()
                }
            }
        })
        gameViewModel.stateLiveData.observe(this, Observer {
            // The state label is only shown while the StateFlagUtil flag is set. The state is used
            // as a key into stateNames.
            if (StateFlagUtil.getFlag()) {
                stateStr.text = "状态:" + gameViewModel.stateNames[it!!]
            }
            // Clearing on every state change and re-adding only in 210 and 230 means the screen-on
            // flag drops as soon as the state leaves those two.
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            when (it) {
                // back to song choosing, all other scenes hidden
                100, 110 -> {
                    songChooseContainer.visibility = View.VISIBLE
                    recordingContainer.visibility = View.INVISIBLE
                    luckyMoneyContainer.visibility = View.INVISIBLE
                    levelUpgradeContainer.visibility = View.INVISIBLE
                    asrErrorContainer.visibility = View.INVISIBLE
                    passContainer.visibility = View.INVISIBLE
                }
                // Shows the recording scene over song choosing but does not keep the screen on.
                200 -> {
                    songChooseContainer.visibility = View.INVISIBLE
                    recordingContainer.visibility = View.VISIBLE
                }
                // recording states keep the screen on
                210 -> {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    songChooseContainer.visibility = View.INVISIBLE
                    recordingContainer.visibility = View.VISIBLE
                }
                230 -> {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    songChooseContainer.visibility = View.INVISIBLE
                    recordingContainer.visibility = View.VISIBLE
                }
                // The overlay states below only make their own container visible and leave the
                // rest as they are. They are hidden again by state 100 or 110, and lucky money is
                // also hidden by 401.
                400 -> {
                    luckyMoneyContainer.visibility = View.VISIBLE
                }
                601 -> {

                }
                320 -> {
                    asrErrorContainer.visibility = View.VISIBLE
                }
                500 -> {
                    levelUpgradeContainer.visibility = View.VISIBLE
                }
                401 -> {
                    luckyMoneyContainer.visibility = View.INVISIBLE
                }
                600 -> {
                    passContainer.visibility = View.VISIBLE
                }
                // Sends the view model's exit state into the same routine that the back button
                // uses.
                9999 -> {
                    showExitDialog()
                }
            }
        })
    }

    private fun bindViews(view: View) {
        songChooseContainer = view.findViewById(R.id.songChooseContainer)
        recordingContainer = view.findViewById(R.id.recordingContainer)
        userLevelContainer = view.findViewById(R.id.userLevelContainer)
        luckyMoneyContainer = view.findViewById(R.id.luckyMoneyContainer)
        levelUpgradeContainer = view.findViewById(R.id.levelUpgradeContainer)
        asrErrorContainer = view.findViewById(R.id.asrErrorContainer)
        passContainer = view.findViewById(R.id.passContainer)
        stateStr = view.findViewById(R.id.state_str)
        titleStr = view.findViewById(R.id.title)
        exitButton = view.findViewById(R.id.close_guide)
        // The close button does not finish the activity itself. It passes the click to the view
        // model, and the exit flow only runs when state 9999 is published.
        exitButton.setOnClickListener {
            gameViewModel.onExitClick()
        }
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun initUiModel(): Int {
        return 4
    }

    /**
     * Each scene gets its own transaction. Using replace keeps one fragment per container even if
     * this runs again. commitAllowingStateLoss lets a commit made after the state is saved go
     * through instead of throwing.
     */
    private fun addFragments() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.songChooseContainer, SongChooseFragment(), "songChoose")
                .commitAllowingStateLoss()
        supportFragmentManager.beginTransaction()
                .replace(R.id.recordingContainer, RecordingFragment(), "recording")
                .commitAllowingStateLoss()
        supportFragmentManager.beginTransaction()
                .replace(R.id.userLevelContainer, UserLevelFragment(), "userLevel")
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
        supportFragmentManager.beginTransaction()
                .replace(R.id.passContainer, GamePassFragment(), "pass")
                .commitAllowingStateLoss()
    }

    /**
     * Replaces the default finish, so leaving always goes through the exit routine.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    private fun showExitDialog() {
        // The state is read once, before the branch, and decides the second-level choice below.
        val stateInfo = gameViewModel.stateLiveData.value
        val exitPopup = WhaleSharePreference.instance.getStringForWhale("challenge_exit_dialog", "")
        val first = exitPopup.isNotEmpty()
        // This dialog only appears for a new user while the "challenge_exit_dialog" preference is
        // still empty. Confirm finishes the activity, and back only dismisses the dialog.
        if (UserManager.getInstance().userLevelInfo.isNewUser && !first) {
            val dialog = WhaleConfirmDialog.createDialog(getString(R.string.whale_singing_exit_tip), null, true, getString(R.string.whale_singing_exit))
            dialog.setOnDialogListener(object : WhaleConfirmDialog.OnDialogClickListenr {
                override fun onConfirm() {
                    dialog.dismiss()
                    this@ChallengeModeGameActivity.finish()
                }

                override fun onCancel() {

                }

                override fun onBack() {
                    dialog.dismiss()
                }
            })
            // The dialog is attached to JumperManager's current activity, cast to
            // FragmentActivity, rather than to this activity, under the tag
            // "recording_first_exit_dialog".
            DialogUtil.showDialog(dialog, JumperManager.getInstance().currentActivity as FragmentActivity, "recording_first_exit_dialog", true)
        } else {
            // Only in state 210 does prepareRecording get called before the dialog is shown. In
            // that dialog, cancel restarts through resetGame, confirm finishes, and back only
            // dismisses. Any other state finishes the activity immediately.
            if (stateInfo != null && stateInfo == 210) {
                gameViewModel.prepareRecording()
                val dialog = WhaleConfirmDialog.createDialog(getString(R.string.whale_record_exit_tip), null, false, getString(R.string.whale_record_exit_content), getString(R.string.whale_record_exit_content2))
                dialog.setOnDialogListener(object : WhaleConfirmDialog.OnDialogClickListenr {
                    override fun onCancel() {
                        dialog.dismiss()
                        resetGame()
                    }

                    override fun onConfirm() {
                        dialog.dismiss()
                        this@ChallengeModeGameActivity.finish()
                    }

                    override fun onBack() {
                        dialog.dismiss()
                    }
                })
                DialogUtil.showDialog(dialog, JumperManager.getInstance().currentActivity as FragmentActivity, "recording_exit_dialog", true)
            } else {
                this.finish()
            }
        }
    }

    /**
     * A restart here only asks the view model to show its countdown. Which state follows is up to
     * the view model.
     */
    private fun resetGame() {
        gameViewModel.showCountdown()
    }

    /**
     * Gives the page name pair used by IWhalePageNameHolder for user tracking.
     */
    override fun getPageName(): Pair<String, String> {
        return PageNodes.NodeB.WHALE_TRANSCRIBE
    }


}
