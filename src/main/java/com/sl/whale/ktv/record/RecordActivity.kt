/*
 * Runs the karaoke recording screen for one song. Once the content view exists, it binds the
 * views, copies launch extras into KtvRecordViewModel, starts loading the song detail and
 * subscribes to the view models' LiveData. An integer recording status, handled by
 * RecordStateObserver, then drives the file download, which views are visible, the permission
 * check, starting and stopping the recording, and the jump to the edit page. AccompanyViewModel
 * downloads the song's files and reports progress on the arc bar. It must be given the record view
 * model in onContentViewInit before any download starts. Three lists of weak view references
 * define the controls for each phase, and back presses and outside touches first close the cut
 * bar.
 */
package com.sl.whale.ktv.record

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.text.format.DateUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.ktv.repo.KTVSongDetailResp
import com.sl.whale.ktv.record.accompany.AccompanyViewModel
import com.sl.whale.ktv.record.report.ReportManager
import com.sl.whale.lyric.LyricParser
import com.sl.whale.lyric.view.VerbatimLrcView
import com.sl.whale.ViewIds
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.view.WhaleConfirmDialog
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.usertrack.nodes.NodeB
import com.sl.whale.util.NotchUtil
import com.sl.whale.widget.LiveRoomArcProgressBar
import com.sl.wh2599ale.R
import com.selvanix.music.analytics.IPagePropertyHolder
import com.selvanix.music.common.service.business.easypermission2.EasyPermissions
import com.selvanix.music.common.service.business.easypermission2.PermissionCallbacks
import com.selvanix.music.common.service.business.easypermission2.PermissionUtil
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ScreenUtil
import com.selvanix.music.util.TimeUtil
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * Supplies the tracking page name, NodeB.WHALE_SING, and the page properties, which come from
 * pageParams and are rebuilt on every call.
 */
class RecordActivity : WhaleUiActivity(), IWhalePageNameHolder, IPagePropertyHolder {

    //ViewModel层需要绑定到当前context,这里由activity托管
    private val mRecordViewModel by lazy { ViewModelProviders.of(this).get(KtvRecordViewModel::class.java) }
    /**
     * It is first touched in onContentViewInit, which links it to mRecordViewModel before the
     * layout is inflated.
     */
    private val mDownloadViewModel by lazy { ViewModelProviders.of(this).get(AccompanyViewModel::class.java) }

    private lateinit var mAccompanyModeText: TextView
    private lateinit var mStateLayout: StateLayout
    private lateinit var mArcProgressBg: View             //进度条背景View
    private lateinit var mRecordingDB: ProgressBar        //录制分贝值
    private lateinit var mTips: TextView                  //素材下载进度提示
    private lateinit var mNotBeginTip: TextView           //未开始录音提示
    private lateinit var mTimeDivider: TextView           //时间分隔符
    private lateinit var mHotFragmentModeTopTip: TextView
    private lateinit var mCurrentTime: TextView           //录音时间进度
    private lateinit var mFullTime: TextView              //歌曲总时间显示
    private lateinit var mRecordIndicatorView: View       //录音指示View
    private lateinit var mLyricView: VerbatimLrcView
    private lateinit var mArcProgress: LiveRoomArcProgressBar
    private lateinit var mSongName: TextView
    private lateinit var mCover: RemoteImageView
    private lateinit var mAccompanyModeIcon: ImageView
    private lateinit var mEarEchoModeIcon: ImageView
    private lateinit var mReportView: View
    private lateinit var mAccompanyModeContainerView: View
    private lateinit var mCutModeContainerView: View
    private lateinit var mTimeContainerView: View
    private lateinit var mEarModeContainerView: View
    private lateinit var mReRecordView: View
    private lateinit var mFinishView: View
    private lateinit var mNoPluginTipContainer: View
    private lateinit var mCutLrcConainterView: View

    private lateinit var mSwitchFullLayout: ConstraintLayout
    private lateinit var mSwitchFragmentLayout: ConstraintLayout
    private lateinit var mCutLyricFreeLayout: ConstraintLayout
    private lateinit var mCutLyricBarLayout: ConstraintLayout

    /**
     * Holds the delayed tryRecording posts. refreshLyricView removes every callback on this
     * handler, so it also drops any auto-start that is still pending.
     */
    private val mainHandler = Handler()
    /**
     * Used only to time the hiding of the headset tip, so it is kept apart from mainHandler's
     * lyric and recording work.
     */
    private val hideHandler = Handler()
    /**
     * Milliseconds sung since the start position. It is written only while the status is 240 and
     * is sent with the re-record tracking event.
     */
    private var duration: Long = 0       //已录制时长
    /**
     * Only the exit confirmation from confirmExit is kept here. The re-record and finish dialogs
     * are locals, so onBackPressed can only dismiss the exit dialog.
     */
    private var confirmDialog: WhaleConfirmDialog? = null

