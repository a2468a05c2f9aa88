/*
 * Plays a list of playables through one AudioPlayer, with the list cursor held in a PlayList and
 * the player's own state held in atomic flags. The navigation calls play, playNext, playPrevious
 * and moveTo move the cursor. Through resumePlayback and playCurrent, they resolve the current
 * item to a local or remote source and hand it to the audio player. List moves and audio player
 * events come back through package-private hooks such as playMovedItem, playNextAfterComplete and
 * onPlayerError. Results go out as PlayerEvents and errors on the callback. Hold-on and the
 * remote-audio switch can defer or stop playback, and a buffered-file cache lets items that were
 * already downloaded play from disk.
 */
package com.selvanix.basic.player;

import android.util.Pair;

import com.selvanix.core.audio.AudioPlayer;
import com.selvanix.core.audio.EffectData;
import com.selvanix.core.audio.PlaybackInfo;
import com.selvanix.core.audio.error.Action;
import com.selvanix.music.analytics.SeamlessStatistic;
import com.selvanix.music.config.AppConfig;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.HandlerUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The playing flag is the list player's own state as reported to the callback, and it can differ
 * from audioPlayer.isPlaying(); some methods check one and some the other.
 */
public class ListPlayerImpl<S extends Playable> implements IListPlayer<S> {
    AtomicBoolean allowRemoteAudio;
    private AudioPlayer audioPlayer;
    /**
     * autoNextPending is set by playNextAfterComplete and copied into autoNext when playCurrent
     * starts the item. autoNext therefore tells whether the current play followed the previous
     * item's completion, and it feeds getCurrentAudioInfo and the play statistic.
     */
    private boolean autoNext;
    private boolean autoNextPending;
    private boolean autoLoad;
    private boolean preferHeadInsert;
    /**
     * When false, playCurrent skips the audio player call but still returns success and logs the
     * play event.
     */
    private boolean nativePlay;
    private boolean playFromBuffer;
    /**
     * Set when playNext is deferred at the list end during hold-on; setHoldOn consumes it and
     * clears it on release.
     */
    private boolean nextPending;
    /**
     * Cleared only while playList.moveToPrevious runs.
     */
    private boolean navigating;
    /**
     * Position captured by pause and stopInternal and seeked to again by resumePlayback when it
     * has to reload the item. resetPlayback, moveTo and the removals zero it so that a different
     * item starts at its beginning.
     */
    private int savedPosition;
    private float preloadPercent;
    /**
     * Maps file name identifiers to downloads recorded by addBufferedFile; notifyCacheFileChanged
     * empties it.
     */
    private BufferFileStorage bufferCache;
    private PlayList<S> playList;
    private ListPlayerCallback<S> callback;
    private File bufferingDirectory;
    private AtomicBoolean playing;
    /**
     * While set, playNext on the last item of a non-SINGLE list is deferred, and playCurrent
     * treats an unresolvable item as success.
     */
    private AtomicBoolean holdOn;

    /**
     * Starts in cyclic order with native play on and remote audio allowed; list moves and the
     * audio player's events are fed back through ListPlayListListener and ListAudioPlayerListener.
     */
    public ListPlayerImpl(final AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
        this.allowRemoteAudio = new AtomicBoolean(true);
        this.playing = new AtomicBoolean(false);
        this.holdOn = new AtomicBoolean(false);
        this.nativePlay = true;
        this.navigating = true;
        this.bufferCache = new BufferFileStorage();
        this.bufferCache.files = new HashMap<String, BufferFile>();
        this.playList = new PlayList<S>();
        this.playList.playMode = PlayMode.CYCLICLIST;
        this.playList.setListener(new ListPlayListListener(this));
        this.audioPlayer.setListener(new ListAudioPlayerListener(this));
    }

    // The play list moved to another item: a playing list player drops the old source and starts it.
    void playMovedItem() {
        // Only a playing list player restarts; when idle, the move just changes the cursor.
        // Stopping first matters because resumePlayback reloads through playCurrent only when
        // nothing is loaded; otherwise it would resume the old source.
        if (this.playing.get()) {
            this.audioPlayer.stop();
            this.resumePlayback();
        }
    }

    // The current item played to its end: the next one is an automatic move.
    void playNextAfterComplete() {
        // Set before playNext so that playCurrent can record this move as automatic.
        this.autoNextPending = true;
        this.playNext();
    }

