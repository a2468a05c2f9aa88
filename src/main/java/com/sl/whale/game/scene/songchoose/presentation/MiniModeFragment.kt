/*
 * Shows the mini-mode songs as a horizontal carousel that snaps to one card at a time, loading
 * them through the activity-scoped SongChooseViewModel and copying each WSongResp into a
 * WMiniSongResp for the LegoAdapter. Whenever scrolling settles, the centred position from
 * getCurIndex is passed to mGameViewModel.setCurrentIndex. Pressing the button on the centred card
 * copies that card into mStateImageView and hides the list. A 300 ms animation then scales the
 * copy up while the header text fades and shrinks along with the background. When the animation
 * ends, mGameViewModel.onMiniModeFinished is called. Every lateinit view is assigned in
 * onContentViewCreated, so the scroll, click and animation code relies on it having run first.
 */
package com.sl.whale.game.scene.songchoose.presentation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.arch.lifecycle.ViewModelProviders
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.sl.whale.game.CardLayoutHelper
import com.sl.whale.game.base.SceneBaseFragment
import com.sl.whale.game.scene.songchoose.repo.resp.WMiniSongResp
import com.sl.whale.game.scene.songchoose.repo.resp.WSongResp
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.util.SpanUtil
import com.sl.whale.widget.CommonOnClickListener
import com.sl.wh2599ale.R
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ScreenUtil

