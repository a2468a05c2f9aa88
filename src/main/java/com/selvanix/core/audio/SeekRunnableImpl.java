/*
 * Holds one pending seek position, -1 when none, plus a direction, and applies the position to a
 * weakly held TTAudioPlayer when run. seek records the target and whether it lies ahead of the
 * previous one. updatePositionIFInvaild reconciles positions reported by playback against that
 * target.
 */
package com.selvanix.core.audio;

import com.selvanix.music.util.logtrack.LogTrack;

import java.lang.ref.WeakReference;

class SeekRunnableImpl implements SeekRunnable {
    private int mOverrideSeekPosition = -1;
    private DIRECTION mDirection = DIRECTION.FORWARD;
    /**
     * Held weakly so this runnable does not keep the player reachable; run does nothing once it
     * has been collected.
     */
    private final WeakReference<TTAudioPlayer> player;

    public SeekRunnableImpl(TTAudioPlayer audioPlayer) {
        this.player = new WeakReference<TTAudioPlayer>(audioPlayer);
    }
    @Override
    public void resetDirection() {
        mDirection = DIRECTION.FORWARD;
    }

    @Override
    public void resetDirectionAndPosition() {
        mOverrideSeekPosition = -1;
        mDirection = DIRECTION.FORWARD;
    }

    @Override
    public synchronized int getOverrideSeekPosition() {
        return mOverrideSeekPosition;
    }

    /**
     * No-op while the target is -1.
     */
    @Override
    public void run() {
        if (mOverrideSeekPosition >= 0) {
            TTAudioPlayer audioPlayer = player.get();
            if (audioPlayer != null) {
                audioPlayer.setPosition(mOverrideSeekPosition);
                LogTrack.infoAlt("SeekRunableImpl~seekPos:" + mOverrideSeekPosition);
            }
        }
    }

    /**
     * Starting from -1, any non-negative target counts as FORWARD. A target of 30000 followed by
     * seek(10000) gives BACKWARD.
     */
    @Override
    public void seek(int position) {
        int currentPosition = mOverrideSeekPosition;
        mOverrideSeekPosition = position;
        if (position >= currentPosition) {
            mDirection = DIRECTION.FORWARD;
        } else {
            mDirection = DIRECTION.BACKWARD;
        }
    }

    /**
     * When FORWARD, the result is the larger of position and target: with target 30000, position
     * 29000 returns 30000 and position 31000 moves the target to 31000. When BACKWARD, a non-zero
     * position up to target + 20000 is accepted and the direction flips to FORWARD: target 10000
     * accepts 25000 but keeps 10000 for 40000. The result is never negative.
     */
    @Override
    public synchronized int updatePositionIFInvaild(int position) {
        // 如果播放位置大于拖动了记录值，表示重新拖过。
        // 如果播放位置小于拖动值，表示seek可能还没有到位，或者拖动到的值不存在，引擎自动更正。
        if (mDirection == DIRECTION.FORWARD) {
            if (position > mOverrideSeekPosition) {
                mOverrideSeekPosition = position;
            }
        } else {
            if (position != 0 && (position <= mOverrideSeekPosition + 20000)) {
                mDirection = DIRECTION.FORWARD;
                mOverrideSeekPosition = position;
            }
        }
        return mOverrideSeekPosition >= 0 ? mOverrideSeekPosition : 0;
    }

    private enum DIRECTION
    {
        FORWARD, BACKWARD
    }
}
