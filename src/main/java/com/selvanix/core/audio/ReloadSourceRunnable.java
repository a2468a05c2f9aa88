package com.selvanix.core.audio;

class ReloadSourceRunnable implements Runnable {
    final TTAudioPlayer player;

    ReloadSourceRunnable(TTAudioPlayer p) {
        player = p;
    }

    /**
     * Clears the retry state and reloads the same source and cache path. It skips the redirect
     * lookup when the last error policy asked for the original URL.
     */
    public final void run() {
        try {
            player.retryController.setRetryCount(0);
            player.recordTrace("10-1");
            player.loadSourceInternal(player.sourcePath, player.localFilePath, player.retryController.isSkipHttpDns());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