class MiniModeFragment : SceneBaseFragment() {
    /**
     * The provider is scoped to the activity, so this view model and its loaded songs are shared
     * with other fragments of the same activity; the lazy access throws if the fragment has no
     * activity.
     */
    private val mSongChooseViewModel by lazy {
        ViewModelProviders.of(activity!!).get(SongChooseViewModel::class.java)
    }
    private lateinit var mRecyclerView: RecyclerView
    private var mAdapter: LegoAdapter = LegoAdapter()
    private lateinit var mStateView: StateLayout
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Assigned only when a non-null result arrives; the click handler indexes it by the centred
     * position, and the adapter only ever receives items from this list.
     */
    private lateinit var mSongs: ArrayList<WMiniSongResp>
    private lateinit var mConstraintLayout: ConstraintLayout
    private val mConstraintSet: ConstraintSet = ConstraintSet()
    private lateinit var mStateImageView: ImageView
    /**
     * Uses the looper of the thread that constructs the fragment; gotoNextActivity posts to it, so
     * the snapshot and animation start after the current click has been dispatched.
     */
    private val mHandler = Handler()
    private lateinit var mContentView: TextView
    private lateinit var mBkgView: View

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws if the framework passes a null inflater.
        return inflater?.inflate(R.layout.whale_fragment_scene_mini_mode, container, false)!!
    }

    override fun onContentViewCreated(view: View?) {
        if (view != null) {
            mConstraintLayout = view.findViewById(R.id.card_layout)
            mConstraintSet.clone(mConstraintLayout)
            mContentView = view.findViewById(R.id.levelContent)
            mBkgView = view.findViewById(R.id.bg)
            mStateView = view.findViewById(R.id.state_layout)
            mStateImageView = view.findViewById(R.id.state_layout_bitmap_view)

            // A tap on the state layout retries the load with the current game key, but only in
            // the Error or Empty state; taps in other states do nothing.
            mStateView.setOnClickStateLayoutListener {
                when (it) {
                    StateLayout.State.Error, StateLayout.State.Empty -> {
                        mSongChooseViewModel.loadSongs(mGameViewModel.getGameKey(), mStateView)
                    }
                    else -> {
                    }
                }
            }

            val srcText = getString(R.string.whale_mini_choose_content)
            val applySpanText = arrayListOf("惊喜")
            val spanColor = ForegroundColorSpan(Color.RED)
            // SpanUtil colours each word listed in applySpanText red inside the string resource
            // text.
            mContentView.text = SpanUtil.applyColorSpans(spanColor, srcText, applySpanText)

            initRecyclerView(view)

            // Songs are loaded and observed only when the game view model reports that song choice
            // is ready; otherwise the carousel stays empty.
            if (mGameViewModel.isSongChooseReady()) {
                mSongChooseViewModel.loadSongs(mGameViewModel.getGameKey(), mStateView)
                mSongChooseViewModel.resultLiveData.observe(this, Observer {
                    if (it != null) {
                        // Every non-null result rebuilds the list from scratch, so reloads replace
                        // the cards instead of appending to them; a null result keeps the current
                        // cards.
                        mSongs = arrayListOf()
                        it.forEach {
                            mSongs.add(transformer(it))
                        }
                        mAdapter.replaceItems(mSongs as List<Any>)
                        // After each load, the list scrolls to position 1; when that scroll goes
                        // idle, the listener reports the resulting index.
                        mRecyclerView.smoothScrollToPosition(1)
                    }
                })
            }
        }
    }

    /**
     * Copies the response field by field, except the name, which is stored as getFormatSongName()
     * instead of the raw value; fields not listed keep their WMiniSongResp defaults.
     */
    private fun transformer(it: WSongResp): WMiniSongResp {
        val result = WMiniSongResp()
        result.id = it.id
        result.song_id = it.song_id
        result.song_name = it.getFormatSongName()
        result.singer_id = it.singer_id
        result.duration = it.duration
        result.cover = it.cover
        result.lyric_text = it.lyric_text
        result.label = it.label
        result.part_start_time = it.part_start_time
        result.part_end_time = it.part_end_time
        result.level = it.level
        result.origin_fragment = it.origin_fragment
        result.origin_fragment_mp3 = it.origin_fragment_mp3
        result.artist = it.artist
        result.lyric_trc = it.lyric_trc
        return result
    }

    private fun initRecyclerView(view: View) {
        mRecyclerView = view.findViewById(R.id.recycler_view)
        mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The index is reported only once scrolling is idle, which is after
                // PagerSnapHelper has finished snapping, so positions passed mid-fling are never
                // sent.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val index = getCurIndex()
                    mGameViewModel.setCurrentIndex(index)
                }
            }
        })
        CardLayoutHelper.applyAlternateHeight(mRecyclerView)
        CardLayoutHelper.applyAlternateHeight(mStateView)

        // add snap helper to adjust offset
        val helper = PagerSnapHelper()
        // Each fling moves one page and settles on a single card, which is the layout
        // getCurIndex's first-visible-plus-one mapping relies on.
        helper.attachToRecyclerView(mRecyclerView)

        // Only MiniModeItemViewHolder instances get the button listener; other holder types are
        // left untouched.
        mAdapter.setOnLegoViewHolderListener { legoViewHolder ->
            if (legoViewHolder is MiniModeItemViewHolder) {
                legoViewHolder.setOnBtnClickListener(object : CommonOnClickListener {
                    override fun onClick(v: View?, data: Any?) {
                        UserTrackLogger.logEvent("录制页", "点击我会唱", null)
                        val curSong = data as WMiniSongResp
                        val curIndex = getCurIndex()
                        // Presses on a card that is not centred are ignored. For example, with
                        // index 2 centred, a press on the card at index 3 compares different song
                        // ids and nothing happens.
                        if (mSongs[curIndex].song_id == curSong.song_id) {
                            if (v != null) {
                                gotoNextActivity(v, curSong.song_id)
                            }
                        }
                    }
                })
            }
        }
    }


    private fun gotoNextActivity(view: View, song_id: Int) {
        mHandler.post {
            val index = getCurIndex()
            // The !! throws if no laid-out view holder exists for the centred index.
            val itemView = mRecyclerView.findViewHolderForAdapterPosition(index)!!.itemView
            // The card is rendered into its drawing cache, shown in mStateImageView at the card's
            // exact size, and the list is hidden so that only this bitmap is animated.
            itemView.buildDrawingCache()
            val layoutParam = mStateImageView.layoutParams
            layoutParam.width = itemView.width
            layoutParam.height = itemView.height
            mStateImageView.layoutParams = layoutParam
            mStateImageView.setImageBitmap(itemView.drawingCache)
            mRecyclerView.visibility = View.GONE
            mStateImageView.visibility = View.VISIBLE

            // Scales the card to the available area minus horizontal padding. For example, an
            // available width of 1080, padding of 40 on each side and a card 800 wide give (1080 -
            // 80) / 800 = 1.25; an available height of 1600 with a card 1000 high gives 1.6.
            val scaleX = (CardLayoutHelper.getAvailableWidth().toFloat() - resources.getDimension(R.dimen.whale_card_padding_horizon) * 2) / itemView.width
            val scaleY = CardLayoutHelper.getAvailableHeight().toFloat() / itemView.height
            val animatorX = ObjectAnimator.ofFloat(mStateImageView, "scaleX", 1.0f, scaleX)
            val animatorY = ObjectAnimator.ofFloat(mStateImageView, "scaleY", 1.0f, scaleY)
            animatorX.interpolator = DecelerateInterpolator()
            animatorY.interpolator = DecelerateInterpolator()

            // With the pivot at the horizontal centre and the bottom edge, the copy grows evenly
            // sideways and upward.
            mStateImageView.pivotX = itemView.width.toFloat() / 2
            mStateImageView.pivotY = mStateImageView.height.toFloat()
            // fades out the content text and shrinks it and the background
            val animationListener = ValueAnimator.ofFloat(0.0f, 1.0f)
            animationListener.interpolator = DecelerateInterpolator()
            animationListener.addUpdateListener {
                val value = it.animatedValue as Float
                mContentView.alpha = 1 - value

                val scaleHeight = 1 - value * 0.9
                val height = (ScreenUtil.dp2px(84.0f) * scaleHeight).toInt()
                mContentView.layoutParams.height = height
                mContentView.requestLayout()


                val scaleHeightForBkg = 1 - value * 0.67
                val bkgHeight = (ScreenUtil.dp2px(210.0f) * scaleHeightForBkg).toInt()
                mBkgView.layoutParams.height = bkgHeight
                mBkgView.requestLayout()
            }
            animationListener.start()

            val animationSet = AnimatorSet()
            // A duration set on the AnimatorSet applies to all three child animators.
            animationSet.duration = 300
            animationSet.play(animatorX).with(animatorY).with(animationListener)
            animationSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Android calls onAnimationEnd after a cancel as well, so onMiniModeFinished runs
                // whether the set completes or is cancelled.
                override fun onAnimationEnd(animation: Animator) {
                    mGameViewModel.onMiniModeFinished()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            animationSet.start()
        }
    }

    /**
     * Maps the snapped page to an adapter position: with the previous card peeking at the left
     * edge, the centred card is first visible + 1. If the last visible item is position 0 or 1,
     * the list sits at its start and position 0 is the centred card, unless position 0 is cut off
     * at the left edge, which means the list is scrolled to its end and position 1 is the centred
     * last card.
     */
    private fun getCurIndex(): Int {
        // For example, first visible 3 and last visible 5 give 4. A last visible of 1 with
        // position 0 fully visible gives 0, and with position 0 cut off it gives 1.
        val index = mLayoutManager.findFirstVisibleItemPosition() + 1
        val last = mLayoutManager.findLastVisibleItemPosition()
        return when (last) {
            0 -> 0
            1 -> if (mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) 0 else 1
            else -> index
        }
    }
}
