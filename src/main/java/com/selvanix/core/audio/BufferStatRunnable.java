/*
 * Samples the buffered position into the player's speed meter, or resets the meter when that
 * position is negative, then reschedules itself on the player's handler every 5000 ms.
 */
package com.selvanix.core.audio;

class BufferStatRunnable implements Runnable {
    final TTAudioPlayer player;

    BufferStatRunnable(TTAudioPlayer p) {
        player = p;
    }

    public final void run() {
        int bufferPos = player.getBufferPosition();
        if (bufferPos >= 0) {
            player.bufferSpeedMonitor.getSpeed(bufferPos);
        } else {
            player.bufferSpeedMonitor.reset();
        }
        player.playerHandler.removeCallbacks(this);
        player.playerHandler.postDelayed(this, 5000);
    }
}
