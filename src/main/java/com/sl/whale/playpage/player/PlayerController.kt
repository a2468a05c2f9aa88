/*
 * Wraps a SimpleAudioPlayer and forwards playback calls, listener registration and duration,
 * position and playing queries to it, adding no state of its own.
 */
package com.sl.whale.playpage.player

import com.sl.whale.simpleplayer.SimpleAudioPlayer
import com.sl.whale.simpleplayer.SimplePlayerListener

class PlayerController(private val mPlayer: SimpleAudioPlayer) {

    fun play(url: String, cachePath: String, playType: Int) {
        mPlayer.play(url, cachePath, playType)
    }

    fun resume() {
        mPlayer.resume()
    }

    fun pause() {
        mPlayer.pause()
    }

    fun stop() {
        mPlayer.stop()
    }

    /**
     * Listeners are registered on the wrapped player itself, so removeListener needs the same
     * instance.
     */
    fun addListener(listener: SimplePlayerListener) {
        mPlayer.addListener(listener)
    }

    fun removeListener(listener: SimplePlayerListener) {
        mPlayer.removeListener(listener)
    }

    fun getDuration(): Long {
        return mPlayer.duration
    }

    fun getPosition(): Long {
        return mPlayer.position
    }

    fun isPlaying(): Boolean {
        return mPlayer.isPlaying
    }

    fun release() {
        mPlayer.release()
    }
}
