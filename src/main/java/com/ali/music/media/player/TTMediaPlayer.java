package com.ali.music.media.player;

import android.media.MediaPlayer;

/**
 * The engine player. It plays through the platform decoder (see SystemMediaPlayer) and reports
 * every state change itself as the notify messages of IMediaPlayer, as the engine does, instead
 * of through MediaPlayer listeners.
 */
public class TTMediaPlayer extends SystemMediaPlayer {

    /**
     * Listener of the video player; the same messages as OnNotifyEventListener.
     */
    public interface OnMvPlayerNotifyEventListener extends OnNotifyEventListener {
    }

    private final byte[] headerBytes;
    private final String pluginPath;
    private boolean localSource;

    /**
     * @param headerBytes signature bytes of the app, may be null
     * @param pluginPath  folder of the engine's plugins or cache
     */
    public TTMediaPlayer(byte[] headerBytes, String pluginPath) {
        super();
        this.headerBytes = headerBytes;
        this.pluginPath = pluginPath;
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playStatus = NativePlayStatus.STATUS_PREPARED;
                notifyEvent(1, 0, 0, null);
            }
        });
        super.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playStatus = NativePlayStatus.STATUS_STOPPED;
                notifyEvent(3, 0, 0, null);
            }
        });
        super.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                notifyEvent(6, what, extra, null);
                // handled: no completion after an error
                return true;
            }
        });
        super.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MEDIA_INFO_BUFFERING_START) {
                    notifyEvent(16, 0, 0, null);
                } else if (what == MEDIA_INFO_BUFFERING_END) {
                    notifyEvent(17, 0, 0, null);
                }
                return false;
            }
        });
        super.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                boolean completed = percent >= 100 && bufferedPercent < 100;
                bufferedPercent = percent;
                if (completed && !localSource) {
                    notifyEvent(23, 0, 0, null);
                }
            }
        });
    }

    public void setOnMvPlayerNotifyEventListener(OnMvPlayerNotifyEventListener listener) {
        setOnNotifyEventListener(listener);
    }

    void notifyEvent(int msg, int arg1, int arg2, Object obj) {
        OnNotifyEventListener listener = notifyEventListener;
        if (listener != null) {
            listener.onMediaPlayerNotify(msg, arg1, arg2, obj);
        }
    }

    /** Like the engine, a source that can't be opened is reported as an error message, not thrown. */
    @Override
    public void setDataSourceAsync(String data, int type) {
        localSource = isLocal(data);
        notifyEvent(24, 0, 0, null);
        try {
            super.setDataSourceAsync(data, type);
        } catch (Exception e) {
            notifyEvent(6, 0, 0, e);
        }
    }

    @Override
    public int play() {
        int result = super.play();
        if (result == 0) {
            notifyEvent(2, 0, 0, null);
        }
        return result;
    }

    @Override
    public void pause(boolean fade) {
        super.pause(fade);
        notifyEvent(4, 0, 0, null);
    }

    @Override
    public void stop() {
        try {
            super.stop();
        } catch (IllegalStateException ignored) {
            // nothing was opened yet
        }
        notifyEvent(5, 0, 0, null);
    }

    @Override
    public boolean isSystemPlayer() {
        return false;
    }
}
