/*
 * Binds one FeedVO into a feed list item and keeps that item in step with app-wide events.
 * initView inflates the layout, caches the child views, builds the image resize options and
 * registers the holder on EventBus2. bindData then fills the views, wires clicks to ICLickCallBack
 * or Navigator routes, and starts loading the lyric. Playback, follow, thumb-up, comment, share
 * and visibility events arrive on the main thread. Each handler matches the event against the
 * bound FeedVO's tag, timestamp, updateTime or mSessionId before it changes the model or the
 * views. onDestroy has to run, because registration happens once for each inflated view.
 */
package com.sl.whale.feeds.viewholder

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.comment.event.CommentAction
import com.sl.whale.feeds.event.FeedIdEvent
import com.sl.whale.feeds.event.MixPlaybackState
import com.sl.whale.feeds.event.PositionEvent
import com.sl.whale.feeds.event.ThumbupEvent
import com.sl.whale.feeds.model.FeedVO
import com.sl.whale.feeds.ui.uikit.YoukuVideoView
import com.sl.whale.playpage.lyric.LyricParser
import com.sl.whale.lyric.LyricDownloader
import com.sl.whale.ttpod.Lyric
import com.sl.whale.ttpod.LyricUtils
import com.sl.whale.user.event.FollowChangeEvent
import com.sl.whale.user.event.VideoVisibilityEvent
import com.sl.whale.user.util.FollowUtil
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.util.WhaleUtil
import com.selvanix.music.download.download.DownloadListener
import com.selvanix.music.download.download.DownloadTask
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.checkableitem.CheckableImageView
import com.selvanix.music.uikit.lego.IDestroyLegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.MD5Util
import com.selvanix.music.util.ProcessUtil
import com.selvanix.music.util.ScreenUtil
import com.selvanix.music.util.logtrack.LogTrack
import com.selvanix.music.eventcenter.EventBus2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

@LegoViewHolder(bean = FeedVO::class)
class FeedViewHolder : IDestroyLegoViewHolder, ILegoViewHolder {

    private var mRootView: View? = null

    private var mTopic: TextView? = null

    private var mSongName: TextView? = null

    private var mAvatar: RemoteImageView? = null

    private var mBg: RemoteImageView? = null

    private var mDesc: TextView? = null

    private var mFavLayout: LinearLayout? = null
    private var mFavView: CheckableImageView? = null

    private var mCommentLayout: LinearLayout? = null
    private var mCommentView: View? = null

    private var mTranscribe: View? = null

    private var mShareView: View? = null

    private var mCommentCountView: TextView? = null

    private var mFavCountView: TextView? = null
    private var mFeedVO: FeedVO? = null
    private var mSmallImageConfig: ImageOptions? = null
    private var mBigImageConfig: ImageOptions? = null

    private var mUserName: TextView? = null
    private var mFollowView: ImageView? = null
    private var mUserLayoutView: View? = null

    private var mFeedPlay: View? = null

    private var mTopicLayout: ConstraintLayout? = null
    private var mTopicStar: View? = null

    private var mProgressBar: ProgressBar? = null

    private var mTopicParentLayout : View? = null

    private var mShareCountView : TextView? = null

    private var mCommentPannel:View? = null
    private var mCommentPannelLayout:View? = null

    /**
     * Receives the user actions and impressions for the bound feed; while it is null, the related
     * clicks do nothing.
     */
    var mICLickCallBack: ICLickCallBack? = null
    /**
     * Compared with MixPlaybackState.playPosition to decide whether a playback event belongs to
     * this holder; it stays 0 until the owner sets it.
     */
    var mSessionId:Long = 0

    private var mVideoContainerView:FrameLayout? = null
    /**
     * Playback offset from the last playing event, which updateLyric adds to the feed's position;
     * bindData and FeedIdEvent reset it to 0.
     */
    private var mCurrentPosition:Long = 0
    private var mLyricView:TextView? = null
    /**
     * The lyric download in flight for the bound feed; downloadListener ignores completions whose
     * local file path differs from this task's.
     */
    private var mAsyncDownloadToken:DownloadTask? = null
    /**
     * Parsed lyric for the bound feed; it is null while downloading, after a failed download, or
     * when autoPlay is false.
     */
    private var mLyric:Lyric? = null
    private var mTopicBottom:View? = null




