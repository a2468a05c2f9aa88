/*
 * Plays one audio source at a time through the MediaPlayer held in mPlayer, with mPrepared marking
 * when it may be paused, resumed or queried. play tears down the previous player, starts an
 * asynchronous prepare and begins playback from the prepared callback. A remote url can be copied
 * in the background into the cache path. Every event goes to all registered SimplePlayerListeners,
 * and the synchronized methods keep mPlayer and mPrepared consistent between callers.
 */
package com.sl.whale.simpleplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One app-wide audio player over the framework's MediaPlayer. play(url, cachePath, type) plays
 * the cached file when it is there, else the url, and saves a remote url to cachePath meanwhile.
 */
public class SimpleAudioPlayer {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SimpleAudioPlayer sInstance;

    /**
     * Copy-on-write so a listener may add or remove listeners while an event is being dispatched;
     * each loop walks a snapshot.
     */
    private final List<SimplePlayerListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private boolean mPrepared;

    public static SimpleAudioPlayer getInstance() {
        if (sInstance == null) {
            synchronized (SimpleAudioPlayer.class) {
                if (sInstance == null) {
                    sInstance = new SimpleAudioPlayer();
                }
            }
        }
        return sInstance;
    }

    public void addListener(SimplePlayerListener listener) {
        // Null and an already registered listener are ignored, so each listener hears each event
        // once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(SimplePlayerListener listener) {
        mListeners.remove(listener);
    }

    public synchronized void play(String url, String cachePath, int playType) {
        // Clearing mPlayer first makes a prepared callback still queued from the old player fail
        // the mp != mPlayer check below.
        stopPlayer();
        // A cache path that exists as a file is played locally; an empty path or a missing file
        // falls back to url.
        final boolean cached = !TextUtils.isEmpty(cachePath) && new File(cachePath).isFile();
        final String source = cached ? cachePath : url;
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mPlayer) {
                return;
            }
            mPrepared = true;
            for (SimplePlayerListener l : mListeners) {
                l.onBufferDone();
            }
            mp.start();
            for (SimplePlayerListener l : mListeners) {
                l.onPlaying();
            }
        });
        player.setOnCompletionListener(mp -> {
            for (SimplePlayerListener l : mListeners) {
                l.onComplete();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            mPrepared = false;
            for (SimplePlayerListener l : mListeners) {
                l.onError(what);
            }
            // Returning true tells MediaPlayer the error was handled, so it does not go on to call
            // the completion listener.
            return true;
        });
        try {
            player.setDataSource(source);
            for (SimplePlayerListener l : mListeners) {
                l.onPrepare();
            }
            player.prepareAsync();
        } catch (Exception e) {
            for (SimplePlayerListener l : mListeners) {
                l.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
            return;
        }
        // Caches only a source that is not already cached, has a path to write to and has a url
        // beginning with "http", which covers both http and https.
        if (!cached && !TextUtils.isEmpty(cachePath) && url != null && url.startsWith("http")) {
            saveToCache(url, cachePath);
        }
    }

    private void saveToCache(final String url, final String cachePath) {
        new Thread(() -> {
            File target = new File(cachePath);
            // The download goes to cachePath plus ".tmp", so a partial file never sits at
            // cachePath, where play's isFile check would take it as cached.
            File tmp = new File(cachePath + ".tmp");
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                tmp.delete();
                return;
            }
            if (tmp.renameTo(target)) {
                // The download runs on its own thread, so onCacheCompleted is posted to the main
                // looper.
                mMainHandler.post(() -> {
                    for (SimplePlayerListener l : mListeners) {
                        l.onCacheCompleted();
                    }
                });
            }
        }, "SimpleAudioPlayer-cache").start();
    }

    public synchronized void pause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            for (SimplePlayerListener l : mListeners) {
                l.onPause();
            }
        }
    }

    public synchronized void resume() {
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
            for (SimplePlayerListener l : mListeners) {
                l.onPlaying();
            }
        }
    }

    public synchronized void stop() {
        if (stopPlayer()) {
            for (SimplePlayerListener l : mListeners) {
                l.onStop();
            }
        }
    }

    private boolean stopPlayer() {
        MediaPlayer player = mPlayer;
        mPlayer = null;
        mPrepared = false;
        if (player == null) {
            return false;
        }
        try {
            // MediaPlayer throws IllegalStateException when stop is not valid in its current
            // state; the player is released regardless.
            player.stop();
        } catch (IllegalStateException ignored) {
            // not started yet
        }
        player.release();
        // True only when a player existed, which lets stop send onStop only when something was
        // stopped.
        return true;
    }

    public synchronized void release() {
        stopPlayer();
        mListeners.clear();
    }

    public synchronized boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    /** Milliseconds played, 0 when nothing is prepared. */
    public synchronized long getPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0L;
    }

    /** Milliseconds of the source, 0 when nothing is prepared. */
    public synchronized long getDuration() {
        return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0L;
    }
}