    // A downloaded source is remembered so a later play of the same item reads the local file.
    void addBufferedFile(final String fileNameIdentifier, final String path, final long size) {
        this.bufferCache.onEntryRead(new BufferFile(fileNameIdentifier, path, size));
    }

    // Errors of the audio player reach the callback, which decides what follows; a paused player
    // is no longer playing.
    void onPlayerError(final int errorCode, final int reason, final PlaybackInfo info, final Action action, final boolean retrying) {
        // Only a final, non-retrying pause action clears the playing flag; a retry leaves the
        // state as it is.
        if (!retrying && action == Action.pause) {
            this.setPlaying(false);
        }
        if (this.callback != null) {
            if (retrying) {
                this.callback.onErrorRetryStart(errorCode, reason, info);
            } else {
                this.callback.onError(errorCode, reason, info, action);
            }
        }
    }

    /**
     * Events go to the callback with this player as the source, and nothing happens before a
     * callback is set or after release.
     */
    void dispatchEvent(final PlayerEvent event) {
        if (this.callback != null) {
            this.callback.onEvent(event, this);
        }
    }

    @Override
    public boolean isHoldOn() {
        return this.holdOn.get();
    }


    @Override
    public void setHoldOn(final boolean flag) {
        // On release, continue whatever was deferred while holding on.
        if (this.holdOn.compareAndSet(!flag, flag) && !flag) {
            if (this.playing.get()) {
                if (this.nextPending) {
                    this.playNext();
                } else {
                    this.play(-1);
                }
            }
            this.nextPending = false;
        }
    }

    @Override
    public void setAllowRemoteAudio(final boolean flag) {
        if (this.allowRemoteAudio.compareAndSet(!flag, flag) && !flag && this.audioPlayer.isLoaded()) {
            final Playable playable = this.getCurrentPlayable();
            final String sourcePath = this.audioPlayer.getSourcePath();
            if (sourcePath != null && sourcePath.startsWith("http://") && this.getBufferedFile(playable.getFileNameIdentifier()) == null) {
                this.stopInternal();
            }
        }
    }

    @Override
    public void setVolume(final float n) {
        this.audioPlayer.setVolume(n);
    }

    private File getCacheFile(final String s) {
        if (s == null) {
            return null;
        }
        // If the directory cannot be ensured, the file is still placed under bufferingDirectory,
        // so a non-null identifier always yields a File.
        File ensureCacheDictionary = FileUtil.mkdirsWithFallback(this.bufferingDirectory, 0, 5);
        if (ensureCacheDictionary == null) {
            LogTrack.error("ensure cache directory failed!!!!");
            ensureCacheDictionary = this.bufferingDirectory;
        }
        return new File(ensureCacheDictionary, s);
    }

    @Override
    public int getSpeed() {
        return this.audioPlayer.getSpeed();
    }

    @Override
    public void setTimeOutDelay(final int n) {
        this.audioPlayer.setTimeOutDelay(n);
    }

    @Override
    public void switchLog(final boolean b) {
        this.audioPlayer.switchLog(b);
    }

    @Override
    public void setVoiceUrl(String voiceUrl, String s) {
        this.audioPlayer.setVoiceUrl(voiceUrl, s);
    }

    @Override
    public void setVoiceVolume(int n) {
        this.audioPlayer.setVoiceVolume(n);
    }

    @Override
    public void setVoicePcmCachePath(final String s) {
        this.audioPlayer.setVoicePcmCachePath(s);
    }

    @Override
    public PlaybackInfo getCurrentAudioInfo() {
        // Returns the audio player's error info with the current item's description and the
        // autoNext flag added; it returns null when the audio player has none.
        final PlaybackInfo currentAudioErrorInfo = this.audioPlayer.getCurrentAudioErrorInfo();
        if (currentAudioErrorInfo != null) {
            if (this.getCurrentPlayable() != null) {
                currentAudioErrorInfo.setDetail(this.getCurrentPlayable().toString());
            }
            currentAudioErrorInfo.setAutoPlay(this.autoNext);
        }
        return currentAudioErrorInfo;
    }

    @Override
    public void setBufferingDictionary(final File bufferingDirectory) {
        this.bufferingDirectory = bufferingDirectory;
    }

    @Override
    public File getBufferingDictionary() {
        return this.bufferingDirectory;
    }

    @Override
    public void setPlayerCallback(final ListPlayerCallback<S> listPlayerCallback) {
        // Any listener, even null, is wrapped in a ThreadedPlayerCallback bound to the main
        // handler. After this call the callback field is therefore non-null until release.
        this.callback = new ThreadedPlayerCallback<S>(HandlerUtil.mainHandler, listPlayerCallback);
    }

