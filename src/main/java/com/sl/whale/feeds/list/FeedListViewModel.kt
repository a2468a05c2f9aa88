/*
 * Turns pages of user work responses into FeedVO rows and handles the thumb-up and share actions
 * on a row. A subclass builds the request in onCreateObservable and stores its page in
 * mCurrentPage. Each response then goes through doTransformInBackground and toPagingEntity to
 * toFeedVOs, which builds the rows and prefetches their first-frame images. toggleThumbup picks
 * thumbup or thumbdown from the row's visible flag, and ThumbupSubscriber flips that flag and
 * posts a ThumbupEvent only when the server reports success.
 */
package com.sl.whale.feeds.list

import android.text.TextUtils
import com.solvara.share.ShareService
import com.sl.wh2599ale.R
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.feeds.event.ThumbupEvent
import com.sl.whale.feeds.model.FeedVO
import com.sl.whale.share.model.ShareCommonInfo
import com.sl.whale.user.repository.ApiUserThumbupService
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.usertrack.pages.PageNodes
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.uibase.manager.AppManager
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil
import java.net.URLEncoder
import java.util.ArrayList

/**
 * Base view model for feed list paging.
 */
abstract class FeedListViewModel : PagedListViewModel<Any, BaseResp<ArrayList<UserWorkResp>>, Any>() {
    /**
     * Page of the latest request, set by the subclass and read by toPagingEntity.
     */
    protected var mCurrentPage: Int = 0

    /**
     * 是否能够展示歌词
     */
    protected var lyricEnabled = true

    fun loadFirstPage() {
        // Five rows per page, and the next page starts loading when two rows remain; both are set
        // before submit so the first request uses them.
        pagingHelper.setPageSize(5)
        //prefetchDistance 可以调整滑动剩下几个Item时，自动预加载更多。
        pagingHelper.setPrefetchDistance(2)
        submit()
    }

    open fun toPagingEntity(response: BaseResp<ArrayList<UserWorkResp>>): PagingEntity<Any> {
        // The next page key is one past the page just loaded, so page 3 gives 4.
        return PagingEntity.create(toFeedVOs(response), mCurrentPage + 1)
    }

    protected fun toFeedVOs(response: BaseResp<ArrayList<UserWorkResp>>): List<Any> {
        var list = ArrayList<Any>()
        var list_images = ArrayList<String>()

        // A null result yields an empty list. nickName, avatarUrl and content hold the comment,
        // play and thumb-up counts as text, and visible holds isThumbup, which toggleThumbup
        // reads.
        response.result?.forEach { userWorkResp ->
            val vo: FeedVO = FeedVO()
            vo.feedId = userWorkResp.song_id
            vo.tag = userWorkResp.id.toString()
            vo.coverUrl=userWorkResp.user_head_url
            vo.recommendReason=userWorkResp.first_frame
            vo.nickName=userWorkResp.commentCount.toString()
            vo.avatarUrl=userWorkResp.playedCount.toString()
            vo.content=userWorkResp.thumbupCount.toString()
            vo.visible = userWorkResp.isThumbup
            vo.followed = userWorkResp.isConcerned
            vo.likeCount=userWorkResp.bkg_id
            vo.moduleName = userWorkResp.video_url
            vo.duration=userWorkResp.duration
            vo.timestamp=userWorkResp.user_id
            vo.videoUrl = userWorkResp.message
            vo.beginTime = userWorkResp.beginTime
            vo.title = if (TextUtils.isEmpty(userWorkResp.user_video_name)) userWorkResp.song_title else userWorkResp.user_video_name
            vo.time = userWorkResp.user_name
            vo.autoPlay = userWorkResp.need_lyric == 1
            vo.viewType = userWorkResp.audio_only

            // pageIndex is a start offset in milliseconds. With need_lyric 1, beginTime 0 and
            // lyric_starttime 15000 it becomes 12000. An endTime of 30000 leaves 18000, so it
            // stays; an endTime of 20000 leaves 8000, under 10000, so it resets to 0.
            if (lyricEnabled) {
                if (vo.autoPlay) {
                    if (userWorkResp.beginTime > 0) {
                        vo.pageIndex = 0
                    } else {
                        vo.pageIndex = userWorkResp.lyric_starttime
                    }
                    // 从歌词起始位置提前 3 秒开始
                    if (vo.pageIndex > 3000) {
                        vo.pageIndex-=3000
                    }
                }
                // This runs for every row, autoPlay or not.
                if (userWorkResp.endTime - vo.pageIndex < 10000) {
                    vo.pageIndex = 0
                }
            } else {
                // With lyrics off, rows always start at 0 and liked is set.
                vo.pageIndex = 0
                vo.liked = true
            }

            vo.shareReason = userWorkResp.lyricTrc
            vo.commentNum = userWorkResp.lyric_startline.toInt()
            // The same URL sits in recommendReason, which shareFeed uses as the share image.
            list_images.add(userWorkResp.first_frame)

            vo.subtitle = userWorkResp.topic?.title ?: ""
            vo.topic = userWorkResp.topic
            // showTitle is true only when isPrivate is exactly 0, and it becomes isPublic when
            // sharing.
            vo.showTitle = userWorkResp.isPrivate == 0L
            vo.updateTime=userWorkResp.id
            vo.source = userWorkResp.sharedCount.toString()

            vo.shareTitle = userWorkResp.bucket
            vo.shareUrl = userWorkResp.trace_id
            vo.playCount = userWorkResp.pixel_w //视频宽

            vo.shareCount = userWorkResp.pixel_h //视频高
            vo.deleted = userWorkResp.deleted
            list.add(vo)
        }
        preloadImages(list_images)
        return list
    }