    /**
     * The lists start empty, and initViewRefs fills them. Views are held weakly, and showViews and
     * hideViews skip any reference that has been cleared.
     */
    private var tipViewRefs = ArrayList<WeakReference<*>>()
    private var recordViewRefs = ArrayList<WeakReference<*>>()
    private var reportViewRefs = ArrayList<WeakReference<*>>()

    /**
     * Parses the lyric file and later clips its model to the start and end positions. The same
     * instance is reused for every refresh.
     */
    private val lyricLoader = LyricParser()
    /**
     * Posted two seconds after the headset tip is shown; it hides the tip while keeping its layout
     * space.
     */
    private val mDelayHideNoPluginTipRunnable = object : Runnable {
        override fun run() {
            mNoPluginTipContainer.visibility = View.INVISIBLE
        }
    }

    private val resetHandler = Handler()
    /**
     * Shows only the download tip views, 200 ms after status 0. Status 20 cancels it if it has not
     * yet run.
     */
    private val resetRunnable = Runnable { resetViews(tipViewRefs) }

    /**
     * Recording starts only when both permissions are held. Missing either one starts the
     * permission request task.
     */
    private val requiredPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO)


    override fun initUiModel(): Int {
        return 4
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    /**
     * Links the download view model to the record view model before the layout is inflated, so
     * later downloads can reach the record view model. A null inflater throws here.
     */
    override fun onContentViewInit(inflater: LayoutInflater?, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        mDownloadViewModel.mRecordViewModel = mRecordViewModel
        return inflater!!.inflate(R.layout.activity_record, viewGroup, false)
    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        // A null content view skips binding, parameter copying and loading entirely, and no
        // observers are registered.
        contentView?.run {
            bindViews(contentView)
            LogTrack.infoAlt("RecordActivity:" + NotchUtil.getInfo())
            // The long extras default to 0 when absent, and the string extras default to an empty
            // string. They are stored before loadSongDetail so that the load and pageParams can
            // see them.
            mRecordViewModel.songStartTime = this@RecordActivity.params.getLong("article_id", 0L)
            mRecordViewModel.songEndTime = this@RecordActivity.params.getLong("bkg_id", 0L)
            mRecordViewModel.ktvProject.mRefer = this@RecordActivity.params.getString("refer_id", "")
            mRecordViewModel.ktvProject.mTraceId = this@RecordActivity.params.getString("trace_id", "")
            mRecordViewModel.ktvProject.mBucket = this@RecordActivity.params.getString("bucket", "")
            // Observers are registered only after the load is started. The song detail and the
            // recording status still reach the UI through the observers added next.
            mRecordViewModel.loadSongDetail(mStateLayout)
            observeViewModels()
        }

    }

    override fun getPageName(): Pair<String, String> {
        return NodeB.WHALE_SING
    }

    override fun getPageProperties(): Map<String, String> {
        return pageParams
    }

    private fun bindViews(contentView: View) {
        mStateLayout = contentView.findViewById(R.id.state_layout)
        mSongName = contentView.findViewById(R.id.songName)
        mHotFragmentModeTopTip = contentView.findViewById(R.id.hotFragmentModeTopTip)
        mLyricView = contentView.findViewById(R.id.lyricView)
        mRecordingDB = contentView.findViewById(R.id.recording_db)
        mTips = contentView.findViewById(R.id.tips)
        mCurrentTime = contentView.findViewById(R.id.currentTime)
        mFullTime = contentView.findViewById(R.id.fullTime)
        mRecordIndicatorView = contentView.findViewById(R.id.record_indicator)
        mTimeDivider = contentView.findViewById(R.id.timeDivider)
        mNotBeginTip = contentView.findViewById(R.id.notBeginTip)
        mArcProgressBg = contentView.findViewById(R.id.recorder_btn)
        mCover = contentView.findViewById(R.id.cover)
        mAccompanyModeIcon = contentView.findViewById(R.id.accompanyModeIcon)
        mEarEchoModeIcon = contentView.findViewById(R.id.earModeIcon)
        mReportView = contentView.findViewById(R.id.report)
        mAccompanyModeContainerView = contentView.findViewById(R.id.accompanyModeContainer)
        mCutModeContainerView = contentView.findViewById(R.id.cutModeContainer)
        mTimeContainerView = contentView.findViewById(R.id.timeContainer)
        mEarModeContainerView = contentView.findViewById(R.id.earModeContainer)
        mAccompanyModeText = contentView.findViewById(R.id.accompanyMode)
        mNoPluginTipContainer = contentView.findViewById(R.id.no_plugin_tip_container)
        mReRecordView = contentView.findViewById(R.id.re_record)
        mFinishView = contentView.findViewById(R.id.finish)


        //下载进度条
        mArcProgress = contentView.findViewById(R.id.arcProgress)
        // The download progress is a percentage, so a maximum of 100 lets the value be used as is.
        mArcProgress.max = 100
    
        mCutLrcConainterView = contentView.findViewById(R.id.cut_lrc_view_layout)
        // The panel fragment is committed even if the activity state has already been saved. The
        // fragment may then be absent after a state restore.
        supportFragmentManager.beginTransaction().replace(R.id.cut_lrc_view_layout, CutLrcPanelFragment(),"cutLrcPanel").commitAllowingStateLoss()
    
        bindSwitchListeners(contentView)

        mFinishView.setOnClickListener {
            // The finish dialog opens only after the view model reports enough recorded time.
            // Otherwise a toast is shown and the status is left unchanged.
            if(mRecordViewModel.isRecordedLongEnough()){
                showFinishDialog()
            }else{
                ToastUtil.showToast("再多录制一段时间吧...")
            }
        }

        mStateLayout.setOnClickStateLayoutListener(object : StateLayout.OnClickStateLayoutListener {
            override fun onClick(state: StateLayout.State?) {
                state?.run {
                    when (state) {
                        // Only the Error and Empty states reload the song detail on tap. Every
                        // other state, or a null state, is ignored.
                        StateLayout.State.Error,
                        StateLayout.State.Empty -> mRecordViewModel.loadSongDetail(mStateLayout)
                        else -> {
                        }
                    }
                }
            }
        })

        contentView.findViewById<View>(R.id.close_guide).setOnClickListener {
            onBackPressed()
        }
        //重新录制按钮
        mReRecordView.setOnClickListener {
            // The tracking map copies pageParams and adds the elapsed duration. Confirming the
            // dialog resets the status to 200 and clears resources.
            val map = HashMap<String, Any>()
            map.putAll(pageParams)
            map["duration"] = duration
            UserTrackLogger.track("唱歌页", "点击重唱", map)
            showConfirmDialog(null, "确认重唱吗？")
        }
        //原唱/伴奏模式切换开关
        mAccompanyModeContainerView.setOnClickListener {
            // The !! throws if the accompany mode has not been set yet. The tracked state is the
            // mode after the toggle: if the mode is 1, state 0 is logged, and for any other mode
            // state 1 is logged.
            val accompanyMode = mRecordViewModel.accompanyModeLiveData.value!!
            val map = HashMap<String, Any>()
            map.putAll(pageParams)
            map["state"] = if (accompanyMode == 1) 0 else 1
            UserTrackLogger.track("唱歌页", "点击原唱", map)
            mRecordViewModel.toggleAccompanyMode()
        }
        //耳返开关
        mEarModeContainerView.setOnClickListener {
            val map = HashMap<String, Any>()
            map.putAll(pageParams)
            // The !! throws if the ear echo value has not been set. The tracked state is the value
            // after the toggle: if echo is on now, state 0 is logged.
            map["state"] = if (mRecordViewModel.earEchoLiveData.value!!) 0 else 1
            UserTrackLogger.track("唱歌页", "点击耳返", map)
            mRecordViewModel.toggleEarEcho()
        }
        mCutModeContainerView.setOnClickListener {
            // This only opens the bar. The bar closes through hideCutLyricBar, which is called
            // from the switch clicks, back presses and outside touches.
            mCutLyricBarLayout.visibility = View.VISIBLE
        }
        mReportView.setOnClickListener {
            // With no song detail loaded, the id passed is the text "null", because toString is
            // applied to a null value.
            ReportManager.showReport(this, mRecordViewModel.songDetailLiveData.value?.id.toString(), mRecordViewModel, "唱歌页")
        }
        mTimeContainerView.applyStatusBarMargin()
        initViewRefs()
        //监听耳机插拔到来,进行耳机插拔的逻辑处理相关工作
        mRecordViewModel.registerHeadsetReceiver()
    }
  
    private fun bindSwitchListeners(contentView: View) {
        mCutLyricBarLayout = contentView.findViewById(R.id.cutLyricBarLayout)
    
        mSwitchFullLayout = contentView.findViewById(R.id.full_item)
        mSwitchFragmentLayout = contentView.findViewById(R.id.fragment_item)
        mCutLyricFreeLayout = contentView.findViewById(R.id.cut_item)
        
        // Tracks state 0, selects the full song, then sets status 200, which stops the recording,
        // resets the views and tries to record again.
        mSwitchFullLayout.setOnClickListener {
            hideCutLyricBar()
            val map = HashMap<String, Any>()
            map.putAll(pageParams)
            map["state"] = 0
            UserTrackLogger.track("唱歌页", "点击切换录制时长", map)
    
            mRecordViewModel.selectFullMode()
            mRecordViewModel.setRecordingStatus(200)
            mRecordViewModel.clearResources()
        }
        // Same flow as the full switch, but it tracks state 1 and selects the hot fragment.
        mSwitchFragmentLayout.setOnClickListener {
            hideCutLyricBar()
            val map = HashMap<String, Any>()
            map.putAll(pageParams)
            map["state"] = 1
            UserTrackLogger.track("唱歌页", "点击切换录制时长", map)
    
            mRecordViewModel.selectHotFragmentMode()
            mRecordViewModel.setRecordingStatus(200)
            mRecordViewModel.clearResources()
        }
        // Free cut uses status 280, which stops and resets without the automatic re-record that
        // 200 triggers. The mode is selected only after resources are cleared; the cut panel then
        // opens for the lines to sing.
        mCutLyricFreeLayout.setOnClickListener {
            hideCutLyricBar()
            mRecordViewModel.setRecordingStatus(280)
            mRecordViewModel.clearResources()

            mRecordViewModel.selectCustomMode()
            // Turning pure voice on shows the cut lyric panel through pureVoiceLiveData. A later
            // back press turns it off and cycles the sing mode.
            mRecordViewModel.enablePureVoice()
        }
    
    
    }
  
    /**
     * Only VISIBLE counts as shown. hideCutLyricBar sets INVISIBLE, so the bar keeps its layout
     * space while hidden.
     */
    private val isCutLyricBarVisible: Boolean
    get() {
      return mCutLyricBarLayout.visibility == View.VISIBLE
    }
  
    private fun hideCutLyricBar(){
      if(isCutLyricBarVisible){
        mCutLyricBarLayout.visibility = View.INVISIBLE
      }
    }
    
    /**
     * Status 240 is set only after permission is granted. A denial shows a toast and leaves the
     * status as it was.
     */
    private fun tryRecording() {
        requestRecordPermission {
            mRecordViewModel.setRecordingStatus(240)
        }
    }

    /**
     * 适配齐刘海的处理
     */
    private fun View.applyStatusBarMargin() {
      val context = this@RecordActivity
      // Applies only on notched screens. Other screens keep the margin from the layout.
      if (NotchUtil.hasNotch(this@RecordActivity)) {
        val result = context.resources.getDimensionPixelSize(R.dimen.xiami_action_bar_padding_top)

        // 状态栏高于默认顶部间距时补足差值
        val statusBar = com.sl.whale.util.ScreenUtil.getStatusBarHeight(context)
        if (statusBar > result) {
          val params = this.layoutParams as ConstraintLayout.LayoutParams
          // The margin is raised by the amount the status bar exceeds the padding. Example: status
          // bar 96, padding 72 and topMargin 10 give a new topMargin of 34.
          params.topMargin = statusBar - result + params.topMargin
          this.layoutParams = params
        }
      }

    }
    /**
     * The three view sets are built once here, after every view is bound. The uploader name view
     * is looked up through the activity rather than from contentView.
     */
    private fun initViewRefs() {
      tipViewRefs = arrayListOf<WeakReference<*>>(
          WeakReference<Any>(mNotBeginTip),
          WeakReference<Any>(mFullTime),
          WeakReference<Any>(mArcProgressBg),
          WeakReference<Any>(mArcProgress),
          WeakReference<Any>(findViewById<TextView>(ViewIds.uploaderName)),
          WeakReference<Any>(mTimeContainerView),
          WeakReference<Any>(mTips)
      )

      recordViewRefs = arrayListOf<WeakReference<*>>(
          WeakReference<Any>(mFullTime),
          WeakReference<Any>(mNotBeginTip),
          WeakReference<Any>(mCurrentTime),
          WeakReference<Any>(mTimeDivider),
          WeakReference<Any>(mAccompanyModeContainerView),
          WeakReference<Any>(mCutModeContainerView),
          WeakReference<Any>(mHotFragmentModeTopTip),
          WeakReference<Any>(mFullTime),
          WeakReference<Any>(mReRecordView),
          WeakReference<Any>(mRecordIndicatorView),
          WeakReference<Any>(mReportView),
          WeakReference<Any>(mTimeContainerView),
          WeakReference<Any>(mFinishView)
      )

      // The views for the recording phase (status 240). It is the record set without the not-begin
      // tip and the hot fragment top tip.
      reportViewRefs = arrayListOf<WeakReference<*>>(
          WeakReference<Any>(mCurrentTime),
          WeakReference<Any>(mTimeDivider),
          WeakReference<Any>(mAccompanyModeContainerView),
          WeakReference<Any>(mCutModeContainerView),
          WeakReference<Any>(mFullTime),
          WeakReference<Any>(mReRecordView),
          WeakReference<Any>(mRecordIndicatorView),
          WeakReference<Any>(mReportView),
          WeakReference<Any>(mTimeContainerView),
          WeakReference<Any>(mFinishView)
      )
    }
  
  /**
   * 耳机未连接提示
   *
   */
  fun showNoPluginTip() {
    mNoPluginTipContainer.visibility = View.VISIBLE
    // Removing the pending hide first restarts the timer. Example: a call at 0 s and another at
    // 1.5 s hide the tip at 3.5 s, not at 2 s.
    hideHandler.removeCallbacks(mDelayHideNoPluginTipRunnable)
    hideHandler.postDelayed(mDelayHideNoPluginTipRunnable, DateUtils.SECOND_IN_MILLIS * 2)
  }
  
    @SuppressLint("SetTextI18n")
    fun observeViewModels() {
        // The !! throws on a null duration. The value is formatted as the total time shown beside
        // the elapsed time.
        mRecordViewModel.durationLiveData.observe(this, Observer { timeMills ->
            mFullTime.text = TimeUtil.formatDuration(timeMills!!)
        })
        // Mode 0 hides the full switch, mode 1 hides the hot fragment switch, and mode 2 offers
        // both. Each mode sets the top tip and re-clips the lyrics to that mode's start and end
        // positions. Only mode 2 logs its tracking event here. For modes 0 and 1 the event is
        // logged in the click listeners.
        mRecordViewModel.singModeLiveData.observe(this, Observer { mode ->
            when (mode!!) {
                0 -> {
                    updateSwitchVisibility(mSwitchFullLayout, View.GONE)
                    updateSwitchVisibility(mSwitchFragmentLayout, View.VISIBLE)
                    mHotFragmentModeTopTip.text = "整首"
                    refreshLyricView()
                }
                1 -> {
                    updateSwitchVisibility(mSwitchFullLayout, View.VISIBLE)
                    updateSwitchVisibility(mSwitchFragmentLayout, View.GONE)
                    mHotFragmentModeTopTip.text = "热门"
                    refreshLyricView()
                }
                2 -> {
                    updateSwitchVisibility(mSwitchFullLayout, View.VISIBLE)
                    updateSwitchVisibility(mSwitchFragmentLayout, View.VISIBLE)
      
                    UserTrackLogger.track(
                        "唱歌页", "点击切换录制时长", HashMap<String,
                        Any>().apply {
                            putAll(pageParams)
                            put("state", 2)
                        })
      
                    mHotFragmentModeTopTip.text = "自由截取"
                    refreshLyricView()
                }
            }
        })
    
    
      // Value 1 shows the cut lyric panel and value 0 hides it. Null and any other value leave the
      // panel as it is.
      mRecordViewModel.pureVoiceLiveData.observe(this, Observer {
        when (it) {
          0 -> {
            mCutLrcConainterView.visibility = View.INVISIBLE
    
          }

          1 -> {
            mCutLrcConainterView.visibility = View.VISIBLE
          }
        }
      })
        mRecordViewModel.headsetConnectedLiveData.observe(this, Observer {
            // The !! throws on null. A connected headset hides the tip at once, while a disconnect
            // shows it for two seconds.
            when (it!!) {

                true -> {
                    mNoPluginTipContainer.visibility = View.INVISIBLE
                }
                false -> {
                    showNoPluginTip()
                }
            }
        })
        // The !! throws on null. When ear echo is unsupported, its control is made invisible but
        // keeps its space.
        mRecordViewModel.earEchoSupportedLiveData.observe(this, Observer {
            when (it!!) {
                true -> {
                    mEarModeContainerView.visibility = View.VISIBLE
                }
                false -> mEarModeContainerView.visibility = View.INVISIBLE
            }
        })
        // The icon only reflects the state. The toggle itself happens in the ear mode click
        // listener.
        mRecordViewModel.earEchoLiveData.observe(this, Observer {
            when (it!!) {
                true -> {
                    mEarEchoModeIcon.setImageResource(R.drawable.whale_icon_ear_enable)
                }
                false -> {
                    mEarEchoModeIcon.setImageResource(R.drawable.whale_icon_ear_disable)
                }
            }
        })
        mRecordViewModel.songDetailLiveData.observe(this, Observer {
            // A null detail shows an error toast and leaves the title, the switches and the cover
            // as they were.
            if (it == null) {
                ToastUtil.showToast("歌曲详情数据加载错误")
                return@Observer
            }

            mSongName.text = it.title
            //有热门片段才显示热门片段入口
            if (it.hasHotFragment()) {
                // updateSwitchVisibility checks hasHotFragment again against the cached detail
                // before showing the switch.
                updateSwitchVisibility(mSwitchFragmentLayout, View.VISIBLE)
            } else {
                updateSwitchVisibility(mSwitchFragmentLayout, View.GONE)
            }
            //封面
            val option = ImageOptions.ImageOptionsBuilder(ScreenUtil.getAvailableHeight(),
                    ScreenUtil.getDisplayMetrics().widthPixels).build()
            ImageLoader.display(mCover, it.cover, option)
        })
        mRecordViewModel.accompanyModeLiveData.observe(this, Observer {
            // The !! throws on null. Only values 0 and 1 change the icon, and any other value
            // leaves it unchanged.
            if (it!! == 0) {
                mAccompanyModeIcon.setImageResource(R.drawable.whale_icon_accompany_mode_origin)
                mAccompanyModeText.text = "原唱"
            } else if (it == 1) {
                mAccompanyModeIcon.setImageResource(R.drawable.whale_icon_accompany_mode_origin_enable)
                mAccompanyModeText.text = "原唱"
            }
        })
        // Results are applied only while the status is 240. Elapsed time is the play time minus
        // the start position, floored at 0. Example: playTimeMills 65000 with start 60000 shows
        // 00:05, while the lyric view receives the raw 65000.
        mRecordViewModel.recordingResultLiveData.observe(this, Observer { recordingStatus ->
            val recordingState = mRecordViewModel.recordingStatusLiveData.value
            if (recordingState != null && recordingState == 240) {
                var current = recordingStatus!!.playTimeMills.toLong() - mRecordViewModel.getStartPosition().toInt()
                current = if (current > 0) current else 0L
                duration = current
                mCurrentTime.text = TimeUtil.formatDuration(current)
                mLyricView.updateCurrentTime(recordingStatus.playTimeMills)
                setRecordingProgress(recordingStatus.vocalDbLevel)
            
                //录制够长才允许结束录制
                mFinishView.alpha = if (mRecordViewModel.isRecordedLongEnough()) 1f else 0.3f
            }
        })
        // Every status change goes through RecordStateObserver.handleRecordState.
        mRecordViewModel.recordingStatusLiveData.observe(this, RecordStateObserver())
        mDownloadViewModel.getProgress().observe(this, Observer {
            // The !! throws on a null progress. The same percentage is used for both the tip text
            // and the arc bar.
            mTips.text = "${it!!}%"
            mArcProgress.progress = it
        })
        // A failed download shows the error page, whose tap loads the song and its files again.
        mDownloadViewModel.getError().observe(this, Observer { mStateLayout.changeState(StateLayout.State.Error) })

        //加载本地歌词
        mRecordViewModel.lyricPathLiveData.observe(this, Observer {
            // The detail's lyricStartline is read with !!, so the song detail must already be
            // loaded. The model reaches the view model and the lyric view only when parseFile
            // returns true.
            if (it != null) {
                if (lyricLoader.parseFile(it, mRecordViewModel.songDetailLiveData.value!!.lyricStartline.toInt())) {
                    mRecordViewModel.setLrcModel(lyricLoader.model)
                    refreshLyricView()
                }
            }
        })
    }

    /**
     * Views are matched by equality against the three switch layouts, and any other view is
     * ignored. The hot fragment switch is shown only when the cached detail has a hot fragment;
     * otherwise it is left as it is. Every hide uses GONE.
     */
    private fun updateSwitchVisibility(view: View, visibility: Int) {
        when(view){
            mSwitchFullLayout -> {
                if (visibility == View.VISIBLE){
                    mSwitchFullLayout.visibility = View.VISIBLE
                }else{
                    view.visibility = View.GONE
                }
            }

            mSwitchFragmentLayout -> {
                if (visibility == View.VISIBLE) {
                    val songDetailCache: KTVSongDetailResp? = mRecordViewModel.songDetailLiveData.value
                    //有热门片段才显示
                    if (songDetailCache != null && songDetailCache.hasHotFragment()){
                        mSwitchFragmentLayout.visibility = View.VISIBLE
                    }
                }else{
                    view.visibility = View.GONE
                }
            }
            mCutLyricFreeLayout ->{
                if(visibility == View.VISIBLE) {
                    mCutLyricFreeLayout.visibility = View.VISIBLE
                }else{
                    mCutLyricFreeLayout.visibility = View.GONE
                }
            }
        }
        
        
    }

    /**
     * The views argument is used only for the final show. Every view in the three sets is hidden
     * first, so a view listed in more than one set ends up visible only if it belongs to the set
     * being shown.
     */
    private fun resetViews(views: List<*>) {
        hideViews(tipViewRefs)
        hideViews(reportViewRefs)
        hideViews(recordViewRefs)
        showViews(views)
    }

    private fun showViews(views: List<*>) {
        // Each element must be a WeakReference, or the cast throws. Cleared references are
        // skipped.
        views.indices.forEach { it ->
            ((views[it] as WeakReference<*>).get() as View?)?.visibility = View.VISIBLE
        }
    }

    private fun hideViews(views: List<*>) {
        views.indices.forEach {it ->
            ((views[it] as WeakReference<*>).get() as View?)?.visibility = View.GONE
        }
    }

    private fun applySongDetail() {
        // The !! requires the song detail to be loaded before status 0 arrives.
        mDownloadViewModel.downloadAll(mRecordViewModel.songDetailLiveData.value!!)
    }

    private fun requestRecordPermission(callback: () -> Unit) {
    // The array is spread into the varargs, and all its permissions must already be granted for
    // the callback to run at once.
    if (EasyPermissions.hasPermissions(this, *requiredPermissions)) {
      callback()
    } else {
      // The callback runs only from onPermissionsGranted. A denial shows a toast and the callback
      // never runs.
      PermissionUtil.buildPermissionTask(this, 134, requiredPermissions)
        .setRationalStr("授权麦克风权限和存储权限，让小神鲸听到你的嗓音")
        .setPermissionCallbacks(PermissionGrantCallback(callback))
        .execute()
    }
  }
    
    private fun refreshLyricView() {
        // 停止更新歌词视图
        mLyricView.stop()
        // This also cancels any pending tryRecording from status 200. That is why the 200 branch
        // posts its retry only after this refresh.
        mainHandler.removeCallbacksAndMessages(null)
        // The lines are clipped to the view model's current start and end positions. The view is
        // then started at the start offset with its time reset to 0.
        val lyricInfo = lyricLoader.clipModel(mRecordViewModel.getLrcModel(), mRecordViewModel.getStartPosition().toInt(), mRecordViewModel.getEndPosition().toInt())
        mLyricView.dataInit(lyricInfo.lines, mRecordViewModel.getStartPosition().toInt())
        mLyricView.updateCurrentTime(0)
    }

    /**
     * This is a local dialog, so it is not stored in the field that onBackPressed dismisses. The
     * optional runnable runs before the status is reset.
     */
    private fun showConfirmDialog(onConfirm: Runnable?, message: String) {
        val confirmDialog = WhaleConfirmDialog.createDialog(message,
                null, false, "确认", "取消")
        confirmDialog.setOnDialogListener(object : WhaleConfirmDialog.OnDialogClickListenr {
            override fun onConfirm() {
                confirmDialog.dismiss()
                onConfirm?.run()
                // Status 200 stops the recording, resets the views to the record set and, 200 ms
                // later, tries to record again.
                mRecordViewModel.setRecordingStatus(200)
                mRecordViewModel.clearResources()
            }

            override fun onCancel() {
                confirmDialog.dismiss()
            }

            override fun onBack() {}
        })
        DialogUtil.showDialog(confirmDialog as DialogFragment?,
                JumperManager.getInstance().currentActivity as FragmentActivity?,
                "showConfirmFinishRecord",
                false)
    }
  
    private fun showFinishDialog() {
      val confirmDialog = WhaleConfirmDialog.createDialog("你还没有唱完哦，确认完成吗？",
          null, false,"确认", "取消")
      confirmDialog.setOnDialogListener(object : WhaleConfirmDialog.OnDialogClickListenr {
        override fun onConfirm() {
          confirmDialog.dismiss()
          // Status 260 stops the recording, opens the edit page with the recorded detail and
          // finishes this activity.
          mRecordViewModel.setRecordingStatus(260)
        }
        
        override fun onCancel() {
          confirmDialog.dismiss()
        }
        
        override fun onBack() {}
      })
      DialogUtil.showDialog(confirmDialog as DialogFragment?,
          JumperManager.getInstance().currentActivity as FragmentActivity?,
          "showConfirmFinishRecord",
          false)
    }
    
    override fun onBackPressed() {
        // Back handling stops at the first match: close the cut bar, dismiss the stored exit
        // dialog, leave pure-voice mode, or otherwise ask to exit.
        if(isCutLyricBarVisible) {
            hideCutLyricBar()
        }else
        if (confirmDialog != null) {
            confirmDialog!!.dismiss()
            confirmDialog = null
        } else if (mRecordViewModel.pureVoiceLiveData.value == 1) {
            // Pure voice is turned off before the sing mode is cycled, so the panel hides before
            // the lyrics are re-clipped for the next mode.
            mRecordViewModel.disablePureVoice()
            mRecordViewModel.cycleSingMode()
        } else {
            confirmExit()
        }

    }

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    // Only ACTION_DOWN is checked. The event is still passed to super, so the tap also reaches the
    // view under it.
    if(ev != null && ev.action == MotionEvent.ACTION_DOWN){
      if(isCutLyricBarVisible && isTouchOutsideCutBar(ev)){
        hideCutLyricBar()
      }
    }
    return super.dispatchTouchEvent(ev)
  }

  /**
   * 判断当前触摸事件是否是在bar以外的区域
   *
   * @param event the event
   */
  private fun isTouchOutsideCutBar(event: MotionEvent): Boolean {
    val location = intArrayOf(0, 0)
    // The bar's window position is compared with the event coordinates. Strict comparisons mean a
    // touch exactly on an edge counts as outside. Example: with the bar at top 1500 and height
    // 300, y 1600 is inside and y 1500 is outside.
    mCutLyricBarLayout.getLocationInWindow(location)
    val top = location[1]
    val bottom = top + mCutLyricBarLayout.height
    val left = location[0]
    val right = left + mCutLyricBarLayout.width
    return !(event.x > left && event.x < right
        && event.y > top && event.y < bottom)
  }

  private fun confirmExit() {
    val state = mRecordViewModel.recordingStatusLiveData.value
    // The dialog is created and stored only while the status is 240. In any other status the
    // activity finishes at once.
    if (state != null && state == 240) {
      confirmDialog = WhaleConfirmDialog.createDialog("录制还没有结束哦，确认退出吗？",
          null, false, "确认", "取消")
      confirmDialog!!.isCancelable = true
      confirmDialog!!.setOnDialogListener(object : WhaleConfirmDialog.OnDialogClickListenr {
        override fun onConfirm() {
          confirmDialog!!.dismiss()
          confirmDialog = null
          // Resources are cleared before finish, so the recording is released even though no stop
          // status is set.
          mRecordViewModel.clearResources()
          finish()
        }
        
        override fun onCancel() {
          confirmDialog!!.dismiss()
          confirmDialog = null
        }
        
        override fun onBack() {}
      })
      DialogUtil.showDialog(confirmDialog as DialogFragment?,
          JumperManager.getInstance().currentActivity as FragmentActivity?,
          "showConfirmExitRecord",
          false)
    } else {
      finish()
    }
  }
    
    private fun setRecordingProgress(level: Int) {
      mRecordingDB.progress = level
    }
    
    override fun onResume() {
      super.onResume()
      //保持屏幕常亮
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     *
     * @return type map
     */
    private val pageParams: Map<String, String>
    get() {
      // A LinkedHashMap keeps the key order. The map is rebuilt on each access, so it reflects the
      // current project values, and song_id is the text "null" until a song detail exists.
      val params = LinkedHashMap<String, String>()
      params["refer"] = getReferId()
      params["trace_id"] = mRecordViewModel.ktvProject.mTraceId
      params["bucket"] = mRecordViewModel.ktvProject.mBucket
      params["song_id"] = mRecordViewModel.ktvProject.songDetail?.id?.toString() ?: "null"
      return params
    }
  
    private fun getReferId(): String {
      return mRecordViewModel.ktvProject.mRefer
    }
    
    /**
     * An inner class, so its handler can reach the activity's views and view models. Null and
     * unlisted status values are ignored.
     */
    private inner class RecordStateObserver : Observer<Int> {
        override fun onChanged(t: Int?) {
          handleRecordState(t)
        }
        
        fun handleRecordState(t: Int?) {
            when (t) {

                0 -> {
                    applySongDetail()
                    val uploaderName = findViewById<TextView>(ViewIds.uploaderName)
                    uploaderName.text = "伴奏素材来自" + mRecordViewModel.ktvProject.songDetail?.uploaderName
                    // The download tip views appear only if status 20 does not arrive within 200
                    // ms.
                    resetHandler.postDelayed(resetRunnable, 200)
                }

                20 -> {
                    // Cancels the pending tip reset and moves straight to 200, which resets the
                    // views and tries to record.
                    resetHandler.removeCallbacks(resetRunnable)
                    mRecordViewModel.setRecordingStatus(200)
                }

                280 -> {
                    // Same stop and reset as 200, but no tryRecording is posted, so recording
                    // waits for the free cut selection.
                    resetViews(recordViewRefs)
                    mRecordViewModel.stopRecord()
                    refreshLyricView()
                }

                200 -> {
                    resetViews(recordViewRefs)
                    mRecordViewModel.stopRecord()
                    refreshLyricView()
                    // Posted after refreshLyricView because the refresh clears mainHandler. The
                    // recording status becomes 240 only if permission is granted.
                    mainHandler.postDelayed({ tryRecording() }, 200)
                }

                240 -> {
                    // Shows the recording controls, re-clips the lyrics so they start at time 0,
                    // then starts the recording.
                    resetViews(reportViewRefs)
                    refreshLyricView()
                    mRecordViewModel.startRecord()
                }
                260 -> {
                    // Stopping comes before the recorded detail is prepared. The cast to
                    // Serializable throws if that detail is not Serializable.
                    mRecordViewModel.stopRecord()
                    //跳转到编辑页
                    Navigator.to("expectopatronum://edit")
                        .putExtra("data", mRecordViewModel.prepareRecordDetail() as Serializable)
                        .putExtra("singMode", mRecordViewModel.singModeLiveData.value)
                        .putExtra("trace_id", mRecordViewModel.ktvProject.mTraceId)
                        .putExtra("bucket", mRecordViewModel.ktvProject.mBucket)
                        .go()
                    // Finishes this activity after the edit page is opened.
                    finish()
                }
                
                else -> {

                }
            }
        }
    }
  
  override fun onPause() {
    super.onPause()
    //唱歌页解除屏幕常亮
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }
  
  /**
   * A nested class that holds only the callback. A denial shows a toast and the callback never
   * runs.
   */
  private class PermissionGrantCallback(private val callback: () -> Unit) : PermissionCallbacks {
        override fun onPermissionsDenied(permission: Int, list: List<String>?) {
            ToastUtil.showToast("没有权限")
        }
        
        override fun onPermissionsGranted(permission: Int, list: List<String>?) {
            callback()
        }
    }
}