    @Override
    public boolean isPlaying() {
        return this.playing.get();
    }

    private void setPlaying(final boolean b) {
        LogTrack.infoAlt("ListPlayerImpl~setPlaying~isPlaying:" + b);
        // PLAY_STATE_CHANGED is dispatched only when the flag actually flips, so the repeated
        // setPlaying(true) calls in resumePlayback send at most one event.
        if (this.playing.compareAndSet(!b, b)) {
            LogTrack.infoFormat("Local Loading listplayer::setPlaying=>%b", b);
            this.dispatchEvent(PlayerEvent.PLAY_STATE_CHANGED);
        }
    }

    @Override
    public long getBufferLength() {
        long n;
        // Returns -1 when no item is current and maps the audio player's -1 to -100, so a caller
        // can tell "nothing selected" apart from "no buffer position"; other values pass through
        // unchanged.
        if (this.playList.getCurrentPosition() < 0) {
            n = -1L;
        } else {
            n = this.audioPlayer.getBufferPosition();
            if (n == -1L) {
                n = -100L;
            }
        }
        return n;
    }

    @Override
    public float getBufferPercent() {
        return this.audioPlayer.getBufferPercent();
    }

    @Override
    public PlayMode setPlayMode(final PlayMode playMode) {
        // PLAY_MODE_CHANGED fires only on an actual change, and the requested mode is returned
        // either way.
        if (!playMode.equals(this.playList.getPlayMode())) {
            this.playList.setPlayMode(playMode);
            this.dispatchEvent(PlayerEvent.PLAY_MODE_CHANGED);
        }
        return playMode;
    }

    @Override
    public File getBufferedFile(final String s) {
        // A hit yields a File for the recorded path; null means the identifier was never recorded
        // or the cache has been cleared since.
        final BufferFile bufferFile = this.bufferCache.getBufferFile(s);
        File file;
        if (bufferFile != null) {
            LogTrack.infoAlt("ListPlayer:exist buffered file");
            file = new File(bufferFile.getPath());
        } else {
            LogTrack.infoAlt("ListPlayer:not exist buffered file");
            file = null;
        }
        return file;
    }

    @Override
    public void notifyCacheFileChanged() {
        // Forgets every recorded download, so later plays resolve http items to their URL until
        // addBufferedFile records them again.
        this.bufferCache.clearFiles();
    }