    private fun preloadImages(list_images: List<String>) {
        list_images.forEach { image ->
            ImageLoader.prefetchUrl(image)
        }
    }

    fun toggleThumbup(bean: FeedVO) {
        // tag holds the work id as text, so toLong throws if it is not a number. visible true
        // means the row is already thumbed up, so the request undoes it.
        val service = ApiClient.getInstance().create(ApiUserThumbupService::class.java)
        val e = if (bean.visible)
            service.thumbdown(bean.tag.toLong())
        else {
            service.thumbup(bean.tag.toLong())
        }
        val subscriber = ThumbupSubscriber(bean)
        RxApi.execute(this, e, subscriber)
    }

    fun shareFeed(bean: FeedVO) {
        val info = ShareCommonInfo()
        info.title = ContextHolder.getAppContext().getString(R.string.whale_video_share_title,bean.time,bean.title)
        info.content = ContextHolder.getAppContext().getString(R.string.whale_video_share_content)
        info.imageUrl = bean.recommendReason
        // Owner when timestamp, which holds the author's user_id, equals the signed-in user's id.
        info.isOwner = bean.timestamp.toString() == UserManager.instance.userId
        info.isPublic = bean.showTitle
        info.workId = bean.updateTime
        var schemaUrl = "expectopatronum://videoDetailPage?article_id=" + bean.tag
        // The app link is encoded to fit in the H5 link's query; if encoding fails, the raw link
        // is used.
        try {
            schemaUrl = URLEncoder.encode(schemaUrl, "utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        info.url = "https://share.example/h5/view/index.html?id=" + bean.tag + "&url=" + schemaUrl

        val activity = AppManager.getInstance().currentActivity
        // The dialog appears only for a XiamiUiBaseActivity, but the tracking call below runs
        // either way.
        if (activity is XiamiUiBaseActivity) {
            ShareService.shareFramework.showShareDialog(activity, info, "视频播放页_分享页")
        }
        UserTrackLogger.track(PageNodes.videoCommentPage, null, "")
    }

    class ThumbupSubscriber(private val bean: FeedVO) : WhaleRxSubscriber<BaseResp<Any>>() {
        override fun success(response: BaseResp<Any>?) {
            handleResponse(response)
        }

        protected fun handleResponse(response: BaseResp<Any>?) {
            super.success(response)
            response?.let {
                // Status "0" flips visible and posts the new state, "2000" is ignored silently,
                // and any other status shows the server message. A null response does nothing.
                if ("0" == response.status) {
                    bean.visible = !bean.visible
                    EventBus2.getInstance().post(ThumbupEvent(bean.tag, bean.visible))
                } else if ("2000" != response.status) {
                    ToastUtil.showToast(response.msg)
                }
            }
        }

        /**
         * Failures leave visible unchanged; the stack trace prints only when StateFlagUtil's flag
         * is set.
         */
        override fun onError(e: Throwable) {
            if (StateFlagUtil.getFlag()) {
                e.printStackTrace()
            }
            ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
        }
    }

    /**
     * Runs off the main thread and defers to toPagingEntity, which subclasses may override.
     */
    override fun doTransformInBackground(params: BaseResp<ArrayList<UserWorkResp>>): PagingEntity<Any> {
        val response = params as BaseResp<ArrayList<UserWorkResp>>
        return toPagingEntity(response)

    }
}