    /**
     * Pairs with the register call in initView; without it the bus keeps a reference to this
     * holder and keeps delivering events to it.
     */
    override fun onDestroy(viewHolder: ILegoViewHolder) {
        EventBus2.getInstance().unregister(this)
    }

    /**
     * Every view state is set on both branches, because a recycled view still carries the previous
     * feed's text, visibility and listeners.
     */
    override fun bindData(data: Any?, position: Int, payloads: Bundle?) {
        // Data that is not a FeedVO is ignored, so the previous binding stays in place.
        val feedVO = data as? FeedVO ?: return
        mFeedVO = feedVO

        mSongName?.text = feedVO.title
        mProgressBar?.progress = 0

        if(TextUtils.isEmpty(feedVO.videoUrl)){
            mDesc?.visibility = View.GONE
        }else{
            mDesc?.visibility = View.VISIBLE
            mDesc?.text = feedVO.videoUrl
        }

        mFavCountView?.text = feedVO.content
        mCommentCountView?.text = feedVO.nickName
        mUserName?.text = feedVO.time

        if(TextUtils.isEmpty(feedVO.subtitle)){
            mTopicLayout?.visibility = View.INVISIBLE
            mTopicStar?.visibility = View.INVISIBLE
            mTopicParentLayout?.setOnClickListener(null)
        }else {
            mTopicLayout?.visibility = View.VISIBLE
            // Only topics of type 2 show the star and the bottom background; both branches set the
            // same blue background.
            if(feedVO.topic?.type == 2){
                mTopicLayout?.setBackgroundResource(R.drawable.whale_topic_blue_bg)
                mTopicStar?.visibility = View.VISIBLE
                mTopicBottom?.visibility = View.VISIBLE
            }else{
                mTopicLayout?.setBackgroundResource(R.drawable.whale_topic_blue_bg)
                mTopicStar?.visibility = View.INVISIBLE
                mTopicBottom?.visibility = View.INVISIBLE
            }

            mTopicParentLayout?.setOnClickListener(TopicClickListener(feedVO))

            mTopic?.text = "#" + feedVO.subtitle

        }

        LogTrack.infoAlt("FeedViewHolder bindData:" + feedVO.title)


        // playCount and shareCount are read as the video's width and height. A landscape or square
        // size such as 1280x720 gets FIT_CENTER, while 720x1280 or a missing size of 0 falls back
        // to CENTER_CROP.
        val videoWidth = mFeedVO?.playCount ?:0
        val videoHeight = mFeedVO?.shareCount ?:0
        LogTrack.infoWithTag("xvideosize", "videoWidth:$videoWidth x videoHeight:$videoHeight")
        // The cover stays visible until a second-frame playback event hides it.
        mBg?.visibility = View.VISIBLE

        if (videoWidth > 0 && videoHeight > 0 && videoWidth >= videoHeight) {
            mBg?.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            mBg?.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        LogTrack.infoWithTag("xyoukuvideo", "pos:$position, bg:" + feedVO.recommendReason)
        // recommendReason is the cover image source and coverUrl is the avatar source.
        ImageLoader.display(mBg, feedVO.recommendReason, mBigImageConfig)
        ImageLoader.display(mAvatar, feedVO.coverUrl, mSmallImageConfig)

        mFavView?.isChecked = feedVO.visible

        mFavLayout?.setOnClickListener {
            mICLickCallBack?.onClickFav(feedVO)
        }
        mCommentLayout?.setOnClickListener {
            mICLickCallBack?.onClickComment(feedVO)
        }
        mShareView?.setOnClickListener {
            mICLickCallBack?.onClickShare(feedVO)
        }


        // Must run after mFeedVO is assigned, because the parse reads commentNum from mFeedVO.
        downloadLyric(feedVO)


        mUserName?.setOnClickListener {
            go2User(feedVO.timestamp)
        }
        mAvatar?.setOnClickListener {
            go2User(feedVO.timestamp)
        }

        updateFollowStatus()

        // Reads mFeedVO when the click happens instead of the captured feedVO, so a follow state
        // changed by an event is respected. Only an unfollowed author triggers a follow request,
        // and the view stays until a FollowChangeEvent updates the flag.
        mUserLayoutView?.setOnClickListener {
            val id = mFeedVO?.timestamp
            if (id != null) {
                val need2Follow = mFeedVO?.followed
                if(need2Follow != null && !need2Follow) {
                    var action = FollowUtil()
                    action.follow(id)

                    commitAuthorTrack("点击关注", id)
                }
            }
        }

        mSongName?.setOnClickListener {
            // A feedId of 0 or less makes the title inert; the route and parameters match the
            // transcribe button below.
            if (feedVO.feedId > 0) {
                Navigator.from("expectopatronum://singViewPage")
                        .withNumber("article_id", feedVO.feedId)
                        .withNumber("bkg_id", feedVO.likeCount)
                        .withString("refer_id", "feed")
                        .withString("trace_id", feedVO.shareUrl)
                        .withString("bucket", feedVO.shareTitle)
                        .open()

                commitRecordTrack("点击歌曲名")
            }
        }


        mFeedPlay?.visibility = View.INVISIBLE
        // When createTime is 1 the click listener is removed, so a recycled view cannot open the
        // previous feed.
        if (feedVO.createTime != 1L) {
            mRootView?.setOnClickListener {
                mICLickCallBack?.onClickFeed(feedVO)
            }
        } else {
            mRootView?.setOnClickListener(null)
        }

        if (feedVO.feedId > 0) {
            mTranscribe?.visibility = View.VISIBLE
            mTranscribe?.setOnClickListener {
                Navigator.from("expectopatronum://singViewPage")
                        .withNumber("article_id", feedVO.feedId)
                        .withNumber("bkg_id", feedVO.likeCount)
                        .withString("refer_id", "feed")
                        .withString("trace_id", feedVO.shareUrl)
                        .withString("bucket", feedVO.shareTitle)
                        .open()

                commitRecordTrack("点击唱同款")
            }
        } else {
            mTranscribe?.visibility = View.INVISIBLE
        }

        // Clears lyric state so that the previous feed's line does not show before the next
        // playing event.
        mCurrentPosition = 0
        mLyricView?.text = ""
        mLyricView?.visibility = View.INVISIBLE

        // An impression is reported on every bind, including a rebind of the same feed.
        mICLickCallBack?.impresssion(feedVO)

        mShareCountView?.text = feedVO.source

        // The liked flag decides whether the comment entry panel is shown and wired.
        if(feedVO.liked){
            mCommentPannel?.visibility = View.VISIBLE
            mCommentPannelLayout?.setOnClickListener {
                mICLickCallBack?.onClickComment(feedVO)
            }
        }else{
            mCommentPannel?.visibility = View.INVISIBLE
        }
    }

    /**
     * When no feed is bound, the tag falls back to an empty string and feedId falls back to 0.
     */
    private fun commitAuthorTrack(action:String, id:Long){
        val params = HashMap<String, Any>()
        params.put("video_id", mFeedVO?.tag ?: "")
        params.put("song_id", mFeedVO?.feedId ?: 0)
        params.put("user_id", UserManager.getInstance().getUserId())
        params.put("author_id", id)

        UserTrackLogger.commitClick("视频播放页", action, params)
    }

    private fun commitRecordTrack(action:String){
        val params = HashMap<String, Any>()
        params.put("song_id", mFeedVO?.feedId ?: 0)
        params.put("user_id", UserManager.getInstance().getUserId())

        UserTrackLogger.commitClick("视频播放页", action, params)
    }

    /**
     * The id passed in is the feed's timestamp, which is used as the author id for both tracking
     * and navigation.
     */
    private fun go2User(id:Long){
        commitAuthorTrack("点击作者" , id)
        Navigator.from("expectopatronum://userDetailPage").withNumber("targetId", id).open()
    }

    /**
     * Cancels any earlier download first, so that a late result for the previous feed cannot set
     * mLyric. With autoPlay, the cache name is the MD5 of shareReason plus ".lrc". An existing
     * file is parsed synchronously; otherwise a download starts and downloadListener does the
     * parsing.
     */
    private fun downloadLyric(data:FeedVO){
        mLyric = null
        val token = mAsyncDownloadToken
        if(token != null){
            LyricDownloader.cancelDownload(token)
            mAsyncDownloadToken = null
        }

        if(data.autoPlay) {
            val fileName = MD5Util.getStringMd5(data.shareReason)
            val newfileName = "${fileName}.lrc"
            val lyricFilePath = LyricDownloader.getLocalPath(newfileName)
            val lyricFile = File(lyricFilePath)
            var needsDownloadLyric = !lyricFile.exists()
            if(needsDownloadLyric) {
                mAsyncDownloadToken = LyricDownloader.download(data.shareReason, newfileName, false, downloadListener)
            }else{
                mLyric = LyricParser.parseFileFrom(lyricFilePath, data.position, data.duration, mFeedVO?.commentNum)
            }
        }
    }


    /**
     * Completion callbacks are matched to the current feed by file path, because a recycled holder
     * may have already started another download.
     */
    private val downloadListener = object: DownloadListener {
        override fun onFinishedInBackground(token: DownloadTask?, error: Throwable?, value: Long, flag: Boolean) {
        }
        override fun onDownloadFinished(token: DownloadTask?, error: Throwable?, value: Long, flag: Boolean) {
            // only handle the download that is still current for this item
            if(token == null || mAsyncDownloadToken?.localFilePath != token.localFilePath){
                return
            }

            // Parsing uses the bound feed's position, duration and commentNum at completion time,
            // not at request time.
            val lyricLocalFilePath = token.localFilePath

            if(lyricLocalFilePath!= null){
                if(error == null) {
                    mLyric = LyricParser.parseFileFrom(lyricLocalFilePath, mFeedVO?.position, mFeedVO?.duration, mFeedVO?.commentNum)
                }else{
                    // On an error the file is removed, so that the next bind's exists() check
                    // downloads it again instead of parsing a broken file.
                    File(lyricLocalFilePath).delete()
                }
            }
        }

        override fun onProgress(token: DownloadTask?, id: Int, totalSize: Int) {

        }
    }



    /**
     * Each cast assumes the matching view type in whale_item_feed; a mismatch throws
     * ClassCastException here, before registration.
     */
    override fun initView(parent: ViewGroup?): View {
        val itemView =  LayoutInflater.from(parent?.context).inflate(R.layout.whale_item_feed, parent, false)
        mRootView = itemView
        mSongName = itemView.findViewById(R.id.whale_feed_song_name) as TextView
        mTopic = itemView.findViewById(R.id.whale_feed_topic) as TextView
        mAvatar = itemView.findViewById(R.id.whale_feed_avatar) as RemoteImageView
        mFollowView = itemView.findViewById(R.id.whale_feed_follow) as ImageView
        mBg = itemView.findViewById(R.id.whale_feed_logo) as RemoteImageView
        mDesc = itemView.findViewById(R.id.whale_feed_des) as TextView
        //faved
        mFavView = itemView.findViewById(R.id.whale_feed_fav) as CheckableImageView
        mFavView?.setImageResource(R.drawable.whale_feed_fav_selector)
        mFavLayout = itemView.findViewById(R.id.whale_feed_fav_layout)  as LinearLayout
        mCommentView = itemView.findViewById(R.id.whale_feed_comment)
        mCommentLayout = itemView.findViewById(R.id.whale_feed_comment_layout) as LinearLayout
        mTranscribe = itemView.findViewById(R.id.whale_feed_transcribe)
        //toshare
        mShareView = itemView.findViewById(R.id.whale_feed_share)

        mCommentCountView = itemView.findViewById(R.id.whale_feed_comment_count) as TextView
        mFavCountView = itemView.findViewById(R.id.whale_feed_fav_count) as TextView

        mVideoContainerView = itemView.findViewById(R.id.whale_video_container) as FrameLayout
        mUserName = itemView.findViewById(R.id.whale_feed_user_name) as TextView
        mLyricView = itemView.findViewById(R.id.whale_feed_lyric) as TextView

        mUserLayoutView = itemView.findViewById(R.id.whale_feed_user_view)

        mFeedPlay = itemView.findViewById(R.id.whale_feed_play)

        mTopicLayout = itemView.findViewById(R.id.whale_feed_topic_layout) as ConstraintLayout
        mTopicStar = itemView.findViewById(R.id.whale_feed_star)
        mTopicBottom = itemView.findViewById(R.id.whale_feed_topic_bottom_bg)

        // The cover uses screen-derived resize targets, while the avatar gets a fixed 24dp square.
        mBigImageConfig = ImageOptions()
        mBigImageConfig?.resizeHeight = ScreenUtil.getScreenWidth()
        mBigImageConfig?.resizeWidth = WhaleUtil.getContentHeight(ContextHolder.getAppContext())

        mSmallImageConfig = ImageOptions()
        mSmallImageConfig?.resizeWidth = ScreenUtil.dp2px(24f)
        mSmallImageConfig?.resizeHeight = ScreenUtil.dp2px(24f)

        mProgressBar = itemView.findViewById(R.id.progress_bar) as ProgressBar

        mTopicParentLayout = itemView.findViewById(R.id.whale_feed_topic_parent_layout)

        mShareCountView = itemView.findViewById(R.id.whale_feed_share_count) as TextView

        mCommentPannel = itemView.findViewById(R.id.whale_feed_comment_pannel)
        mCommentPannelLayout = itemView.findViewById(R.id.whale_comment_edit)

        // Registration happens once for each inflated view; onDestroy is the only place that
        // undoes it.
        EventBus2.getInstance().register(this)
        return itemView
    }


    /**
     * Needs a bound feed, because of the non-null assertion. The lookup time is the playback
     * offset plus the feed's position, for example 3000 + 15000 = 18000. The text changes only for
     * an index above 0 and within the sentence list, and an empty sentence keeps the previous
     * line. Without autoPlay, the view is cleared and hidden.
     */
    private fun updateLyric(){
        val currentPosition = mCurrentPosition + mFeedVO!!.position
        if(mFeedVO?.autoPlay == true) {
            mLyricView?.visibility = View.VISIBLE
            if (mLyric != null) {
                val ls = LyricUtils.findSentenceIndex(mLyric?.sentences
                        ?: ArrayList(), currentPosition)
                if (ls > 0 && ls < mLyric?.sentences?.size ?: 0) {
                    val lrc = mLyric?.sentences?.get(ls)?.getText() ?: ""
                    if (!TextUtils.isEmpty(lrc)) {
                        mLyricView?.text = lrc
                    }
                }
            }
        }else{
            mLyricView?.text = ""
            mLyricView?.visibility = View.INVISIBLE
        }
    }

    /**
     * A null view is ignored. A non-null one fills the container, and the cover stays visible
     * until the second-frame event.
     */
    fun addYoukuVideoView(youkuVideoView:YoukuVideoView?){
        if(youkuVideoView != null) {
            val fullLayout = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            youkuVideoView?.layoutParams = fullLayout

            mVideoContainerView?.addView(youkuVideoView)
            mBg?.visibility = View.VISIBLE
            LogTrack.infoWithTag("xyoukuvideo", "addYoukuVideoView")
        }
    }

    /**
     * An event applies only when playPosition equals mSessionId and mixName equals the feed's tag.
     * Start hides the play icon, manual pause shows it, and playing carries the offset in
     * totalCount and the progress in currentCount. A second-frame event hides the cover after 50
     * ms. Every unmatched event refreshes the lyric and resets the progress to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MixPlaybackState) {
        if(event.playPosition == mSessionId && event.mixName == mFeedVO?.tag){

            if (event.mixId == MixPlaybackState.startPlayEvent) {
                mFeedPlay?.visibility = View.INVISIBLE
            }else if(event.mixId == MixPlaybackState.manualPausePlayEvent){
                mFeedPlay?.visibility = View.VISIBLE
            }else if(event.mixId == MixPlaybackState.playingEvent){
                mCurrentPosition = event.totalCount.toLong()
                updateLyric()
                updateProgress(event.currentCount)
            }else if(event.mixId == MixPlaybackState.videoSecondFrameEvent){
                LogTrack.infoWithTag("xyoukuvideo", "WHALE_MIX_VIDEO_SECOND_FRAME event.id : ${event.mixName}")

                ProcessUtil.mainHandler.postDelayed({
                    mBg?.visibility = View.INVISIBLE
                }, 50)
            }
        }else{
            updateLyric()
            updateProgress(0)
        }
    }

    /**
     * Also makes the bar visible, which the bind path alone does not do.
     */
    fun updateProgress(prg:Int){
        mProgressBar?.progress = prg
        mProgressBar?.visibility = View.VISIBLE
    }

    /**
     * Matched by author id, meaning the feed's timestamp, so every holder showing that author
     * updates its follow view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: FollowChangeEvent) {
        val id = event.id
        if(mFeedVO != null && id == mFeedVO!!.timestamp){
            mFeedVO!!.followed = event.follow
            updateFollowStatus()
        }
    }


    /**
     * When the feed with this tag is signalled, the cover comes back and the lyric is cleared, the
     * same as a fresh bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: FeedIdEvent) {
        try {
            val feedId = event.feedId
            if(feedId == mFeedVO?.tag) {
                mBg?.visibility = View.VISIBLE
                mCurrentPosition = 0
                mLyricView?.text = ""
                mLyricView?.visibility = View.INVISIBLE
            }
        }catch(e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * content holds the favourite count as a string. Turning the favourite on adds 1, for example
     * "12" becomes "13", and turning it off subtracts 1. Non-numeric content throws inside the
     * try; the exception is printed and the views are not refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: ThumbupEvent) {
        try {
            val id = event.eventId
            if(id == mFeedVO?.tag) {
                mFeedVO?.visible=event.favorite

                val favCount: Long = (mFeedVO?.content?.toLong() ?: 0)
                if(mFeedVO?.visible == true){
                    mFeedVO?.content = (favCount + 1).toString()
                }else{
                    mFeedVO?.content = (favCount - 1).toString()
                }

                mFavCountView?.text = mFeedVO?.content
                mFavView?.isChecked = mFeedVO?.visible ?:false
            }
        }catch(e: Exception){
            e.printStackTrace()
        }
    }


    /**
     * nickName holds the comment count as a string. An add action increments it, and any other
     * state decrements it with a floor of 0, so "0" stays "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: CommentAction) {
        try {
            val id = event.commentId
            if(id == mFeedVO?.tag) {
                val commentCount: Long = (mFeedVO?.nickName?.toLong() ?: 0)
                if(CommentAction.actionAdd() == event.state){
                    mFeedVO?.nickName = (commentCount + 1).toString()
                }else{
                    var newCount = commentCount -1
                    if(newCount < 0){
                        newCount = 0
                    }
                    mFeedVO?.nickName = newCount.toString()
                }

                mCommentCountView?.text = mFeedVO?.nickName
            }
        }catch(e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Updates only the model's showTitle flag for the matching updateTime and refreshes no view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: VideoVisibilityEvent) {
        if(mFeedVO != null && mFeedVO!!.updateTime == event.videoId){
            mFeedVO!!.showTitle = event.isPublic
        }
    }

    /**
     * Compares the stringified timestamp with the current user id and hides the follow controls
     * for the user's own feeds. The controls are also hidden once the author is followed. With no
     * feed bound, the left side is "null".
     */
    private fun updateFollowStatus(){
        if ((mFeedVO?.timestamp).toString() == UserManager.getInstance().getUserId()) {
            mUserLayoutView?.visibility = View.GONE
            mFollowView?.visibility = View.GONE
        } else {
            if (mFeedVO?.followed == true) {
                mUserLayoutView?.visibility = View.GONE
                mFollowView?.visibility = View.GONE
            } else {
                mUserLayoutView?.visibility = View.VISIBLE
                mFollowView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * For the feed whose updateTime matches, increments the count held in source by 1 using
     * parseIntSafe and shows the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: PositionEvent) {
        if(mFeedVO != null){
            if(mFeedVO!!.updateTime == event.position){
                mFeedVO!!.source = (WhaleUtil.parseIntSafe(mFeedVO!!.source)+1).toString()
                mShareCountView?.text = mFeedVO!!.source
            }
        }
    }

    /**
     * Implemented by the owner of this holder; each method receives the bound feed captured at
     * bind time.
     */
    interface ICLickCallBack {
        fun onClickFav(bean: FeedVO)
        fun onClickComment(bean: FeedVO)
        fun onClickShare(bean: FeedVO)
        fun onClickFeed(bean: FeedVO)
        fun impresssion(bean: FeedVO)

    }
}