    // Returns (source to play, local cache path) for the playable, or null if it cannot be resolved.
    private Pair<String, String> resolvePlayUrls(final Playable playable) {
        Pair<String, String> pair = null;
        if (playable != null) {
            final String playUrl = playable.getPlayUrl(false);
            if (playUrl != null) {
                URL url;
                try {
                    url = new URL(playUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    LogTrack.logThrowable(e);
                    return null;
                }
                final String protocol = url.getProtocol();
                if ("file".equals(protocol)) {
                    final String substring = playUrl.substring("file://".length());
                    pair = new Pair<String, String>(substring, substring);
                } else if ("http".equals(protocol)) {
                    // For http, the first slot is the recorded download if there is one and the
                    // URL otherwise, and the second slot is the cache file path under the
                    // buffering directory. Any other protocol, https included, gives null.
                    final File bufferedFile = this.getBufferedFile(playable.getFileNameIdentifier());
                    final File cacheFile = this.getCacheFile(playable.getFileNameIdentifier());
                    if (cacheFile == null) {
                        pair = null;
                    } else {
                        LogTrack.infoFormat("buffer getFileNameIdentifier:%s ,cache file existing:%s", playable.getFileNameIdentifier(), cacheFile.exists());
                        pair = new Pair<String, String>((bufferedFile == null) ? playUrl : bufferedFile.getAbsolutePath(), cacheFile.getAbsolutePath());
                    }
                } else {
                    LogTrack.error("unknown url protocol");
                    pair = null;
                }
            }
        }
        return pair;
    }

    @Override
    public List<S> getReadOnlyList() {
        return this.playList.getItems();
    }

    @Override
    public void setPreload(final float preloadPercent) {
        this.preloadPercent = preloadPercent;
    }

    @Override
    public float getPreloadPercent() {
        return this.preloadPercent;
    }

    @Override
    public int getPlayPosition() {
        return this.audioPlayer.getPosition();
    }

    @Override
    public int getDuration() {
        return this.audioPlayer.getDuration();
    }

    @Override
    public void updateProxySetting() {
        this.audioPlayer.updateProxySetting();
    }

    @Override
    public void setAutoLoad(final boolean autoLoad, final boolean b) {
        // The XOR makes the method act only when the value changes. With the second argument true
        // the change applies at once: enabling while playing calls play(-1), and otherwise an
        // audio player that is not playing is stopped.
        if (this.autoLoad ^ autoLoad) {
            this.autoLoad = autoLoad;
            if (b) {
                if (this.autoLoad && this.playing.get()) {
                    this.play(-1);
                } else if (!this.audioPlayer.isPlaying()) {
                    this.audioPlayer.stop();
                }
            }
        }
    }

    @Override
    public boolean isAutoload() {
        return this.autoLoad;
    }

    @Override
    public boolean replaceList(final List<S> list) {
        boolean b;
        // The list cannot be replaced while playing. Otherwise playback is reset first so that no
        // saved position carries over to the new list.
        if (this.isPlaying()) {
            b = false;
        } else {
            this.resetPlayback();
            this.playList.replaceList(list);
            b = true;
        }
        return b;
    }

    @Override
    public void appendToList(final List<S> list) {
        // preferHeadInsert selects appendUnique instead of appendItems; insertAfter makes the same
        // kind of choice.
        if (this.preferHeadInsert) {
            this.playList.appendUnique(list);
        } else {
            this.playList.appendItems(list);
        }
    }

    @Override
    public int playPrevious() {
        // Playback is reset and the flag set to playing before the move, so playMovedItem, reached
        // when the list reports the move, finds a playing list player and starts the new item.
        this.resetPlayback();
        this.setPlaying(true);
        this.navigating = false;
        this.playList.moveToPrevious();
        this.navigating = true;
        if (!this.playing.get()) {
            this.play(-1);
        }
        return this.playList.getCurrentPosition();
    }

    @Override
    public int playNext() {
        LogTrack.error("~~listplayer's playNext called");
        // True when the cursor is on the last item, for example index 4 of a 5-item list.
        final boolean b = this.playList.getCurrentIndex() == this.playList.getSize() - 1;
        // At the end of the list while holding on: defer moving on until hold-on is released.
        if (this.playList.getPlayMode() != PlayMode.SINGLE && this.holdOn.get() && b) {
            this.nextPending = true;
        } else {
            // Reset, then mark playing before moveToNext, as in playPrevious, so that the move
            // itself restarts playback. A failed move or start is reported with Action.none, and
            // the list position after the attempt is returned.
            this.resetPlayback();
            this.setPlaying(true);
            String s = "";
            boolean b2 = this.playList.moveToNext();
            s = s + "moveToNext : " + b2;
            if (!this.playing.get()) {
                b2 = this.play(-1);
                s = s + "play : " + b2;
            }
            if (!b2) {
                this.reportError("playNext1 + " + s, Action.none);
            }
        }
        return this.playList.getCurrentPosition();
    }

    @Override
    public int getNextListPosition() {
        return this.playList.getNextPosition();
    }

    @Override
    public int getPreviousListPosition() {
        return this.playList.getPreviousPosition();
    }

    @Override
    public boolean play(final int n) {
        LogTrack.error("Local Loading play enter thread-" + Thread.currentThread().getName() + " position-" + n);
        // -1 means the current item: it is resumed if one exists; otherwise a flow error is
        // reported and false is returned.
        if (n == -1) {
            if (this.playList.getCurrentPosition() != -1) {
                LogTrack.error("Local Loading play resume 1 thread-" + Thread.currentThread().getName() + " position-" + n);
                return this.resumePlayback();
            }
            LogTrack.error("Local Loading play fail thread-" + Thread.currentThread().getName() + " position-" + n);
            LogTrack.error("当前位置无歌曲");
            this.reportError("play1", Action.none);
            return false;
        } else {
            // Asking for the item that is already current restarts it. resetPlayback stops it and
            // zeroes savedPosition, so the reload starts at the beginning instead of resuming.
            if (n == this.playList.getCurrentPosition()) {
                LogTrack.error("Local Loading play stop thread-" + Thread.currentThread().getName() + " position-" + n);
                this.resetPlayback();
            }
            boolean moveTo = this.moveTo(n);
            // Playback is started here only if the list player was not already playing; otherwise
            // starting the new item is left to playMovedItem via the list's move notification.
            if (moveTo && !this.playing.get()) {
                LogTrack.error("Local Loading play resume 2 thread-" + Thread.currentThread().getName() + " position-" + n);
                moveTo = this.resumePlayback();
            }
            return moveTo;
        }
    }

    @Override
    public boolean moveTo(final int n) {
        boolean moveToPosition = false;
        // Negative positions are rejected with no side effects. Otherwise the audio player is
        // paused and savedPosition is cleared so the target starts from its beginning, and the
        // result is what moveToPosition reports.
        if (n >= 0) {
            LogTrack.infoAlt("ListPlayerImpl-moveTo:" + n);
            if (this.audioPlayer.isPlaying()) {
                this.audioPlayer.pause(true);
            }
            this.savedPosition = 0;
            moveToPosition = this.playList.moveToPosition(n);
            if (!moveToPosition) {
                LogTrack.error("当前位置无歌曲");
            } else {
                moveToPosition = true;
            }
        }
        return moveToPosition;
    }

    /**
     * Resolves and starts the current item. The flag is passed to audioPlayer.play, and the string
     * tags the call site (list_1 to list_3). Returns SUCCESS, or an ERRORn# prefix followed by a
     * reason.
     */
    private String playCurrent(final boolean b, final String s) {
        final S currentPlayable = this.playList.getCurrentPlayable();
        String string;
        // With a callback set, a null item, one that canPlay rejects or one that blockPlay blocks
        // is not played. If the callback asks for the next item instead, ERROR4# is returned, and
        // resumePlayback turns it into a play-next error; otherwise ERROR1# carries the first
        // failing reason. Without a callback these checks are skipped.
        if (this.callback != null && (currentPlayable == null || !this.callback.canPlay(currentPlayable) || this.callback.blockPlay(currentPlayable))) {
            LogTrack.error("pass play current by canplay callback");
            if (this.callback.autoPlayNextByCannotPlayCurrent(currentPlayable)) {
                string = PlayResult.error4;
            } else if (currentPlayable == null) {
                string = PlayResult.error1 + "playable null";
            } else if (!this.callback.canPlay(currentPlayable)) {
                string = PlayResult.error1 + "playable can not play";
            } else if (this.callback.blockPlay(currentPlayable)) {
                string = PlayResult.error1 + "playable block play";
            } else {
                string = PlayResult.error1 + "none";
            }
        } else if (currentPlayable != null) {
            final Pair<String, String> resolvePlayUrls = this.resolvePlayUrls(currentPlayable);
            // During hold-on an unresolvable item counts as success without playing, so the caller
            // keeps its playing state; outside hold-on it is ERROR2# with the item's identifiers.
            if (resolvePlayUrls == null && this.holdOn.get()) {
                LogTrack.infoAlt("ListPlayer:item null when holdon");
                string = PlayResult.success;
            } else if (resolvePlayUrls == null) {
                LogTrack.infoAlt("ListPlayer:item null");
                string = PlayResult.error2 + currentPlayable.getIdentifier() + " " + currentPlayable.getFileNameIdentifier();
            } else {
                // Remote playback is refused by pausing, and the result is a failure so callers
                // do not mark the player as playing.
                if (resolvePlayUrls.first.startsWith("http://") && !this.allowRemoteAudio.get()) {
                    LogTrack.infoAlt("ListPlayer:remote song is not allowed");
                    this.pause(true);
                    return PlayResult.error1 + "remote song is not allowed";
                } else {
                    LogTrack.error("~~list player call core player's play");
                    try {
                        if (this.nativePlay) {
                            if (this.applyVoice(currentPlayable)) {
                                LogTrack.infoAlt("Play With Voice ");
                            }
                            LogTrack.error("Local Loading basic playCurrentItem mNativePlay thread-" + Thread.currentThread().getName());
                            this.audioPlayer.play(currentPlayable.getFileNameIdentifier(), resolvePlayUrls.first, resolvePlayUrls.second, b, s);
                        }
                        LogTrack.error("Local Loading basic playCurrentItem commitPlayEvent thread-" + Thread.currentThread().getName());
                        // autoNext takes the pending value only once play has been handed over,
                        // and the pending flag is cleared so that a later manual move is not
                        // reported as automatic.
                        this.autoNext = this.autoNextPending;
                        this.autoNextPending = false;
                        this.reportPlayEvent(resolvePlayUrls.first, resolvePlayUrls.second, this.playList.getCurrentIndex());
                    } catch (Exception ex) {
                        LogTrack.error("ListPlayer:" + ex.getMessage());
                        return PlayResult.error1 + "play exception " + ex.getMessage();
                    }
                }
                string = PlayResult.success;
            }
        } else {
            LogTrack.error("ListPlayer:current Playable is null");
            string = PlayResult.error3;
        }
        return string;
    }

    /**
     * Gets voice data from the callback for the item. Missing or unavailable voice clears the
     * voice URL and sets voice volume to 0. Otherwise the cache file is the source when it exists
     * and the URL when it does not, the cache path is the target, and true is returned.
     */
    private boolean applyVoice(final S s) {
        final VoiceInfo voice = this.callback.getVoice(s);
        boolean b = false;
        if (voice == null || !voice.available) {
            this.setVoiceUrl(null, null);
            this.setVoiceVolume(0);
        } else {
            final String url = voice.url;
            final File cacheFile = voice.cacheFile;
            final boolean cacheExists = voice.cacheExists;
            LogTrack.infoAlt("has voice, url-> " + url + " cache-> " + cacheFile.getAbsolutePath() + " cacheexist-> " + cacheExists);
            String s2;
            if (cacheExists) {
                s2 = cacheFile.getAbsolutePath();
            } else {
                s2 = url;
            }
            this.setVoiceUrl(s2, cacheFile.getAbsolutePath());
            this.setVoiceVolume(8);
            b = true;
        }
        return b;
    }

    @Override
    public void setEnableNativePlay(final boolean nativePlay) {
        this.nativePlay = nativePlay;
    }

    private void reportPlayEvent(final String s, final String s2, final int n) {
        final Properties properties = new Properties();
        properties.setProperty("offline", s.startsWith("http://") ? "0" : "1");
        properties.setProperty("url", s);
        properties.setProperty("local_path", s2);
        properties.setProperty("list_index", String.valueOf(n));
        properties.setProperty("auto_next", this.autoNext ? "1" : "0");
        final File file = new File(s2);
        properties.setProperty("pre_buffer_size", file.exists() ? String.valueOf(file.length()) : "0");
        properties.setProperty("previous_audiotrace", this.audioPlayer.getTraces());
        properties.setProperty("native_play", this.nativePlay ? "1" : "0");
        SeamlessStatistic.customEvent("core_play_2", properties);
    }

    /**
     * A loaded source is simply resumed. Otherwise the current item is started through
     * playCurrent, and on success a savedPosition above zero is seeked to. ERROR4# is reported
     * with Action.playnext and still returns true; any other error clears playing, is reported
     * with Action.none and returns false.
     */
    private boolean resumePlayback() {
        boolean b = true;
        LogTrack.error("Local Loading play basic resume enter thread-" + Thread.currentThread().getName());
        if (this.audioPlayer.isLoaded()) {
            LogTrack.error("Local Loading play basic resume isLoaded thread-" + Thread.currentThread().getName());
            this.setPlaying(true);
            this.audioPlayer.resume();
        } else {
            LogTrack.error("Local Loading play basic resume not isLoaded thread-" + Thread.currentThread().getName());
            // Set before playCurrent so that its refusal of remote audio, which calls pause, finds
            // the player playing and clears the flag.
            this.setPlaying(true);
            final String playCurrent = this.playCurrent(this.playFromBuffer, "list_1");
            if (PlayResult.success.equals(playCurrent)) {
                this.setPlaying(true);
                LogTrack.error("Local Loading play basic resume playCurrentItem thread-" + Thread.currentThread().getName());
                if (this.savedPosition > 0) {
                    this.audioPlayer.setPosition(this.savedPosition);
                }
            } else if (PlayResult.error4.equals(playCurrent)) {
                LogTrack.warning("Local Loading play basic resume not playCurrentItem and Play Next. thread-" + Thread.currentThread().getName());
                this.reportError("resume2 : " + playCurrent, Action.playnext);
            } else {
                LogTrack.error("Local Loading play basic resume not playCurrentItem thread-" + Thread.currentThread().getName());
                this.setPlaying(false);
                LogTrack.infoAlt("play current fail");
                this.reportError("resume1 : " + playCurrent, Action.none);
                b = false;
            }
        }
        return b;
    }

    @Override
    public boolean pause(final boolean pause) {
        boolean pause2 = false;
        LogTrack.infoAlt("ListPlayerImpl~Pause");
        // Acts only while playing: the position is saved for a later reload, the audio player is
        // paused with the given flag, and true is returned. Otherwise the method returns false and
        // changes nothing.
        if (this.playing.get()) {
            this.savedPosition = this.getPlayPosition();
            this.audioPlayer.pause(pause);
            this.setPlaying(false);
            pause2 = true;
        }
        return pause2;
    }

    @Override
    public boolean pause() {
        return this.pause(true);
    }

    private void resetPlayback() {
        // stopInternal saves the position, and it is zeroed right after, so the next start begins
        // at zero; stopInternal on its own keeps the position.
        this.stopInternal();
        this.savedPosition = 0;
    }

    private void stopInternal() {
        LogTrack.infoAlt("ListPlayerImpl~StopInternal");
        if (this.playing.get()) {
            this.savedPosition = this.getPlayPosition();
            this.setPlaying(false);
        }
        // The audio player is stopped whether or not the list player was playing.
        this.audioPlayer.stop();
    }

    @Override
    public boolean swapPosition(final int n, final int n2) {
        return this.playList.swapItems(n, n2);
    }

    @Override
    public boolean remove(final int n) {
        boolean b = false;
        this.savedPosition = 0;
        // The current item cannot be removed while playing, and savedPosition is cleared even when
        // the removal is refused.
        if (n == this.playList.getCurrentPosition() && this.playing.get()) {
            LogTrack.error("can not remove song which is playing");
        } else {
            b = this.playList.removeAt(n);
        }
        return b;
    }

    @Override
    public boolean remove(final int n, final int n2) {
        final int currentPosition = this.playList.getCurrentPosition();
        boolean b = true;
        // The range covers positions n to n + n2 - 1: with n 3 and n2 2, a playing current item at
        // 4 blocks the removal. Otherwise true is returned whatever removeRange does.
        if (currentPosition >= n && currentPosition < n + n2 && this.playing.get()) {
            LogTrack.error("can not remove song which is playing");
            b = false;
        } else {
            this.playList.removeRange(n, n2);
        }
        return b;
    }

    @Override
    public boolean remove(final List<S> list) {
        // Items are removed even if one of them is playing, and the result is always true.
        this.savedPosition = 0;
        this.playList.removeItems(list);
        return true;
    }

    @Override
    public void insertAfter(final int n, final List<S> list) {
        if (this.preferHeadInsert) {
            this.playList.insertUnique(n, list);
        } else {
            this.playList.insertItems(n, list, false);
        }
    }

    @Override
    public void insertAfter(final int n, final S s) {
        if (this.preferHeadInsert) {
            this.playList.addItemAt(n, s);
        } else {
            this.playList.insertItem(n, s);
        }
    }

    @Override
    public PlayMode getPlayMode() {
        return this.playList.getPlayMode();
    }

    @Override
    public void release() {
        // The listener is detached before clearing so the clear is not fed back into this player.
        // The callback is dropped before the audio player is released, so later events and errors
        // stop at the null checks.
        this.playList.setListener(null);
        this.playList.clearList();
        this.callback = null;
        this.audioPlayer.release();
    }

    @Override
    public boolean seek(final int n) {
        boolean b = false;
        // n is a percentage of the duration: with a duration of 200000 ms and n 25 the target is
        // 50000 ms. If enough is buffered the position is set directly. Otherwise buffer play is
        // set at the target and the item is reloaded, and only SUCCESS makes the seek return true.
        // With no current item the method returns false.
        if (this.playList.getCurrentPosition() >= 0) {
            LogTrack.infoAlt("ListPlayerImpl~seek~progress:" + n + "   duration:" + this.audioPlayer.getDuration());
            if (this.isEnoughBuffer(n)) {
                LogTrack.infoAlt("Seek~EnoughBuffer~seek:pos" + this.audioPlayer.getDuration() * n / 100);
                this.audioPlayer.setPosition(this.audioPlayer.getDuration() * n / 100);
            } else {
                LogTrack.infoAlt("ListPlayerImpl~BufferMode~seek:pos" + this.audioPlayer.getDuration() * n / 100);
                this.audioPlayer.setBufferPlay(this.audioPlayer.getDuration() * n / 100);
                final String playCurrent = this.playCurrent(true, "list_2");
                if (!PlayResult.success.equals(playCurrent)) {
                    return b;
                }
            }
            b = true;
        }
        return b;
    }

    @Override
    public boolean seek(final long n) {
        boolean b = false;
        // Same flow as the percentage form, with n as an absolute position cast to int.
        if (this.playList.getCurrentPosition() >= 0) {
            LogTrack.infoAlt("ListPlayerImpl~seek~pos:" + n + "   duration:" + this.audioPlayer.getDuration());
            if (this.isEnoughBuffer(n)) {
                this.audioPlayer.setPosition((int)n);
            } else {
                this.audioPlayer.setBufferPlay((int)n);
                final String playCurrent = this.playCurrent(true, "list_2");
                if (!PlayResult.success.equals(playCurrent)) {
                    return b;
                }
            }
            b = true;
        }
        return b;
    }

    @Override
    public boolean isEnoughBuffer(final int n) {
        final float bufferPercent = this.getBufferPercent();
        // bufferPercent acts as a fraction: 1.0 counts as fully buffered, and a negative value
        // counts as not enough. Otherwise the buffered time must cover the target plus
        // getMinBufferMs; for example, 0.5 of 200000 ms is 100000, which is enough for a 25% seek
        // only if getMinBufferMs is at most 50000.
        return bufferPercent == 1.0f || (bufferPercent >= 0.0f && bufferPercent * this.getDuration() >= this.getMinBufferMs() + this.getDuration() * n / 100);
    }

    @Override
    public boolean isEnoughBuffer(final long n) {
        final float bufferPercent = this.getBufferPercent();
        // Same test as above, with an absolute target in milliseconds.
        return bufferPercent == 1.0f || (bufferPercent >= 0.0f && bufferPercent * this.getDuration() >= this.getMinBufferMs() + n);
    }

    // Required buffered lead ahead of the seek target, in milliseconds.
    private float getMinBufferMs() {
        return AppConfig.defaultLevel * 1000;
    }

    @Override
    public void switchBufferPlay() {
        LogTrack.infoAlt("ListPlayerImpl~switchQuality");
        // The position is read before playCurrent reloads the item and is handed to setBufferPlay
        // after a successful start; a failure is reported with Action.pause.
        final int position = this.audioPlayer.getPosition();
        final String playCurrent = this.playCurrent(true, "list_3");
        if (PlayResult.success.equals(playCurrent)) {
            this.audioPlayer.setBufferPlay(position);
            this.setPlaying(true);
        } else {
            this.reportError("switchBufferPlay : " + playCurrent, Action.pause);
        }
    }

    @Override
    public int getCurrentListPosition() {
        return this.playList.getCurrentPosition();
    }

    @Override
    public int getListSize() {
        return this.playList.getSize();
    }

    @Override
    public List<S> getList() {
        // Returns the PlayList's items field itself, whereas getReadOnlyList goes through
        // getItems.
        return this.playList.items;
    }

    @Override
    public S getCurrentPlayable() {
        return this.playList.getCurrentPlayable();
    }

    @Override
    public void setEffectEnabled(final boolean effectEnabled) {
        this.audioPlayer.setEffectEnabled(effectEnabled);
    }

    @Override
    public void setEffectData(final EffectData effectData) {
        this.audioPlayer.setEffectData(effectData);
    }

    @Override
    public int DecodeEntireFile(final String s, final String s2) {
        return this.audioPlayer.DecodeEntireFile(s, s2);
    }

    @Override
    public boolean atPlayListEnd() {
        return this.playList.isAtEnd();
    }

    private void reportError(final String s, final Action action) {
        if (this.callback != null) {
            // The PlaybackInfo has empty fields and carries only the call-site tag as its detail;
            // every flow error uses XMErrListPlayerFlowErr with reason 0.
            final PlaybackInfo playbackInfo = new PlaybackInfo("", "", 0, "", "");
            playbackInfo.setDetail(s);
            this.callback.onError(com.lansabex.android.ttpod.media.player.Error.XMErrListPlayerFlowErr.code(), 0, playbackInfo, action);
        }
    }

    // Result markers returned by playCurrent; error markers are prefixes followed by a reason.
    private static final class PlayResult {
        static String success;
        static String error1;
        static String error2;
        static String error3;
        static String error4;
        static int code5;
        static int code6;
        static int code7;
        static int code8;

        static {
            PlayResult.success = "SUCCESS";
            PlayResult.error1 = "ERROR1#";
            PlayResult.error2 = "ERROR2#";
            PlayResult.error3 = "ERROR3#";
            PlayResult.error4 = "ERROR4#";
            PlayResult.code5 = 5;
            PlayResult.code6 = 6;
            PlayResult.code7 = 7;
            PlayResult.code8 = 8;
        }
    }
}
