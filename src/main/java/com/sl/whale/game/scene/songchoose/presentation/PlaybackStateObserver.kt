/*
 * Turns playback-state values from the game view model into changes to the fragment's song list.
 * State 100 acts only when a scroll is pending: it clears the flag and, after the next layout
 * pass, scrolls to the index from switch2NextItemWhenSuccess. State 110 reloads the song list.
 */
package com.sl.whale.game.scene.songchoose.presentation

import android.arch.lifecycle.Observer
import com.selvanix.music.util.ToastUtil

class PlaybackStateObserver(val fragment: SongChooseFragment) : Observer<Int> {
    override fun onChanged(state: Int?) {
        handlePlaybackState(state)
    }

    private fun handlePlaybackState(state: Int?) {
        when (state) {
            100 -> {
                if (fragment.mGameViewModel.isScrollPending()) {
                    // Clearing the flag first means a repeated 100 with no new pending scroll does
                    // nothing.
                    fragment.mGameViewModel.setScrollPending(false)
                    fragment.mRecyclerView.post {
                        val index = fragment.mLayoutManager.findFirstVisibleItemPosition()
                        val mutableList = fragment.mAdapter.itemCount - 1
                        // Both branches pass the first visible index on, and only the last-item
                        // branch shows a toast. With 5 items, index 4 is the last one, so
                        // switch2NextItemWhenSuccess returns 0 and the list wraps to the start.
                        if (index >= mutableList) {
                            ToastUtil.showToast("到底啦！！")
                            val i = fragment.switch2NextItemWhenSuccess(index)
                            // A result of -1 means the list had one item or none, so no scroll
                            // happens.
                            if (i >= 0) {
                                fragment.mRecyclerView.smoothScrollToPosition(i)
                            }
                        } else {
                            val i = fragment.switch2NextItemWhenSuccess(index)
                            if (i >= 0) {
                                fragment.mRecyclerView.smoothScrollToPosition(i)
                            }
                        }
                    }
                }
            }
            110 -> {
                fragment.mSongChooseViewModel.loadSongs(fragment.mGameViewModel.getGameId(), fragment.mStateView)
            }
        }
    }
}
