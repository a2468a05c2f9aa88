/*
 * Polls until the system player plays, reposting every stallCheckInterval ms. Playing sends notify
 * 2; reaching maxStallCount sends notify 6. Both outcomes zero the count and stop the polling.
 */
package com.selvanix.core.audio;

class StallCheckRunnable implements Runnable {
    final TTAudioPlayer player;

    StallCheckRunnable(TTAudioPlayer p) {
        player = p;
    }

    public final void run() {
        if (player.curMediaPlayer.isSystemPlayer() && player.systemPlayer.isPlaying()) {
            player.stallCount = 0;
            player.curMediaPlayer.onMediaPlayerNotify(2, -1, -1, null);
            player.playerHandler.removeCallbacks(player.stallCheckRunnable);
        } else if (player.stallCount >= player.maxStallCount) {
            player.stallCount = 0;
            player.playerHandler.removeCallbacks(player.stallCheckRunnable);
            player.curMediaPlayer.onMediaPlayerNotify(6, -1, -1, null);
        } else {
            player.stallCount = player.stallCount + 1;
            player.playerHandler.postDelayed(player.stallCheckRunnable, (long) player.stallCheckInterval);
        }
    }
}
