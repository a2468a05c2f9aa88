/*
 * Plays back a single production, given by the "id" and "userId" params, and shows its cover, song
 * name, lyrics, play state and like state. Every piece of data arrives through LiveData on
 * PlayPageViewModel. Each button click goes back to that view model. onContentViewCreated binds
 * the views and then runs setup in a fixed order: action bar, handler hand-off, observers, click
 * listeners, player init and finally the load request. onPause and onResume share the mIsResumed
 * and mWasPlaying flags, so playback that the lifecycle paused restarts on return, while playback
 * the user paused stays paused.
 */
package com.sl.whale.playpage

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
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.playpage.reposity.resp.UserProduictionResultPO
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.amui.layout.AMUILinearLayout
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.uibase.ui.actionbar.ActionBarHelper
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ScreenUtil

/**
 * 播放页Activity
 */
class PlayVideoActivity : WhaleUiActivity() {
    /**
     * 页面背景图
     */
    private lateinit var mBackgroundView: RemoteImageView
    /**
     * 页面底部工具区
     */
    private lateinit var mBottomLayout: AMUILinearLayout
    /**
     * 歌词
     */
    private lateinit var mLyricView: TextView
    /**
     * 喜欢按钮
     */
    private lateinit var mLikeBtn: LinearLayout
    /**
     * 不喜欢按钮
     */
    private lateinit var mDisLikeBtn: LinearLayout
    /**
     * 分享按钮
     */
    private lateinit var mShareBtn: LinearLayout
    /**
     * 播放状态按钮
     */
    private lateinit var mPlayStatusLayout: LinearLayout
    /**
     * 播放/暂停按钮
     */
    private lateinit var mPlayMask: View
    /**
     * 歌名
     */
    private lateinit var mSongName: TextView
    /**
     * 喜欢图标
     */
    private lateinit var mLikeIV: ImageView
    /**
     * 不喜欢图标
     */
    private lateinit var mDisLikeIV: ImageView
    /**
     * 分享图标
     */
    private lateinit var mShareIV: ImageView
    /**
     * 视图状态
     */
    private lateinit var mStateLayout: StateLayout
    /**
     * 作品ID
     */
    private var mVideoId: String? = null
    /**
     * 暂停播放标志位
     */
    private var mWasPlaying: Boolean = false

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, which
     * is the main thread. attachHandler hands it to the view model.
     */
    private val mHandler: Handler = Handler()

    /**
     * Stays empty when the param is absent and is passed unchanged to every like, dislike and load
     * call.
     */
    private var mUserId: String = ""

    /**
     * Starts true, so the first onResume after creation does nothing. Only a pause that went
     * through onPause flips it and lets onResume act.
     */
    private var mIsResumed: Boolean = true

