/*
 * Shows a preview of a voice-corrected work. It loads the work by its wave id through
 * VoiceCorrectionViewModel and plays it. The song title, cover, current lyric line, play state,
 * report state and load state flow from the view model's LiveData into the views. Taps on like,
 * dislike, play and publish go back to the view model or open the publish page. onPause stops
 * running playback, and onResume starts it again.
 */
package com.sl.whale.playpage.correction

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.ktv.correct.resp.WhaleVoiceCorrectionResp
import com.sl.whale.ktv.publish.PublishType
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uibase.ui.actionbar.ActionBarHelper
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ScreenUtil
import com.selvanix.music.util.ToastUtil

class VoiceCorrectionPreviewActivity : WhaleUiActivity() {

    private lateinit var backgroundView: RemoteImageView
    private lateinit var lyricView: TextView
    private lateinit var likeButton: LinearLayout
    private lateinit var dislikeButton: LinearLayout
    private lateinit var playStatusLayout: LinearLayout
    private lateinit var playMask: View
    private lateinit var songNameView: TextView
    private lateinit var likeImage: ImageView
    private lateinit var likeLayout: LinearLayout
    private lateinit var dislikeImage: ImageView
    private lateinit var dislikeLayout: LinearLayout
    private lateinit var stateLayout: StateLayout

    /**
     * Wave id from the launch params; null or empty turns off the load and the id-guarded click
     * actions.
     */
    private var waveId: String? = null

    /**
     * Launch flag; any value but 1 closes the activity in initBundle.
     */
    private var success = 0

