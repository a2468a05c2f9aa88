/*
 * Sizes and centres the player container so the video fills the screen width or the content
 * height, letting the excess spill past the edges. Video dimensions arrive on the event bus in
 * onVideoSizeChanged, which stores them and, through applyVideoRatio and setAspectRatio, posts
 * resize to the main handler. Container layout changes, or a change in content height, post resize
 * too. Nothing is resized until both video dimensions are nonzero. setVideoCutMode maps a mode
 * returned by resize to the player's render cut mode.
 */
package com.sl.whale.youku

import android.media.MediaPlayer
import android.view.View
import android.widget.FrameLayout
import com.sl.whale.util.WhaleUtil
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.ProcessUtil
import com.selvanix.music.util.logtrack.LogTrack
import com.youku.kubus.Event
import com.youku.kubus.Subscribe
import com.youku.kubus.ThreadMode
import com.youku.oneplayer.PlayerContext
import com.youku.player2.plugin.baseplayer.resize.Resizer
import com.youku.uplayer.LogTag

class CenterCropXViewResizer(
    private val playerContext: PlayerContext,
    private val surfaceView: View
) : Resizer {

    /**
     * Width over height; resize recomputes it from videoWidth and videoHeight, so a value passed
     * to setAspectRatio only triggers a resize.
     */
    private var aspectRatio = 0f
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Mode codes returned by resize and read by setVideoCutMode: 0 fit, 1 crop X, 2 centre Y.
     */
    private val modeCropX = 1
    private val modeFit = 0
    private val modeCenterY = 2
    /**
     * Content height at the last resize; the layout listener compares a fresh reading with it, so
     * a height change alone also resizes.
     */
    private var displayHeight = 0

    init {
        playerContext.playerContainerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                val newDisplayHeight = WhaleUtil.getContentHeight(ContextHolder.getAppContext())
                LogTrack.infoWithTag(
                    "ykvideo",
                    "CenterCropXViewResizer onLayoutChange " +
                            "$oldLeft,$oldTop,$oldRight,$oldBottom -> $left,$top,$right,$bottom" +
                            "  newDisplayHeight:$newDisplayHeight"
                )
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom
                    || newDisplayHeight != displayHeight
                ) {
                    LogTrack.infoWithTag("ykvideo", "CenterCropXViewResizer onLayoutChange resize: ${right - left}:${bottom - top}")
                    // Deferred to the main handler so resize runs after this layout callback
                    // rather than inside it.
                    ProcessUtil.mainHandler.post { resize() }
                }
            }

        })
        // Needed for onVideoSizeChanged to receive size-change events.
        playerContext.eventBus.register(this)
    }

    private fun applyVideoRatio(player: MediaPlayer?, width: Int, height: Int) {
        setAspectRatio(width * 1.0f / height)
    }

    @Subscribe(threadMode = ThreadMode.POSTING, eventType = ["kubus://player/notification/on_video_size_change"], priority = 1)
    fun onVideoSizeChanged(event: Event) {
        // Expects a map with Int "width" and "height"; a missing or differently typed entry
        // throws.
        val params = event.data as Map<String, Any>
        videoWidth = params["width"] as Int
        videoHeight = params["height"] as Int
        applyVideoRatio(null, videoWidth, videoHeight)
    }

    override fun setAspectRatio(widthHeightRatio: Float) {
        LogTrack.infoWithTag("ykvideo", "CenterCropXViewResizer setAspectRatio: $widthHeightRatio")
        aspectRatio = widthHeightRatio
        ProcessUtil.mainHandler.post { resize() }
    }

    override fun resize(): Int {
        var resize = modeFit
        if (videoWidth!= 0 && videoHeight != 0) {
            aspectRatio = videoWidth * 1f / videoHeight
            val displayWidth = (surfaceView.parent as View).width
            val parentHeight = (surfaceView.parent as View).height
            val screenWidth = WhaleUtil.getScreenWidth(ContextHolder.getAppContext())
            displayHeight = WhaleUtil.getContentHeight(ContextHolder.getAppContext())

            var resizeWidth: Int
            var resizeHeight: Int
            // Landscape or square: fill the screen width and derive the height, e.g. 1920x1080
            // video on a 1080-wide screen gives 1080x607.
            if (aspectRatio >= 1) {
                resize = modeCropX
                resizeWidth = screenWidth
                resizeHeight = (resizeWidth / aspectRatio).toInt()
            } else {
                // 16:9--> videoWidth > videoHeight); 9:16(videoWidth < videoHeight)

                // 根据放大的倍数来判断具体是算作裁剪X轴还是裁剪Y轴
                resize =
                    if ((screenWidth / videoWidth.toDouble()) > (displayHeight / videoHeight.toDouble())) modeCropX else modeCenterY
                // Portrait: the mode is crop X only if the width scale beats the height scale. The
                // box first fills the content height, e.g. 720x1280 video, 1080 wide screen, 1920
                // content: 1.5 vs 1.5 gives centre Y and 1920*0.5625 = 1080 wide.
                resizeHeight = displayHeight
                resizeWidth = (resizeHeight * aspectRatio).toInt()

                // 如果宽小于屏幕宽度 则以宽度为适应标准
                if (resizeWidth < screenWidth) {
                    // Too narrow, so fit the width instead, e.g. 540x1280 on 1080x1920: 810 < 1080
                    // gives 1080x2560.
                    resizeWidth = screenWidth
                    resizeHeight = (resizeWidth / aspectRatio).toInt()
                }
            }

            // Centres the box; margins go negative when it overflows, e.g. (1920-2560)/2 = -320 on
            // top.
            val leftMargin = (screenWidth - resizeWidth) / 2
            val topMargin = (displayHeight - resizeHeight) / 2
            val rightMargin = leftMargin + resizeWidth
            val bottomMargin = topMargin + resizeHeight

            LogTrack.infoAlt("CenterCropXViewResizer videoWidth:$videoWidth " +
                    "videoHeight:$videoHeight resizeWidth:$resizeWidth resizeHeight:$resizeHeight")
            // The casts below assume FrameLayout.LayoutParams and throw otherwise.
            playerContext.playerContainerView.layoutParams.width = resizeWidth
            playerContext.playerContainerView.layoutParams.height = resizeHeight
            (playerContext.playerContainerView.layoutParams as FrameLayout.LayoutParams).leftMargin = leftMargin
            (playerContext.playerContainerView.layoutParams as FrameLayout.LayoutParams).topMargin = topMargin
            (playerContext.playerContainerView.layoutParams as FrameLayout.LayoutParams).rightMargin = rightMargin
            (playerContext.playerContainerView.layoutParams as FrameLayout.LayoutParams).bottomMargin = bottomMargin

            playerContext.playerContainerView.requestLayout()
        } else {
            LogTrack.infoWithTag("ykvideo", "videoWidth or videoHeight == 0")
        }
        return resize
    }

    /**
     * Maps fit to cut 0, centre Y to cut 1 with y offset 0.5, and crop X to cut 2 with x offset
     * 0.5. Unknown modes fall back to 0, and nothing is applied while there is no player.
     */
    fun setVideoCutMode(resizeMode: Int) {
        var cutMode = 0
        var xOffset = 0f
        var yOffset = 0f
        if (resizeMode == modeFit) {
            cutMode = 0
        } else if (resizeMode == modeCenterY) {
            cutMode = 1
            yOffset = 0.5f
        } else if (resizeMode == modeCropX) {
            cutMode = 2
            xOffset = 0.5f
        }

        LogTrack.infoWithTag(
            LogTag.TAG_PLAYER,
            "setVideoCutMode --> cutMode: $cutMode / xoffset: $xOffset / yoffset: $yOffset"
        )
        val player = playerContext.player
        if (player != null) {
            player.setVideoRendCutMode(cutMode, xOffset, yOffset)
        }
    }
}
