/*
 * Shows a horizontal, snapping list of songs for the current game and connects it to two view
 * models. Song results replace the adapter items. Playback state and scroll position from the game
 * view model move the list through PlaybackStateObserver and direct scrolls. RecyclerItemListener
 * handles the item buttons, and switch2NextItemWhenSuccess picks the next song either by advancing
 * or by removing the current one. The lateinit views must be bound in onContentViewCreated before
 * any observer or listener reads them.
 */
package com.sl.whale.game.scene.songchoose.presentation

import android.Manifest
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.whale.game.CardLayoutHelper
import com.sl.whale.game.base.SceneBaseFragment
import com.sl.whale.game.scene.songchoose.repo.resp.SongChooseResp
import com.sl.whale.game.scene.songchoose.repo.resp.WSongResp
import com.sl.whale.user.util.WhaleSharePreference
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.view.ScrollableLinearLayoutManager
import com.sl.whale.widget.snap.GravitySnapAttacher
import com.sl.whale.widget.snap.GravitySnapHelper
import com.sl.wh2599ale.R
import com.selvanix.music.common.service.business.easypermission2.EasyPermissions
import com.selvanix.music.common.service.business.easypermission2.PermissionUtil
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.statelayout.StateLayout

class SongChooseFragment : SceneBaseFragment() {

    /**
     * Obtained from the activity's ViewModel store, so fragments of the same activity share it;
     * activity!! throws if this is first read while the fragment is detached.
     */
    internal val mSongChooseViewModel by lazy {
        ViewModelProviders.of(activity!!)[SongChooseViewModel::class.java]
    }
    internal lateinit var mRecyclerView: RecyclerView
    internal lateinit var mStateView: StateLayout
    /**
     * Created with the fragment instance, so the adapter exists before the RecyclerView is bound.
     */
    internal var mAdapter: LegoAdapter = LegoAdapter()
    internal lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Both must be granted for checkPermissionThen to run its action directly.
     */
    private val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    )

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater?.inflate(R.layout.whale_fragment_scene_song_choose, container, false)!!
    }

    override fun onContentViewCreated(view: View?) {
        if (view == null) {
            return
        }

        mStateView = view.findViewById(R.id.state_layout)
        // Tapping the state layout in Error or Empty retries the load, and other states are
        // ignored.
        mStateView.setOnClickStateLayoutListener(object : StateLayout.OnClickStateLayoutListener {
            override fun onClick(state: StateLayout.State?) {
                if (state == null) {
                    return
                }

                when (state) {
                    StateLayout.State.Error, StateLayout.State.Empty -> {
                        mSongChooseViewModel.loadSongs(mGameViewModel.getGameId(), mStateView)
                    }
                    else -> {
                    }
                }
            }
        })
        initRecyclerView(view)

        // Skips the first load when the game view model reports the list as already loaded.
        if (!mGameViewModel.isSongListLoaded()) {
            mSongChooseViewModel.loadSongs(mGameViewModel.getGameId(), mStateView)
        }
        mSongChooseViewModel.resultLiveData.observe(this, Observer<SongChooseResp> { resp ->
            if (resp != null) {
                // The response is cast to List<Any> and replaces every adapter item; a null
                // response leaves the list unchanged.
                mAdapter.replaceItems(resp as List<Any>)
            }
        })

        // The fragment is the lifecycle owner, so this observer stops when the fragment's
        // lifecycle ends.
        mGameViewModel.getPlaybackState().observe(this, PlaybackStateObserver(this))

        mGameViewModel.getScrollPosition().observe(this, Observer<Int> { integer ->
            if (integer != null) {
                // This jumps without animation, unlike the smooth scroll used after playback.
                mRecyclerView.scrollToPosition(integer)
            }
        })
    }

    /**
     * Starts at 1, so a first snap to 0 or 1 is logged with state "false", and a snap to 2 or more
     * is logged with "true".
     */
    private var mLastPosition = 1
    private fun initRecyclerView(view: View) {
        mRecyclerView = view.findViewById(R.id.recycler_view)
        mLayoutManager = ScrollableLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = mLayoutManager
        CardLayoutHelper.applyAvailableHeight(mRecyclerView)
        CardLayoutHelper.applyAvailableWidth(mRecyclerView)
        CardLayoutHelper.applyAvailableHeight(mStateView)
        CardLayoutHelper.applyAvailableWidth(mStateView)

        val snapAttacher = GravitySnapAttacher(Gravity.START, true, object : GravitySnapHelper.SnapListener {
            override fun onSnap(i: Int) {
                val map = hashMapOf<String, String>()
                val size = mAdapter.items.size - 1
                // An out-of-range snap index logs no song_id but still updates mLastPosition.
                if (i in 0..size) {
                    val song = mAdapter.items[i] as WSongResp

                    map["song_id"] = "${song.id}"
                }
                map["state"] = if (i > mLastPosition) "true" else "false"

                mLastPosition = i
                UserTrackLogger.trackEvent("录制页", "滑动切歌", map)
            }

        })
        snapAttacher.attachToRecyclerView(mRecyclerView)

        mAdapter.setOnLegoViewHolderListener(RecyclerItemListener(this))
    }

    // In endless mode the current song stays and the next one is chosen,
    // otherwise the current song is removed from the list. Returns -1 if there is no other song.
    internal fun switch2NextItemWhenSuccess(index: Int): Int {
        val mutableList = mAdapter.itemCount
        if (mutableList <= 1) {
            return -1
        } else {
            // Endless mode counts as on whenever the stored string for this game mode is
            // non-empty.
            val total = WhaleSharePreference.instance.getStringForWhale("game_endless_mode" + mGameViewModel.getGameModeId(), "")
            val isEndless = total.isNotEmpty()
            if (!isEndless) {
                mAdapter.items.removeAt(index)
                // Only the removal is animated; the range change below rebinds the items that
                // followed, so their positions stay current.
                mAdapter.notifyItemRemoved(index)
                mAdapter.notifyItemRangeChanged(index, mAdapter.items.size - index)
            }

            // mutableList still holds the count from before any removal. With 3 items and index 1,
            // endless mode returns 2; otherwise item 1 is removed and 1 is returned, which is now
            // the song that followed it. Index 2 returns 0 in either mode.
            if (index < mutableList - 1) {
                return index + if (isEndless) 1 else 0
            } else {
                return 0
            }
        }
    }

    internal fun checkPermissionThen(successAction: () -> Unit) {
        // When both permissions are already held, the action runs synchronously.
        if (EasyPermissions.hasPermissions(activity, *permissions)) {
            successAction()
        } else {
            // 134 is the request code handed to PermissionResultCallback, which ignores it. On a
            // later grant, that callback runs the same successAction.
            PermissionUtil.buildPermissionTask(activity, 134, permissions)
                    .setRationalStr("授权麦克风权限，让小神鲸听到你的嗓音")
                    .setPermissionCallbacks(PermissionResultCallback(successAction))
                    .execute()
        }
    }
}