    /**
     * LazyThreadSafetyMode.NONE skips locking, because every access here happens from lifecycle
     * and UI callbacks on the main thread.
     */
    private val mPlayVideoViewModel: PlayPageViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(PlayPageViewModel::class.java)
    }

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        // Defaults to an empty string. loadVideo, playVideo and the like and dislike clicks then
        // do nothing, because each checks TextUtils.isEmpty first.
        mVideoId = params.getString("id", "")
        mUserId = params.getString("userId", "")
    }

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflaterView(inflater, R.layout.whale_activity_play_video, container)
        return view
    }

    override fun initUiModel() = 6

    override fun initActionBarMode() = ActionBarHelper.ActionBarMode.MODE_OVERLAP

    override fun initActionBarUI() = ActionBarHelper.ActionBarUI.UI_ONLY_OVERLAP

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        setTitle("")
        mBackgroundView = view.findViewById(R.id.play_video_main_container)
        mBottomLayout = view.findViewById(R.id.play_video_bottom_layout)
        mLyricView = view.findViewById(R.id.play_video_lyricview)
        mLikeBtn = view.findViewById(R.id.play_video_like)
        mDisLikeBtn = view.findViewById(R.id.play_video_dislike)
        mShareBtn = view.findViewById(R.id.play_video_share)
        mSongName = view.findViewById(R.id.play_video_song_name)
        mPlayStatusLayout = view.findViewById(R.id.play_video_status_layout)
        mPlayMask = view.findViewById(R.id.play_mask)
        mLikeIV = view.findViewById(R.id.play_like_img)
        mDisLikeIV = view.findViewById(R.id.play_dislike_img)
        mShareIV = view.findViewById(R.id.play_share_img)
        mStateLayout = view.findViewById(R.id.play_view_state_layout)

        // The handler is attached and the observers are registered before initPlayer and loadVideo
        // run, so the view model holds the handler and any data it emits has observers.
        initActionBar()
        attachHandler()
        observeViewModel()
        initClickListeners()
        mLyricView.visibility = View.VISIBLE
        mPlayVideoViewModel.initPlayer()

        loadVideo()
    }

    override fun onPause() {
        super.onPause()
        // Only the first pause after a resume acts. mWasPlaying becomes true only when the player
        // is currently playing, so a video the user had already paused is not restarted later.
        if (mIsResumed) {
            mIsResumed = false
            if (mPlayVideoViewModel.isPlaying()) {
                mWasPlaying = true
                pauseVideo()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback only if onPause stopped it, and clears the flag so a later resume
        // without a new pause does nothing.
        if (!mIsResumed) {
            mIsResumed = true
            if (mWasPlaying) {
                mWasPlaying = false
                playVideo()
            }
        }
    }

    /**
     * 加载视频
     */
    private fun loadVideo() {
        // 获取作品信息
        if (!TextUtils.isEmpty(mVideoId)) {
            // TextUtils.isEmpty returns true for null, so the non-null assertion is reached only
            // when the id is non-empty.
            mPlayVideoViewModel.loadProduction(mVideoId!!, mUserId)
        }
    }

    private fun initClickListeners() {
        // 添加喜欢点击
        mLikeBtn.setOnClickListener {
            if (!TextUtils.isEmpty(mVideoId)) {
                // 1 means liked, -1 means disliked, and any other value, including null, counts as
                // neutral. For example, with state -1 a like click calls likeProduction, which
                // switches straight from disliked to liked.
                var likeState = mPlayVideoViewModel.likeState.value
                if (likeState != null && likeState == 1) {
                    // 之前已喜欢，取消喜欢
                    mPlayVideoViewModel.cancelLike(mVideoId!!, mUserId)
                } else {
                    // 之前未点赞，添加点赞(包括之前已不喜欢这种情况)
                    mPlayVideoViewModel.likeProduction(mVideoId!!, mUserId)
                }
            }
            // Tracking runs on every click, even when the id is empty and no request was sent.
            UserTrackLogger.track("作品播放页", "点击喜欢", null)
        }
        // 添加不喜欢点击
        mDisLikeBtn.setOnClickListener {
            if (!TextUtils.isEmpty(mVideoId)) {
                var likeState = mPlayVideoViewModel.likeState.value
                // Mirrors the like button: only state -1 cancels. Both 1 and neutral lead to
                // dislikeProduction.
                if (likeState != null && likeState == -1) {
                    // 之前已不喜欢，取消不喜欢
                    mPlayVideoViewModel.cancelLike(mVideoId!!, mUserId)
                } else {
                    // 之前未点赞，添加不喜欢(包括之前已喜欢这种情况)
                    mPlayVideoViewModel.dislikeProduction(mVideoId!!, mUserId)
                }
            }
            UserTrackLogger.track("作品播放页", "点击不喜欢", null)
        }
        // 添加分享点击
        mShareBtn.setOnClickListener {
            // Uses the displayed song name as the share text. It stays empty until productionData
            // delivers a name. mVideoId is passed as it is and may be null.
            var content = mSongName.text
            if (content != null) {
                UserTrackLogger.track("作品播放页", "点击分享", null)
                mPlayVideoViewModel.shareProduction(content.toString(), mVideoId)
            }
        }
        // 添加暂停/播放点击
        mPlayStatusLayout.setOnClickListener {
            if (!TextUtils.isEmpty(mVideoId)) {
                // The status layout is visible only while paused, so this tap always means play,
                // which is why "state" is logged as "true".
                UserTrackLogger.track("作品播放页", "点击暂停/播放", mapOf("state" to "true"))
                playVideo()
            }
        }
        // The mask is tapped while playing, so it always pauses. Unlike play, it has no id check.
        mPlayMask.setOnClickListener {
            UserTrackLogger.track("作品播放页", "点击暂停/播放", mapOf("state" to "false"))
            pauseVideo()
        }
        // A tap on the state layout, such as the no-network view, retries the same production
        // request.
        mStateLayout.setOnClickStateLayoutListener {
            // 重试加载数据
            loadVideo()
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo() {
        if (!TextUtils.isEmpty(mVideoId)) {
            mPlayVideoViewModel.playProduction(mVideoId!!)
        }
    }

    /**
     * 暂停视频
     */
    private fun pauseVideo() {
        mPlayVideoViewModel.pause()
    }

    private fun observeViewModel() {
        // A null payload clears the song name and leaves the previous background image in place,
        // because the cover is loaded only when a URL is present.
        mPlayVideoViewModel.productionData.observe(this, Observer<UserProduictionResultPO?> {
            mSongName.text = it?.song_name
            var coverUrl = it?.cover
            if (coverUrl != null) {
                val imageOption = ImageOptions()
                imageOption.resizeHeight = ScreenUtil.getScreenWidth()
                imageOption.resizeWidth = ScreenUtil.getAvailableHeight()
                ImageLoader.display(mBackgroundView, coverUrl, imageOption)
            }
        })
        mPlayVideoViewModel.lyricText.observe(this, Observer<String> {
            if (it != null) {
                mLyricView?.text = it
            }
        })
        mPlayVideoViewModel.playState.observe(this, Observer<Int> {
            // States 1 and 3 hide the play button, and 2 and 4 show it. Any other value, including
            // null, leaves its visibility unchanged.
            if (it == 1) {
                // 播放状态
                mPlayStatusLayout.visibility = View.INVISIBLE
            } else if (it == 2) {
                // 暂停状态
                mPlayStatusLayout.visibility = View.VISIBLE
            } else if (it == 3) {
                mPlayStatusLayout.visibility = View.INVISIBLE
            } else if (it == 4) {
                mPlayStatusLayout.visibility = View.VISIBLE
            }
        })
        mPlayVideoViewModel.likeState.observe(this, Observer<Int> {
            updateLikeIcons(it)
        })
        // Only NoNetwork, Loading and INIT are forwarded. Every other state is ignored, so the
        // layout keeps whatever state it showed last.
        mPlayVideoViewModel.layoutState.observe(this, Observer<StateLayout.State> {
            if (it != null) {
                when (it) {
                    StateLayout.State.NoNetwork -> {
                        mStateLayout.changeState(StateLayout.State.NoNetwork)
                    }
                    StateLayout.State.Loading -> {
                        mStateLayout.changeState(StateLayout.State.Loading)
                    }
                    StateLayout.State.INIT -> {
                        mStateLayout.changeState(StateLayout.State.INIT)
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        })
    }

    /**
     * 更新喜欢/不喜欢标志位
     */
    private fun updateLikeIcons(it: Int?) {
        // A null value falls into the first branch, because null is neither 1 nor -1, so both
        // icons show unselected. For example, 1 selects only the like icon, and -1 selects only
        // the dislike icon.
        when {
            it != 1 && it != -1 -> {
                mLikeIV.setBackgroundResource(R.drawable.whale_play_like_icon)
                mDisLikeIV.setBackgroundResource(R.drawable.whale_play_dislike_icon)
            }
            it == 1 -> {
                mLikeIV.setBackgroundResource(R.drawable.whale_play_like_selected_icon)
                mDisLikeIV.setBackgroundResource(R.drawable.whale_play_dislike_icon)
            }
            it == -1 -> {
                mLikeIV.setBackgroundResource(R.drawable.whale_play_like_icon)
                mDisLikeIV.setBackgroundResource(R.drawable.whale_play_dislike_selected_icon)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player through the view model once the activity is gone.
        mPlayVideoViewModel.release()
    }

    private fun attachHandler() {
        mPlayVideoViewModel.handler = mHandler
    }

    private fun initActionBar() {
        // With alpha 0 the action bar overlaps the content invisibly. The title and back icon are
        // set to white so they stand out against the cover image.
        mUiModelActionBarHelper.setAlpha(0f)
        mActionViewTitle.setTitlePrimaryTextColor(R.color.white)
        mActionViewBack.setIconTextColor(R.color.white)
    }

    companion object
}