    /**
     * Created on first use and scoped to this activity, so it outlives configuration changes; NONE
     * skips locking, which holds while it is only touched from the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(VoiceCorrectionViewModel::class.java)
    }

    companion object {
        private const val WAVEID = "waveid"
        private const val SUCCESS = "success"
    }

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_activity_correction_preview, container)
    }

    /**
     * Values come from params, not the passed bundle; finish() does not return from this method,
     * so when both checks fail both toasts are shown.
     */
    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        waveId = params.getString(WAVEID, "")
        success = params.getInt(SUCCESS, 0)
        if (TextUtils.isEmpty(waveId)) {
            ToastUtil.showToast("修音作品下发失败")
            finish()
        }
        if (success != 1) {
            ToastUtil.showToast("修音失败，请稍后再试")
            finish()
        }
    }

    override fun initActionBarUI(): ActionBarHelper.ActionBarUI {
        return ActionBarHelper.ActionBarUI.UI_ONLY_OVERLAP
    }

    override fun initActionBarMode(): ActionBarHelper.ActionBarMode {
        return ActionBarHelper.ActionBarMode.MODE_OVERLAP
    }

    /**
     * The lateinit views must be bound before the setup calls read them, or they throw;
     * like/dislike button and layout pairs share an id, so each pair is one view.
     */
    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        title = ""
        backgroundView = view.findViewById(R.id.play_video_main_container)
        lyricView = view.findViewById(R.id.play_video_lyricview)
        likeButton = view.findViewById(R.id.play_video_like)
        dislikeButton = view.findViewById(R.id.play_video_dislike)
        songNameView = view.findViewById(R.id.play_video_song_name)
        playStatusLayout = view.findViewById(R.id.play_video_status_layout)
        playMask = view.findViewById(R.id.play_mask)
        likeLayout = view.findViewById(R.id.play_video_like)
        dislikeLayout = view.findViewById(R.id.play_video_dislike)
        likeImage = view.findViewById(R.id.play_like_img)
        dislikeImage = view.findViewById(R.id.play_dislike_img)
        stateLayout = view.findViewById(R.id.play_view_state_layout)
        setupActionBar()
        setupLyricView()
        observeViewModel()
        bindClickListeners()
        viewModel.initPlayer()
        loadWave()
    }

    /**
     * Also the retry path from the state layout; with an empty id nothing is requested.
     */
    private fun loadWave() {
        if (!TextUtils.isEmpty(waveId)) {
            viewModel.loadVoiceCorrection(waveId!!)
        }
    }

    private fun bindClickListeners() {
        likeButton.setOnClickListener {
            waveId?.takeIf { it.isNotEmpty() }?.apply { viewModel.likeWave(this) }
            UserTrackLogger.track("作品播放页", "点击喜欢", null)
        }
        dislikeButton.setOnClickListener {
            waveId?.takeIf { it.isNotEmpty() }?.apply { viewModel.dislikeWave(this) }
            UserTrackLogger.track("作品播放页", "点击不喜欢", null)
        }
        // Plays this wave by id and logs state true; does nothing for an empty id.
        playStatusLayout.setOnClickListener {
            waveId?.takeIf { it.isNotEmpty() }?.apply {
                UserTrackLogger.track("作品播放页", "点击暂停/播放",  mapOf(Pair("state", "true")))
                viewModel.playVoice(this)
            }
        }
        // Not guarded by the id; calls play(), the same call onPause uses on running playback.
        playMask.setOnClickListener {
            UserTrackLogger.track("作品播放页", "点击暂停/播放", mapOf(Pair("state", "false")))
            viewModel.play()
        }

        stateLayout.setOnClickStateLayoutListener {
            loadWave()
        }

        // The type goes out as the ordinal of FROMMESSAGE, so the receiver must map it back with
        // the same enum order.
        findViewById<TextView>(ViewIds.Id.publish).setOnClickListener {
            val data = viewModel.buildKtvProject()
            Navigator.of("expectopatronum://publish")
                    .put("type", PublishType.FROMMESSAGE.ordinal)
                    .put("path", viewModel.accompanimentPath)
                    .put("wave_id", waveId)
                    .put("data", data)
                    .navigate()
        }
    }

    private fun observeViewModel() {
        viewModel.resultLiveData.observe(this, Observer<WhaleVoiceCorrectionResp> {
            // A null response or song detail sets the title to null, clearing the text; the cover,
            // resized to screen width and available height, is loaded only when present.
            val title = it?.songDetail?.title
            songNameView.text = title
            it?.songDetail?.cover?.apply {
                val imageOptions = ImageOptions()
                imageOptions.setResizeWidth(ScreenUtil.getScreenWidth())
                imageOptions.setResizeHeight(ScreenUtil.getAvailableHeight())
                ImageLoader.display(backgroundView, this, imageOptions)
            }
        })

        // Null lines are skipped, so the last shown line stays.
        viewModel.lyricLineLiveData.observe(this, Observer<String> {
            it?.let {
                lyricView.text = it
            }
        })

        // Values 1 and 3 hide the play overlay, 2 and 4 show it; other values leave it as it is.
        viewModel.playStateLiveData.observe(this, Observer<Int> {
            when (it) {
                1 -> playStatusLayout.visibility = View.INVISIBLE
                3 -> playStatusLayout.visibility = View.INVISIBLE
                2 -> playStatusLayout.visibility = View.VISIBLE
                4 -> playStatusLayout.visibility = View.VISIBLE
            }
        })

        // Only 0 shows like and dislike; any other value, null included, hides both.
        viewModel.reportStateLiveData.observe(this, Observer<Int> {
            when (it) {
                0 -> {
                    likeLayout.visibility = View.VISIBLE
                    dislikeLayout.visibility = View.VISIBLE
                }
                else -> {
                    likeLayout.visibility = View.GONE
                    dislikeLayout.visibility = View.GONE
                }
            }
         })

        // Only these three states reach the state layout; others are ignored.
        viewModel.stateLiveData.observe(this, Observer<StateLayout.State> {
            when (it) {
                StateLayout.State.NoNetwork -> {
                    stateLayout.changeState(StateLayout.State.NoNetwork)
                }
                StateLayout.State.Loading -> {
                    stateLayout.changeState(StateLayout.State.Loading)
                }
                StateLayout.State.INIT -> {
                    stateLayout.changeState(StateLayout.State.INIT)
                }
                else -> {}
             }
        })
    }

    /**
     * The handler field is set when the activity is constructed, so it exists before this runs.
     */
    private fun setupLyricView() {
        viewModel.handler = handler
        lyricView.visibility = View.VISIBLE
    }

    private fun setupActionBar() {
        mUiModelActionBarHelper.setActionBarAlpha(0f)
        mActionViewTitle.setTitlePrimaryTextColor(R.color.white)
        mActionViewBack.setIconTextColor(R.color.white)
    }

    private var resumePending = false
    /**
     * Built on the thread that creates the activity, so posts to it run on the UI thread.
     */
    private val handler = Handler()
    /**
     * Starts true so the first onResume does nothing; the flag stops a second pause or resume in a
     * row from acting again.
     */
    private var resumed = true

    override fun onResume() {
        super.onResume()
        if (!resumed) {
            resumed = true
            if (resumePending) {
                resumePending = false
                waveId?.takeIf { it.isNotEmpty() }?.apply { viewModel.playVoice(this)}
            }
        }
    }

    /**
     * Example: if audio is playing when the screen is left, resumed becomes false, resumePending
     * true and play() is called; the next onResume resets both and calls playVoice with the id.
     */
    override fun onPause() {
        super.onPause()
        if (resumed) {
            resumed = false
            if (viewModel.isPlaying()) {
                resumePending = true
                viewModel.play()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.pause()
    }

    override fun initUiModel(): Int {
        return 6
    }
}
