/*
 * Lets the user pick a song's background from a horizontal, snapping list of cards and reports the
 * choice. The launch params song_id, bkg_url and bkg_id go into BgMoviePickViewModel before the
 * layout is inflated. Once the view exists, the list is set up, loading starts through the state
 * layout, and each bgMovies update replaces the adapter's items. Finish takes the first visible
 * card as the choice, logs whether it differs from the starting id, posts BgPickedEvent and
 * closes; close only finishes.
 */
package com.sl.whale.ktv.publish.pickbg

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.widget.snap.GravitySnapAttacher
import com.sl.whale.widget.snap.GravitySnapHelper
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.ktx.core.lazyViewModelProvider
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.statelayout.StateLayout

class PickBgActivity : WhaleUiActivity() {

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun initUiModel(): Int {
        return 4
    }


    /**
     * Created lazily on first access, which happens in onContentViewInit.
     */
    private val mBgChooseViewModel by lazyViewModelProvider<BgMoviePickViewModel>()

    private val adapter = LegoAdapter()
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mStateView: StateLayout

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing params fall back to 0 or an empty string.
        mBgChooseViewModel.setSongId(this.params.getLong("song_id", 0))
        mBgChooseViewModel.setCoverUrl2(this.params.getString("bkg_url", ""))
        mBgChooseViewModel.setSelectedBgId(this.params.getInt("bkg_id", 0))

        return inflater?.inflate(R.layout.activity_pick_bg, container, false)!!
    }

    override fun onContentViewCreated(contentView: View?) {
        if (contentView != null) {
            mStateView = contentView.findViewById(R.id.state_layout)
            // Only the Empty and Error states retry the load when tapped; every other state
            // ignores the tap.
            mStateView.setOnClickStateLayoutListener {
                when (it) {
                    StateLayout.State.Empty,
                    StateLayout.State.Error
                    -> {
                        mBgChooseViewModel.loadBgMovies(mStateView)
                    }
                    else -> {}
                }
            }

            val finishButton = contentView.findViewById<View>(R.id.finish)
            finishButton.setOnClickListener {
                // The choice is the first card the layout manager reports as visible, even if it
                // is only partly shown.
                val firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
                // Does nothing if no card is visible (position -1) or the item is not a BgMovieResp.
                val firstItem = (if (firstVisibleItem != RecyclerView.NO_POSITION) adapter.getRealItem(firstVisibleItem) else null) as? BgMovieResp
                    ?: return@setOnClickListener


        val params: HashMap<String, String> = hashMapOf()
            params["selected_bkg_id"] = firstItem.id.toString()
            // This is "false" only when the chosen id equals the bkg_id passed in at launch.
            params["bkg_is_changed"] = if (mBgChooseViewModel.getSelectedBgId() == firstItem.id) "false" else "true"
            UserTrackLogger.logClick(
            "\u00a0唱歌完成页_素材库选择页",
            "点击完成",
            params
            )

                // The event is posted before finish, so listeners receive the choice as this
                // screen closes.
                val event = BgPickedEvent(firstItem.coverUrl, firstItem.id)
                EventBus2.getInstance().post(event)
                finish()

            }

            val closeButton = contentView.findViewById<View>(R.id.close_guide)
            closeButton.setOnClickListener {
                finish()
            }

            setupRecyclerView(contentView)
            mBgChooseViewModel.loadBgMovies(mStateView)

            // The observer is bound to this activity's lifecycle, so updates stop once it is
            // destroyed.
            mBgChooseViewModel.bgMovies.observe(this, Observer {
                adapter.replaceItems(it)
                if (it!!.isNotEmpty()) {
                    // When any items arrive, the list opens at index 1, the second card, not the
                    // first.
                    mRecyclerView.scrollToPosition(1)
                }
            })
        }
    }

    private fun setupRecyclerView(contentView: View) {
        mRecyclerView = contentView.findViewById(R.id.recycler_view)

        // Snaps cards to the start edge; its snap listener does nothing.
        val snapHelper = GravitySnapAttacher(Gravity.START, false, GravitySnapHelper.SnapListener { })

        // The list gets the same size as each card, so exactly one card fits in view.
        BgLayoutHelper.fitHeight(mRecyclerView)
        BgLayoutHelper.fitWidth(mRecyclerView)

        mLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = mLayoutManager

        // Attached only after the adapter and layout manager are set on the list.
        snapHelper.attachToRecyclerView(mRecyclerView)
    }
}
