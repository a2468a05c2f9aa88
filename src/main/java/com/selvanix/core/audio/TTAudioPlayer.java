/*
 * Drives playback through a ReliableProxyMediaPlayer that wraps either the TT engine or the
 * Android system player, with engine work posted to a main-looper Handler. play stops the old
 * track, creates the player and loads the source. Remote sources may resolve a redirect before
 * setDataSourceAsync, which arms the load and seem timeouts and the buffer sampler.
 * onMediaPlayerNotify reacts to engine events: on prepare it clears the timeouts and applies
 * pending seeks. On an exception it switches to the system player, retries through reloadRunnable
 * under the EngineErrorManager policy, or reports to the listener. The helper runnables read and
 * write the package-private fields directly.
 */
package com.selvanix.core.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ali.music.media.audiofx.IEffectHandle;
import com.ali.music.media.audiofx.SystemEffectHandle;
import com.ali.music.media.audiofx.TTEffectHandle;
import com.ali.music.media.player.IMediaPlayer;
import com.ali.music.media.player.NativePlayStatus;
import com.ali.music.media.player.SystemMediaPlayer;
import com.ali.music.media.player.TTMediaPlayer;
import com.lansabex.android.ttpod.media.player.Error;
import com.lansabex.android.ttpod.media.player.SpectrumUtils;
import com.lansabex.android.ttpod.media.player.StringPair;
import com.selvanix.core.audio.error.Action;
import com.selvanix.core.audio.error.EngineErrorManager;
import com.selvanix.core.network.NetworkChangeListener;
import com.selvanix.core.network.NetworkStateMonitor;
import com.selvanix.core.network.RedirectionUtil;
import com.selvanix.core.network.config.MobileProxyConfig;
import com.selvanix.flow.taskqueue.TaskListener;
import com.selvanix.music.analytics.DeleteTrackUtil;
import com.selvanix.music.analytics.SeamlessStatistic;
import com.selvanix.music.config.AppConfig;
import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.util.RetryController;
import com.selvanix.music.util.StringUtils;
import com.selvanix.music.util.TraceInvocationHandler;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public final class TTAudioPlayer implements IMediaPlayer.OnNotifyEventListener, AudioPlayer, ReliableProxyMediaPlayer.OnStartPlayListener {
    /**
     * Set only while the system player is in use; releasePlayers clears it together with
     * curMediaPlayer.
     */
    SystemMediaPlayer systemPlayer;
    private SystemEffectHandle systemEffectHandle;
    private TTMediaPlayer ttMediaPlayer;
    private volatile TTEffectHandle ttEffectHandle;//for effect setting
    /**
     * Effect target for the current engine: the TT handle on the TT path, otherwise the system
     * handle bound to the audio session. It is reset and reloaded on each prepare.
     */
    private volatile IEffectHandle effectHandle;
    private String playTrackId;
    private String ttUrl;
    /**
     * Becomes true only after play's posted runnable runs, while stop clears it at once. In
     * between, resume and setPosition return early.
     */
    private boolean dataLoaded;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    String localFilePath;
    /**
     * Zeroed on every data source set and reported as the network exception count.
     */
    private int reloadCount;
    private ReliableProxyMediaPlayer ttProxyPlayer;
    /**
     * Seek target stored by setBufferPlay and applied on prepare when bufferMode is set.
     */
    private int bufferPlayPosition;
    private NetworkChangeListener networkListener;
    /**
     * 接收到mediaplayer error等也触发
     */
    AudioPlayerListener listener;
    /**
     * These three hold the ms from loadStartTime to start of play, to prepare and to the HTTP
     * header. stop zeroes them, and fillErrorInfo reports them as end time, last time and last
     * position.
     */
    private long startPlayCostTime;
    private long prepareCostTime;
    private long headerCostTime;
    /**
     * Counts executed data source sets across tracks and is reported as the play serial.
     */
    private int openCount;
    Handler playerHandler;
    Runnable reloadRunnable;
    /**
     * Last value given to setVolume, which muteBriefly restores.
     */
    private float volume;
    SeekRunnable seekRunnable;
    /**
     * Null when effects are off. Its balance skews setVolume, and it is reloaded into the effect
     * handle on each prepare.
     */
    private EffectData effectSettings;
    /**
     * Fires timeoutDelay ms after each data source set; bufferTimeoutRunnable fires after
     * loadTimeoutMills. Prepare, stop, an engine exception and each new load remove both.
     */
    private Runnable seemTimeoutRunnable;
    private Runnable bufferTimeoutRunnable;
    /**
     * Uptime in ms when the posted data source set ran. It is the base for all cost times, for
     * BufferWaitRunnable's 2000 ms speed window and for the error start time.
     */
    long loadStartTime;
    private long bufferStartTime;
    /**
     * Size of the cache file before the engine opens it, or 0 when the file does not exist.
     */
    private long cachedFileLength;
    private TraceInvocationHandler traceRecorder;
    /**
     * Set by play and cleared by stop. It selects open mode 1 over 0, the buffer-mode seek path,
     * and the bufferPlayPosition seek on prepare.
     */
    boolean bufferMode;
    /**
     * StallCheckRunnable reposts every stallCheckInterval ms and gives up after maxStallCount
     * reposts.
     */
    int stallCheckInterval = 500;
    Runnable stallCheckRunnable;
    private List<String> supportedExtensions = new SupportedExtensionList(this);
    /**
     * Delay of the seem timeout; setTimeOutDelay accepts only positive values.
     * SeemTimeoutRunnable's confirm check uses twice this value, 20000 ms by default.
     */
    int timeoutDelay = 10000;
    /**
     * Delay of the load timeout. reportError also marks any duration above it, such as 60001 ms,
     * as over threshold.
     */
    private int loadTimeoutMills = 60 * 1000;
    /**
     * stop sets this true and play in buffer mode sets it false, so in buffer mode the first
     * download-complete event is not forwarded. The handler then sets it true again.
     */
    private boolean notifyDownloadComplete = false;
    int stallCount = 0;
    int maxStallCount = 3;
    /**
     * Last flow speed from notify 106, or -1 until one arrives.
     */
    private int flowSpeed =-1;

    /**
     * Silences the engine for 300 ms so a catch-up seek is not heard, then restores the stored
     * volume.
     */
    final void muteBriefly() {
        curMediaPlayer.setVolume(0, 0);
        playerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                curMediaPlayer.setVolume(volume, volume);
            }
        }, 300);
    }

    /**
     * Null until play creates it and again after release. Methods such as getPosition, setVolume
     * and isPlaying dereference it, so play must run first.
     */
    ReliableProxyMediaPlayer curMediaPlayer;
    private String cacheDir;
    /**
     * Holds the retry count and the skip-HTTP-DNS flag shared with SeemTimeoutRunnable,
     * ReloadSourceRunnable and the exception handling. Its duration feeds error reports.
     */
    RetryController retryController;
    private int errorReportingLevel;
    /**
     * Path of the last load. After a complete cache is found it equals localFilePath, which the
     * retry path checks before deleting the cache.
     */
    String sourcePath;

    /**
     * Each runnable is built once so removeCallbacks matches the very instance that was posted.
     * fftBuffer holds the 512 samples getFreq reads.
     */
    public TTAudioPlayer(String cacheDir) {
        curMediaPlayer = null;
        retryController = new RetryController();
        this.cacheDir = cacheDir;
        playerHandler = new Handler(Looper.getMainLooper());
        seekRunnable = new SeekRunnableImpl(this);
        reloadRunnable = new ReloadSourceRunnable(this);
        playAfterBufferRunnable = new BufferWaitRunnable(this);
        bufferStatRunnable = new BufferStatRunnable(this);
        seemTimeoutRunnable = new SeemTimeoutRunnable(this);
        bufferTimeoutRunnable = new TimeoutErrorRunnable(this);
        stallCheckRunnable = new StallCheckRunnable(this);
        onPreparedListener = new ReliablePreparedListener(this);
        onCompletionListener = new ReliableCompletionListener(this);
        onErrorListener = new ReliableErrorListener(this);
        fftBuffer = new short[512];
        flowSpeed = -1;
    }

    /**
     * @param level 报错程度
     */
    @Override
    public void setErrorReporting(int level) {
        this.errorReportingLevel = level;
    }

    @Override
    public String getSourcePath() {
        return sourcePath;
    }

    private static final Pattern LOCAL_PATH_PATTERN = Pattern.compile("\\/.*");
    private Runnable playAfterBufferRunnable;
    /**
     * Read on prepare, in setPosition and in BufferWaitRunnable to decide whether playback should
     * start once enough data is buffered.
     */
    AtomicBoolean overridePlaying;
    private Runnable bufferStatRunnable;
    /**
     * Receives buffer positions from BufferStatRunnable, BufferWaitRunnable and fillErrorInfo. It
     * is reset on stop and its speed is fixed from the duration on download complete.
     */
    SpeedMeter bufferSpeedMonitor;
    /**
     * Host of the URL actually opened after a redirect; null for local files and failed lookups.
     * It is carried in timeout and error reports.
     */
    String redirectHost;
    boolean localSource;
    /**
     * Id of the pending redirect lookup, or Integer.MIN_VALUE when there is none; a new load
     * cancels the pending one.
     */
    private int downloadTaskId;
    /**
     * When set, a seek into unbuffered audio is undone instead of waited for.
     */
    private boolean revertSeekOnBuffer;
    /**
     * Scales the buffer lead that isBufferEnough demands. BufferWaitRunnable raises it up to 2
     * while waiting and sets it back to 1 when the wait ends.
     */
    float waitBackoffRatio;

    /**
     * Loads with the redirect lookup allowed. Retries call loadSourceInternal directly so they can
     * pass the skip flag.
     */
    private void loadSource(String path, String localFilePath) {
        loadSourceInternal(path, localFilePath, false);
    }

    /**
     * Dispatches a load: remote paths may resolve a redirect first, local paths go straight to
     * setDataSourceAsync. An empty path is ignored without cancelling anything. Otherwise the
     * previous load's timers are cleared first so they cannot report against this one.
     */
    void loadSourceInternal(final String sourcePath, final String localFilePath, boolean forbidHttpDns) {
        if (StringUtils.isEmpty(sourcePath)) {
            LogTrack.error("TTAudioPlayer::source path is null or empty,abort");
            return;
        }
        playerHandler.removeCallbacks(bufferTimeoutRunnable);
        playerHandler.removeCallbacks(seemTimeoutRunnable);
        recordTrace("1");
        LogTrack.infoFormat("TTAudioPlayer load: %s to %s", sourcePath, localFilePath);
        LogTrack.error("Local Loading TTAudioPlayer load thread-" + Thread.currentThread().getName() + " sourcePath-" + sourcePath);
        MobileProxyConfig mobileConfig = new MobileProxyConfig();
        // A lookup still running for an earlier path is cancelled so its callback cannot open a
        // stale source.
        if (Integer.MIN_VALUE != downloadTaskId) {
            RedirectionUtil.cancelTask(downloadTaskId);
            downloadTaskId = Integer.MIN_VALUE;
        }
        this.sourcePath = sourcePath;
        this.localSource = LOCAL_PATH_PATTERN.matcher(sourcePath).matches();
        if (!localSource) {
            String url = sourcePath;
            recordTrace("1-1");
            LogTrack.error("~~load remote song");
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", EnvHolder.coreEnvironment.getUserAgent());
            // The lookup runs only when the mobile proxy config allows it and the caller did not
            // forbid it. Its result, possibly null, goes to onRedirectResolved.
            if (!RedirectionUtil.shouldSkipHttpDns(mobileConfig) && !forbidHttpDns) {
                downloadTaskId = RedirectionUtil.resolveRedirect(url, headers, mobileConfig, new TaskListener<Void, RedirectionUtil.RedirectInfo>() {
                    @Override
                    public void onProgress(int taskId, Void progress) {

                    }

                    @Override
                    public void onResult(int taskId, RedirectionUtil.RedirectInfo data, Throwable throwable) {
                        onRedirectResolved(data, localFilePath, sourcePath);
                        // Cleared after the result is handled so the next load does not cancel a
                        // finished task.
                        downloadTaskId = Integer.MIN_VALUE;
                    }

                    @Override
                    public void onCancel(int taskId) {

                    }
                });
            } else {
                // Null info selects the fallback branch, which opens the original URL without a
                // Host line.
                onRedirectResolved(null, localFilePath, sourcePath);
            }
        } else {
            recordTrace("1-4");
            LogTrack.error("~~load local song");
            redirectHost = null;
            setDataSourceAsync(sourcePath, localFilePath);
        }
        // Pending reload and seek runnables belong to the previous load and are dropped.
        this.localFilePath = localFilePath;
        playerHandler.removeCallbacks(reloadRunnable);
        playerHandler.removeCallbacks(seekRunnable);
    }

    /**
     * Chooses what to open once the lookup ends. A cache file that exists, is non-empty and
     * matches the content length is replayed as the source. For example, 4000000 bytes against a
     * content length of 4000000 plays the cache, while 3999000 streams the redirected URL. Without
     * info or a cache path, the original path is opened.
     */
    private void onRedirectResolved(RedirectionUtil.RedirectInfo data, String localFilePath, String sourcePath) {
        if (data != null && localFilePath != null) {
            File localFile = new File(localFilePath);
            if (localFile.exists() && localFile.length() == data.getContentLength() && localFile.length() != 0) {
                recordTrace("1-5");
                LogTrack.error("~~load local song");
                redirectHost = null;
                loadSource(localFilePath, localFilePath);
            } else {
                recordTrace("1-2");
                // This local shadows the field. The Host header carries the lookup's host, while
                // the field takes the host of the returned URL and keeps its old value if that URL
                // cannot be parsed.
                String redirectHost = data.getHost();
                String hostAddr = String.format("User-Agent: %s\r\nHost: %s", EnvHolder.coreEnvironment.getUserAgent(), redirectHost);
                curMediaPlayer.setHostAddr(hostAddr);
                try {
                    URL url = new URL(data.getUrl());
                    this.redirectHost = url.getHost();
                } catch (Exception e) {
                    LogTrack.logThrowable(e);
                }
                LogTrack.error("~~handle redirect finished");
                setDataSourceAsync(data.getUrl(), localFilePath);
            }
        } else {
            recordTrace("1-3");
            String hostAddr = String.format("User-Agent: %s\r\n", EnvHolder.coreEnvironment.getUserAgent());
            curMediaPlayer.setHostAddr(hostAddr);
            redirectHost = null;
            LogTrack.error("~~handle redirect failed");
            setDataSourceAsync(sourcePath, localFilePath);
        }
    }

    @Override
    public String getTraces() {
        return traceRecorder != null ? traceRecorder.toString() : "";
    }

    @Override
    public int DecodeEntireFile(String path, String wavFilePath) {
        return curMediaPlayer.decodeEntireFile(path, wavFilePath);
    }

    /**
     * Resets per-load counters and timers at once, then posts the actual open to the handler. The
     * posted part records the cache size, restarts buffer sampling, stamps loadStartTime and arms
     * both timeouts before the engine is stopped and reopened, so a hung open still times out.
     */
    private synchronized void setDataSourceAsync(final String resourceUrl, final String cachePath) {
        LogTrack.error("~~call setDataSourceAsync");
        reloadCount = 0;
        seekRunnable.resetDirection();
        playerHandler.removeCallbacks(bufferTimeoutRunnable);
        playerHandler.removeCallbacks(seemTimeoutRunnable);
        playerHandler.post(new Runnable() {
            public void run() {
                File cacheFile;
                recordTrace("2");
                LogTrack.error("~~execute setDataSourceAsync");
                cacheFile = new File(cachePath);
                cachedFileLength = cacheFile.exists() ? cacheFile.length() : 0;
                openCount++;
                playerHandler.removeCallbacks(bufferStatRunnable);
                playerHandler.post(bufferStatRunnable);
                loadStartTime = SystemClock.uptimeMillis();
                playerHandler.postDelayed(bufferTimeoutRunnable, loadTimeoutMills);
                playerHandler.postDelayed(seemTimeoutRunnable, timeoutDelay);
                try {
                    seekRunnable.updatePositionIFInvaild(curMediaPlayer.getPosition());
                    LogTrack.error("~~execute check proxy");
                    // Proxy settings for the new URL are fetched before the engine stops and
                    // applied after it, ahead of the cache path and source.
                    ProxyUtil.ProxySettings proxySettings = ProxyUtil.fetchProxySettings(resourceUrl);
                    curMediaPlayer.stop();
                    LogTrack.error("~~execute set proxy");
                    ProxyUtil.applyProxySettings(curMediaPlayer, proxySettings);
                    LogTrack.error("~~execute setCacheFilePath");
                    curMediaPlayer.setCacheFilePath(cachePath);
                    if (bufferMode) {
                        curMediaPlayer.setDataSourceAsync(resourceUrl, 1);
                        LogTrack.infoAlt("TTAudioPlayer~setDataSourceAsync~OPEN_BUFFER~path:" + resourceUrl);
                    } else {
                        LogTrack.infoAlt("TTAudioPlayer~setDataSourceAsync~OPEN_DEFAULT~path:" + resourceUrl);
                        curMediaPlayer.setDataSourceAsync(resourceUrl, 0);
                    }
                    // ttUrl is set only after the open call returns, so error info and the
                    // system-player switch see the URL actually opened.
                    ttUrl = resourceUrl;
                    recordTrace("2-1");
                } catch (StatusException e) {
                    playerHandler.removeCallbacks(seemTimeoutRunnable);
                    reportError(Error.XMErrStatusNotStop.code(), -1, null, 0, 0, false, Action.pause);
                    retryController.finish();
                } catch (Exception e) {
                    playerHandler.removeCallbacks(seemTimeoutRunnable);
                    if (curMediaPlayer.isSystemPlayer()) {
                        LogTrack.error("SystemMediaPlayer error catched");
                        onErrorListener.onError(systemPlayer, Error.XMErrSystemMediaError.code(), -1);
                    } else {
                        reportError(Error.XMErrSetDataSourceException.code(), -1, null, 0, 0, false, Action.pause);
                        retryController.finish();
                    }
                    LogTrack.logThrowable(e);
                }
            }
        });
    }

    /**
     * Appends a trace code when a recorder exists; the codes show up in getTraces and in error
     * info.
     */
    void recordTrace(String traceStart) {
        if (traceRecorder != null) {
            traceRecorder.trace(traceStart);
        }
    }


    /**
     * The synchronous part clears per-load state and cancels every queued runnable of the old
     * load. The engine stop, retry end and speed meter reset are posted, so they run after work
     * already queued. An IllegalStateException from the engine stop is only logged.
     */
    @Override
    public void stop() {
        LogTrack.error("~~stop called");
        headerCostTime = 0L;
        prepareCostTime = 0L;
        startPlayCostTime = 0L;
        bufferMode = false;
        notifyDownloadComplete = true;
        dataLoaded = false;
        playerHandler.removeCallbacks(reloadRunnable);
        playerHandler.removeCallbacks(seekRunnable);
        playerHandler.removeCallbacks(bufferTimeoutRunnable);
        playerHandler.removeCallbacks(seemTimeoutRunnable);

        LogTrack.error("Local Loading core audio stop thread-" + Thread.currentThread().getName() + " remove mPlayAfterEnoughBufferRunnable");
        playerHandler.removeCallbacks(playAfterBufferRunnable);
        playerHandler.post(new Runnable() {
            public void run() {
                recordTrace("3");
                LogTrack.error("~~execute stop");
                retryController.finish();
                bufferSpeedMonitor.reset();
                try {
                    curMediaPlayer.stop();
                } catch (IllegalStateException e) {
                    LogTrack.error("TTAudioPlayer~stop~IllegalStateException" + e.getMessage());
                }
                seekRunnable.resetDirectionAndPosition();
            }
        });
    }

    /**
     * stop runs first because it clears bufferMode and sets notifyDownloadComplete, so the
     * buffer-mode flags are applied after it. The id and dataLoaded are set on the handler after
     * stop's posted work. The TT engine is requested, and createPlayer falls back to the system
     * player if it cannot be built.
     */
    @Override
    public void play(final String id, String resourceUrl, String cacheFilePath, boolean bufferMode, String trace) {
        if (trace != null) {
            recordTrace(trace);
        }
        stop();
        if (bufferMode) {
            this.bufferMode = true;
            this.notifyDownloadComplete = false;
        }
        playerHandler.post(new Runnable() {
            public void run() {
                playTrackId = id;
                dataLoaded = true;
            }
        });
        ttUrl = "";
        curMediaPlayer = createPlayer(false);
        loadSource(resourceUrl, cacheFilePath);
    }


    @Override
    public void pause(final boolean delay) {
        playerHandler.post(new Runnable() {
            public void run() {
                recordTrace("4");
                curMediaPlayer.pause(delay);
            }
        });
    }

    /**
     * 只有在加载完成后才可以resume
     */
    @Override
    public void resume() {
        if (!isLoaded()) {
            LogTrack.error("Local Loading core audio not resume enter thread-" + Thread.currentThread().getName());
            LogTrack.error("ttaudioplayer::call resume when player is not loaded.");
            return;
        } else {
            LogTrack.error("Local Loading core audio resume enter thread-" + Thread.currentThread().getName());
        }
        if (curMediaPlayer.isInStatus(PlayStatus.STATUS_STOPPED) && !retryController.isRetrying()) {
            recordTrace("5");
            loadSource(sourcePath, localFilePath);
        } else {
            recordTrace("5-1");
            LogTrack.error("Local Loading core audio resume thread-" + Thread.currentThread().getName() + " post mPlayAfterEnoughBufferRunnable-");
            playerHandler.post(playAfterBufferRunnable);
        }
    }

    /**
     * Runs on the handler. From pause it resumes, then also calls play if the native status is
     * still paused or prepared; from any other status it calls play directly.
     */
    void resumeInternal() {
        playerHandler.post(new Runnable() {
            public void run() {
                assert (isBufferEnough());
                if (curMediaPlayer.isInStatus(PlayStatus.STATUS_PAUSED)) {
                    LogTrack.infoAlt("resumeInternal~resume");
                    recordTrace("6");
                    curMediaPlayer.resume(true);
                    if (curMediaPlayer.getPlayStatus() == NativePlayStatus.STATUS_PAUSED ||
                            curMediaPlayer.getPlayStatus() == NativePlayStatus.STATUS_PREPARED) {
                        curMediaPlayer.play();
                    }
                } else {
                    recordTrace("6-1");
                    LogTrack.infoAlt("resumeInternal~play");
                    curMediaPlayer.play();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return curMediaPlayer != null && dataLoaded;
    }

    /**
     * The engine position is passed through the seek runnable, and that result, not the raw engine
     * value, is returned.
     */
    @Override
    public int getPosition() {
        int pos = curMediaPlayer.getPosition();
        return seekRunnable.updatePositionIFInvaild(pos);
    }

    /**
     * Returns a fraction from 0 to 1: 45 percent gives 0.45, and a local file always gives 1.
     */
    @Override
    public float getBufferPercent() {
        return getBufferedPercent() / 100f;
    }

    /**
     * Enough when fully buffered, or when the buffered time reaches the position plus the required
     * lead. With a duration of 200000 ms at 40 percent, 80000 ms are buffered, so it holds only if
     * position plus lead is at most 80000. A negative percent is never enough.
     */
    boolean isBufferEnough() {
        int percent = getBufferedPercent();
        int duration = getDuration();
        int bufferingTime = duration * percent / 100;
        int position = getPosition();
        LogTrack.infoAlt("TTAudioPlayer~isEnoughBUffer~percent:" + percent + "  playPos:" + position + " getBufferOffsetMills:" + getBufferOffsetMillis() + "  bufferPos:" + bufferingTime + " all:" + (position + getBufferOffsetMillis()));
        return percent == 100 || (percent >= 0 && bufferingTime >= position + getBufferOffsetMillis());
    }

    /**
     * Lead in ms: AppConfig.defaultLevel seconds times waitBackoffRatio, so a ratio of 2 doubles
     * it.
     */
    private float getBufferOffsetMillis() {
        return AppConfig.defaultLevel * 1000 * waitBackoffRatio;
    }

    /**
     * Normal-mode seek. Positions are ignored when the track is not loaded or negative. The target
     * is recorded in the seek runnable before the buffer is checked. Without enough buffer the
     * engine is paused and the seek runnable posted after 500 ms; with enough, the engine is moved
     * on the handler.
     */
    @Override
    public void setPosition(final int position) {
        if (bufferMode) {
            seekInBufferMode(position);
        } else {
            LogTrack.infoAlt("TTAudioPlayer~setPosition~normalMode~play");
            playerHandler.removeCallbacks(seekRunnable);
            LogTrack.error("Local Loading audio core setPosition enter thread-" + Thread.currentThread().getName() + " position-" + position);
            if (!dataLoaded || position < 0) {
                LogTrack.error("Local Loading audio core setPosition return thread-" + Thread.currentThread().getName() + " isLoaded-" + dataLoaded);
                return;
            }
            int prevPosition = getPosition();
            seekRunnable.seek(position);
            boolean isEnough = isBufferEnough();
            if (revertSeekOnBuffer && !isEnough) {
                seekRunnable.seek(prevPosition);
            } else if (!isEnough) {
                LogTrack.error("Local Loading audio core setPosition !isEnough thread-" + Thread.currentThread().getName() + " post mPlayAfterEnoughBufferRunnable-");
                if (curMediaPlayer.isInStatus(PlayStatus.STATUS_PLAYING)) {
                    curMediaPlayer.pause(false);
                }
                // Every setPosition and every new load removes this runnable first, so at most one
                // delayed copy is pending.
                playerHandler.postDelayed(seekRunnable, 500);
            } else {
                playerHandler.post(new Runnable() {
                    public void run() {
                        LogTrack.error("Local Loading audio core setPosition mPlayerHandler thread-" + Thread.currentThread().getName() + " isLoaded-" + dataLoaded);
                        // A paused engine is moved here only when it is past the target, that is a
                        // backward seek. An engine at 90000 with target 30000 is moved; one at
                        // 10000 is not, and the forward gap is left to BufferWaitRunnable, posted
                        // below when play is wanted.
                        if (curMediaPlayer.isInStatus(PlayStatus.STATUS_PAUSED)) {
                            if (curMediaPlayer.getPosition() > seekRunnable.getOverrideSeekPosition()) {
                                curMediaPlayer.setPosition(position, 0);
                            }
                        }
                        if (overridePlaying.get()) {
                            if (curMediaPlayer.isInStatus(PlayStatus.STATUS_PAUSED, PlayStatus.STATUS_PREPARED)) {
                                LogTrack.error("Local Loading audio core setPosition STATUS_PAUSED thread-" + Thread.currentThread().getName() + " post mPlayAfterEnoughBufferRunnable-");
                                playerHandler.post(playAfterBufferRunnable);
                                recordTrace("7");
                            } else if (curMediaPlayer.isInStatus(PlayStatus.STATUS_PLAYING)) {
                                LogTrack.error("Local Loading audio core setPosition STATUS_PLAYING thread-" + Thread.currentThread().getName() + " isLoaded-" + dataLoaded);
                                curMediaPlayer.setPosition(position, 0);
                                recordTrace("7-1");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Buffer-mode seek with the same guards and revert rule. An insufficient buffer neither pauses
     * nor retries; the engine is moved on the handler either way.
     */
    private void seekInBufferMode(final int position) {
        LogTrack.infoAlt("TTAudioPlayer~setPosition~BufferMode~play");
        playerHandler.removeCallbacks(seekRunnable);
        LogTrack.error("Local Loading audio core setPosition enter thread-" + Thread.currentThread().getName() + " position-" + position);
        if (!dataLoaded || position < 0) {
            LogTrack.error("Local Loading audio core setPosition return thread-" + Thread.currentThread().getName() + " isLoaded-" + dataLoaded);
            return;
        }
        int prevPosition = getPosition();
        seekRunnable.seek(position);
        boolean isEnough = isBufferEnough();
        if (revertSeekOnBuffer && !isEnough) {
            seekRunnable.seek(prevPosition);
        } else {
            playerHandler.post(new Runnable() {
                @Override
                public void run() {
                    curMediaPlayer.setPosition(position, 0);
                    LogTrack.infoAlt("TTAudioPlayer~setPosition~BufferMode~setPosition");
                }
            });
        }
    }

    /**
     * Only stored here; prepare applies it when bufferMode is set.
     */
    @Override
    public void setBufferPlay(int pos) {
        bufferPlayPosition = pos;
        LogTrack.infoAlt("TTAudioPlayer~setBufferPlay:" + pos);
    }


    /**
     * @return 返回音频总时间
     */
    @Override
    public int getDuration() {
        // Returns 0 before play creates a player.
        return curMediaPlayer != null ? curMediaPlayer.duration() : 0;
    }

    private int getProxyFileSize() {
        return curMediaPlayer.getFileSize();
    }

    private int getProxyBufferSize() {
        return curMediaPlayer.getBufferSize();
    }

    /**
     * Reloads a loaded remote track whose buffer is incomplete, so the reopen fetches fresh proxy
     * settings. Local or fully buffered tracks are left alone.
     */
    @Override
    public void updateProxySetting() {
        boolean completed = curMediaPlayer.bufferedPercent() == 100;
        if (localSource || completed) return;
        if (isLoaded()) {
            LogTrack.infoAlt("ttaudioplayer::update proxy,buffer is not completed ,try reload");
            loadSource(sourcePath, localFilePath);
        }
    }

    @Override
    public void setPlayRange(final int beginMills, final int endMills) {
        curMediaPlayer.setPlayRange(beginMills, endMills);
    }

    @Override
    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Buffered ms equal duration times percent over 100, so 240000 ms at 25 percent gives 60000. A
     * negative percent gives a negative value, which BufferStatRunnable and fillErrorInfo treat as
     * no sample.
     */
    @Override
    public int getBufferPosition() {
        int duration = getDuration();
        int percent = getBufferedPercent();
        return duration * percent / 100;
    }

    private int getBufferedPercent() {
        // Local files count as fully buffered, so remote-only buffer waits never apply to them.
        return localSource ? 100 : curMediaPlayer.bufferedPercent();
    }

    @Override
    public boolean isPlaying() {
        return curMediaPlayer.isInStatus(PlayStatus.STATUS_PLAYING);
    }

    @Override
    public boolean isPausing() {
        return curMediaPlayer.isInStatus(PlayStatus.STATUS_PAUSED);
    }

    /**
     * On the TT path, one proxy around one TT engine is built lazily and reused for every later
     * track; a Throwable while building it falls back to the system player. The system path builds
     * a new player and proxy on each call. releasePlayers has already cleared the system effect
     * handle, so a new one is bound to the player's audio session, or to session 0 if that fails.
     */
    private ReliableProxyMediaPlayer createPlayer(boolean useSys) {
        releasePlayers();
        if (!useSys) {
            try {
                if (ttProxyPlayer == null) {
                    ttMediaPlayer = null == ttMediaPlayer ? createTTPlayer(cacheDir) : ttMediaPlayer;
                    ttEffectHandle = null == ttEffectHandle ? new TTEffectHandle() : ttEffectHandle;
                    effectHandle = ttEffectHandle;
                    ttProxyPlayer = new ReliableProxyMediaPlayer(ttMediaPlayer);
                    ttProxyPlayer.setOnNotifyEventListener(this);
                    ttProxyPlayer.setOnStartPlayListener(this);
                    ttProxyPlayer.setLogOpenSwitch(LogTrack.isDebugEnabled());
                }
                // Re-pointed on every TT request because a system-player track may have switched
                // it.
                effectHandle = ttEffectHandle;
                return ttProxyPlayer;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        systemPlayer = createSystemPlayer();
        if (systemEffectHandle == null) {
            try {
                systemEffectHandle = new SystemEffectHandle(systemPlayer.getAudioSessionId());
            } catch (Throwable t) {
                systemEffectHandle = new SystemEffectHandle(0);
                t.printStackTrace();
            }
            effectHandle = systemEffectHandle;
        }

        ReliableProxyMediaPlayer mediaPlayer = new ReliableProxyMediaPlayer(systemPlayer);
        mediaPlayer.setOnNotifyEventListener(this);
        mediaPlayer.setOnStartPlayListener(this);
        mediaPlayer.setLogOpenSwitch(LogTrack.isDebugEnabled());
        return mediaPlayer;
    }

    /**
     * Wires the three adapters that turn system callbacks into notify 1, 3 and 6.
     */
    private SystemMediaPlayer createSystemPlayer() {
        SystemMediaPlayer sysPlayer = new SystemMediaPlayer();
        sysPlayer.setOnPreparedListener(onPreparedListener);
        sysPlayer.setOnCompletionListener(onCompletionListener);
        sysPlayer.setOnErrorListener(onErrorListener);
        return sysPlayer;
    }

    /**
     * Acts only when a system player exists: it detaches and releases the current proxy together
     * with that player and clears both. The TT proxy is kept for reuse.
     */
    private void releasePlayers() {
        if (systemEffectHandle != null) {
            systemEffectHandle.release();
            systemEffectHandle = null;
        }

        if (systemPlayer != null) {
            systemPlayer.setOnPreparedListener(null);
            systemPlayer.setOnCompletionListener(null);
            systemPlayer.setOnBufferingUpdateListener(null);
            systemPlayer.setOnErrorListener(null);
            curMediaPlayer.setOnNotifyEventListener(null);
            curMediaPlayer.setOnStartPlayListener(null);
            curMediaPlayer.release();
            curMediaPlayer = null;
            systemPlayer = null;
        }
    }

    private TTMediaPlayer createTTPlayer(String cacheDir) {
        TTMediaPlayer ttPlayer = new TTMediaPlayer(null, cacheDir);
        ttPlayer.setOnNotifyEventListener(this);
        return ttPlayer;
    }

    private void releaseProxyPlayer() {
        if (curMediaPlayer != null) {
            curMediaPlayer.setOnNotifyEventListener(null);
            curMediaPlayer.setOnStartPlayListener(null);
            curMediaPlayer.release();
            curMediaPlayer = null;
        }
    }

    /**
     * Builds a PlaybackInfo from the host and path pair plus current state, and hands it to the
     * listener with the chosen action; nothing happens without a listener. A null pair becomes two
     * empty strings, the raw args go into the tag only when fillTag is set, and a duration above
     * loadTimeoutMills marks it over threshold.
     */
    void reportError(int aArg1, int aArg2, StringPair aStringPair, int duration, int retryCount, boolean fillTag, Action action) {
        if (aStringPair == null) {
            aStringPair = new StringPair("", "");
        }
        if (this.listener != null) {
            PlaybackInfo info = new PlaybackInfo(aStringPair.getFirst(),
                    aStringPair.getSecond(), retryCount, localFilePath);
            fillErrorInfo(info);
            if (fillTag) {
                info.setTag(" aArg1: " + aArg1 + " aArg2: " + aArg2 + " aObj: " + aStringPair.getFirst());
            }
            info.setDuration(duration);
            if (duration > loadTimeoutMills) {
                info.setOverThreshold(true);
            }
            recordTrace("8-1");
            LogTrack.infoAlt("TTAudioPlayer::onErrorReport  error:" + aArg1 + " httpCode:" + aArg2 + " action: " + action + " retryCount: " + retryCount);
            this.listener.onError(aArg1, aArg2, info, action);
        }
    }

    /**
     * Snapshots counters, positions, sizes and cost times. A missing cache file is reported as
     * unreadable, though its writability is still checked. When the buffer position is valid, the
     * speed meter gets a fresh sample first, so its description reflects the current buffer.
     */
    private void fillErrorInfo(PlaybackInfo info) {
        if (this.traceRecorder != null) {
            info.setTrace(this.traceRecorder.toString());
        }
        info.setNetworkExceptionCount(this.reloadCount);
        info.setRealUrl(this.ttUrl);
        info.setPlayPosition(getPosition());
        info.setNativePlayPosition(curMediaPlayer.getPosition());
        info.setPlaySerial(this.openCount);
        info.setTotalSize(getProxyFileSize());
        info.setCacheSize(getProxyBufferSize());
        info.setFileSizeBeforePlay(this.cachedFileLength);
        info.setStartTime(SystemClock.uptimeMillis() - this.loadStartTime);
        info.setLastPosition(this.headerCostTime);
        info.setLastTime(this.prepareCostTime);
        info.setEndTime(this.startPlayCostTime);
        File cacheFile = new File(info.getCachePath());
        if (cacheFile.exists()) {
            info.setCacheExist(true);
            info.setReadable(cacheFile.canRead());
            info.setWritable(cacheFile.canWrite());
        } else {
            info.setCacheExist(false);
            info.setReadable(false);
            info.setWritable(cacheFile.canWrite());
        }
        int bufferPosition = getBufferPosition();
        if (bufferPosition >= 0) {
            bufferSpeedMonitor.getSpeed(bufferPosition);
        }
        info.setExtra(bufferSpeedMonitor.describeSpeed("byte"));
    }

    @Override
    public void release() {
        // A null token removes every pending runnable and message before the current proxy is
        // released.
        NetworkStateMonitor.getInstance().removeListener(this.networkListener);
        playerHandler.removeCallbacksAndMessages(null);
        releaseProxyPlayer();
        this.curMediaPlayer = null;
    }

    /**
     * Maps engine event ids to state changes and listener callbacks; ids not listed are ignored.
     */
    @Override
    public void onMediaPlayerNotify(int msg, int arg1, int arg2, Object obj) {
        LogTrack.infoAlt("onMediaPlayerNotify1 MSGID:"+msg);
        switch (msg) {
            case 23: // download complete
                // Retries end, sampling stops and the meter's speed is fixed from the duration.
                // The listener is told unless this is the suppressed first event in buffer mode.
                retryController.finish();
                playerHandler.removeCallbacks(bufferStatRunnable);
                bufferSpeedMonitor.computeFixedSpeed(getDuration());
                if (listener != null && notifyDownloadComplete) {
                    listener.onDownloadComplete(playTrackId, localSource, localFilePath, getProxyBufferSize());
                }
                notifyDownloadComplete = true;
                break;
            case 21: // data received
                if (listener != null) {
                    listener.onReceiveData();
                }
                break;
            case 1: // prepared
                recordTrace("9");
                LogTrack.infoAlt("MEDIA_PREPARE---------------------:");
                // Effects are reset and reapplied, both timeouts cleared and retries ended. A
                // pending seek target is applied through setPosition. A local source reports
                // download complete at once since nothing is downloaded, and buffer mode then
                // seeks to bufferPlayPosition.
                prepareCostTime = SystemClock.uptimeMillis() - loadStartTime;
                effectHandle.reset();
                if (this.effectSettings != null) {
                    EffectsLoader.load(effectHandle, effectSettings, curMediaPlayer);
                }
                retryController.finish();
                playerHandler.removeCallbacks(bufferTimeoutRunnable);
                playerHandler.removeCallbacks(seemTimeoutRunnable);
                bufferStartTime = SystemClock.uptimeMillis();
                LogTrack.error("Local Loading onMediaPlayerNotify thread-" + Thread.currentThread().getName() + " post mOverridePlaying-" + overridePlaying.get());
                if (overridePlaying.get()) {
                    LogTrack.error("Local Loading onMediaPlayerNotify thread-" + Thread.currentThread().getName() + " post mPlayAfterEnoughBufferRunnable-");
                    playerHandler.post(playAfterBufferRunnable);
                }
                LogTrack.error("~~audio prepare,start");
                if (seekRunnable.getOverrideSeekPosition() > 0) {
                    LogTrack.errorFormat("AudioPlayer start play at %d ", seekRunnable.getOverrideSeekPosition());
                    setPosition(seekRunnable.getOverrideSeekPosition());
                }
                if (listener != null) {
                    listener.onBufferPrepared();
                    if (localSource) {
                        playerHandler.removeCallbacks(bufferStatRunnable);
                        listener.onDownloadComplete(playTrackId, true, localFilePath, getProxyBufferSize());
                    }
                }
                LogTrack.infoAlt("MEDIA_PREPARE~BufferMode~" + bufferMode);

                if (bufferMode) {
                    LogTrack.infoAlt("MEDIA_PREPARE~BufferMode~setPosition:" + bufferPlayPosition);
                    setPosition(bufferPlayPosition);
                }
                break;
            case 2: // playback actually started
                if (listener != null) {
                    listener.onActualPlay();
                }
                break;
            case 3: // playback complete
                recordTrace("9-1");
                if (listener != null) {
                    listener.onPlayComplete();
                }
                break;
            case 6: // exception
                Properties timeError = null;
                // a local file with an extension the system player handles is retried with the system player
                if (ttUrl != null && isAbsolutePath(ttUrl) && !curMediaPlayer.isSystemPlayer()) {
                    // For example, "/sdcard/a.ogg" on the TT engine switches, while
                    // "/sdcard/a.OGG" does not because the match is exact. After a switch, the
                    // break skips all error reporting.
                    if (isSupportedExtension(ttUrl)) {
                        LogTrack.error("MEDIA_EXCEPTION~start SystemMedia");
                        curMediaPlayer.stop();
                        curMediaPlayer = createPlayer(true);
                        redirectHost = null;
                        loadSource(ttUrl, localFilePath);
                        break;
                    }
                }
                // From here the error is final for this open: the timeouts are cleared, and the
                // policy keyed by "arg1#arg2", such as "-5#404", chooses retry, pause or next
                // track.
                playerHandler.removeCallbacks(bufferTimeoutRunnable);
                playerHandler.removeCallbacks(seemTimeoutRunnable);
                // The pair carries the text of the engine's detail object and the source path into
                // the report.
                StringPair info = new StringPair(obj == null ? "" : obj.toString(), "" + sourcePath);
                LogTrack.errorFormat("onError:%d %s %d pos:%d",
                        arg1, Error.name(arg1), arg2, curMediaPlayer.getPosition());
                timeError = new Properties();
                timeError.setProperty("error", arg1 + "#" + arg2);
                SeamlessStatistic.customEvent("engine_error_manager_begin", timeError);

                //此处优先使用新的错误管理
                String inner_err = arg1 + "#" + arg2;
                if (EngineErrorManager.match(inner_err)) {
                    LogTrack.warning("TTAudioPlayer::error :" + inner_err + " canRetry:" + EngineErrorManager.canRetry()
                            + " RetryCount:" + EngineErrorManager.getRetryCount()
                            + " bePause:" + EngineErrorManager.bePause()
                            + " bePlayNext:" + EngineErrorManager.bePlayNext()
                            + " beDeleteFileCache:" + EngineErrorManager.beDeleteFileCache());

                    if (EngineErrorManager.canRetry()) { //有重试权限
                        // Retries while the controller count is below the policy limit. Each retry
                        // raises the count by one and the reload keeps it, so repeated errors reach
                        // the exhausted branch once the limit is met.
                        if (retryController.getRetryCount() < EngineErrorManager.getRetryCount()) {
                            //播放缓存失败时是否需要删除缓存
                            if (EngineErrorManager.beDeleteFileCache() && !localFilePath.equals(sourcePath)) {
                                // The cache is deleted only when it is not itself the source, that
                                // is, not when onRedirectResolved chose to play a complete cache.
                                File cacheFile = new File(localFilePath);
                                if (cacheFile.exists()) {
                                    DeleteTrackUtil.trackFileDelete(cacheFile.getAbsolutePath(), "TTAudioPlayer-TTMediaPlayer.MEDIA_EXCEPTION");
                                    cacheFile.delete();
                                }
                            }

                            recordTrace("9-2");
                            int retry_pos = seekRunnable.updatePositionIFInvaild(curMediaPlayer.getPosition());
                            LogTrack.errorFormat("TTAudioPlayer::error %d %d retry once at pos %d ", arg1, arg2, retry_pos);
                            // With a policy limit of 2, errors at counts 0 and 1 retry, and the
                            // third error, at count 2, is reported.
                            retryController.setRetryCount(retryController.getRetryCount() + 1);

                            // 是否使用原始链接
                            if (EngineErrorManager.beUseOriginUrl()) {
                                LogTrack.errorFormat("TTAudioPlayer::retry skip httpDns", new Object[0]);
                                // ReloadSourceRunnable passes this flag to forbid the redirect
                                // lookup on the reload.
                                retryController.setSkipHttpDns(true);
                            } else {
                                retryController.setSkipHttpDns(false);
                            }

                            // Posted, so the reload runs after this notification returns.
                            playerHandler.post(reloadRunnable);
                        } else {
                            // In both exhausted and non-retryable cases, pause outcomes call stop,
                            // while play-next outcomes only end the retry sequence without calling
                            // stop.
                            recordTrace("9-3");

                            if (EngineErrorManager.bePause()) {//超过重试次数,暂停
                                //发送错误回调
                                reportError(arg1, arg2, info, (int) retryController.getDurationMs(), retryController.getRetryCount(), true, Action.pause);
                                stop();
                            } else if (EngineErrorManager.bePlayNext()) {//超过重试次数,播放下一首
                                reportError(arg1, arg2, info, (int) retryController.getDurationMs(), retryController.getRetryCount(), true, Action.playnext);
                                retryController.finish();
                            } else {//超过重试次数,没有match的错误码,按原逻辑走,暂停
                                reportError(arg1, arg2, info, (int) retryController.getDurationMs(), retryController.getRetryCount(), true, Action.pause);
                                stop();
                            }
                        }
                    } else {//非法的错误,不需要重试.
                        recordTrace("9-4");

                        if (EngineErrorManager.bePause()) {//暂停
                            //发送错误回调
                            reportError(arg1, arg2, info, (int) retryController.getDurationMs(), retryController.getRetryCount(), true, Action.pause);
                            stop();
                        } else if (EngineErrorManager.bePlayNext()) {//播放下一首
                            reportError(arg1, arg2, info, (int) retryController.getDurationMs(), retryController.getRetryCount(), true, Action.playnext);
                            retryController.finish();
                        } else {//按原逻辑走,暂停
                            reportError(arg1, arg2, info, (int) retryController.getDurationMs(), retryController.getRetryCount(), true, Action.pause);
                            stop();
                        }
                    }
                } else {//没有match到合适的错误码，直接报 _PAUSED 处理
                    LogTrack.warning("TTAudioPlayer::error not match policy & pause");
                    recordTrace("9-5");
                    //发送错误回调
                    reportError(arg1, arg2, info, (int) retryController.getDurationMs(), retryController.getRetryCount(), true, Action.pause);
                    stop();
                }
                break;
            case 16: // buffering started
                recordTrace("9-4");
                LogTrack.errorFormat("onBufferingStarted %d", getBufferPosition());
                // Restarts the buffer clock and posts the wait runnable, which resumes playback
                // once enough data is buffered and play is wanted.
                bufferStartTime = SystemClock.uptimeMillis();
                playerHandler.post(playAfterBufferRunnable);
                if (listener != null) {
                    listener.onBlockBufferStart();
                }
                break;
            case 17: // buffering done
                LogTrack.error("onBufferingDone");
                if (listener != null) {
                    listener.onBlockBufferDone();
                }
                break;
            case 24: // media opened
                if (listener != null) {
                    listener.onOpenMedia();
                }
                break;
            case 20: // http header received
                Properties properties = new Properties();
                String url = sourcePath == null ? "" : sourcePath;
                String ttUrlTmp = ttUrl == null ? "" : ttUrl;
                String host = redirectHost == null ? "" : redirectHost;
                properties.setProperty("url", url);
                properties.setProperty("tturl", ttUrlTmp);
                properties.setProperty("ip", host);
                properties.setProperty("time", String.valueOf(SystemClock.uptimeMillis() - loadStartTime));
                // The header time feeds both the statistics event and the header cost in error
                // info.
                headerCostTime = SystemClock.uptimeMillis() - loadStartTime;
                SeamlessStatistic.customEvent("core_audio_http_header_received", properties);
                break;

            case 106: // flow speed
                LogTrack.infoAlt("MEDIA_NOTIFY_FLOW_SPEED aArg1 : " + arg1 + " aArg2 : " + arg2);
                flowSpeed = arg1;
                if (listener != null) {
                    listener.onSpeedNotify(arg1);
                }
                break;
        }
    }

    @Override
    public int getSpeed() {
        return flowSpeed;
    }

    /**
     * 设置网络超时时长
     *
     * @param milliSeconds 网络超时毫秒时长
     */
    @Override
    public void setTimeOutDelay(int milliSeconds) {
        // Non-positive values are ignored; the new delay applies from the next data source set.
        if (milliSeconds > 0) {
            timeoutDelay = milliSeconds;
        }
    }

    @Override
    public void switchLog(boolean open) {
        curMediaPlayer.setLogOpenSwitch(open);
    }

    @Override
    public void setVoiceUrl(String url, String key) {
        curMediaPlayer.setVoiceUrl(url, key);
    }

    @Override
    public void setVoicePcmCachePath(String cachePath) {
        curMediaPlayer.setVoicePcmCachePath(cachePath);
    }

    @Override
    public void setVoiceVolume(int volume) {
        curMediaPlayer.setVoiceVolume(volume);
    }

    private boolean isAbsolutePath(String path) {
        boolean isAbsolutePath = false;
        try {
            // A null path makes startsWith throw, which is caught and reported as not absolute.
            if (path.startsWith("/")) {
                isAbsolutePath = true;//绝对路径
            } else {
                isAbsolutePath = false;//相对路径
            }
        } catch (Exception ex) {
            isAbsolutePath = false;
            LogTrack.error(ex.getMessage());
        }
        return isAbsolutePath;
    }

    public boolean isSupportedExtension(String path) {
        // Compares the text after the last dot exactly with the list, so case must match.
        String pathLower = getFileExtension(path);
        if (TextUtils.isEmpty(pathLower)) {
            return false;
        }
        for (String extension : supportedExtensions) {
            if (extension.equals(pathLower)) {
                return true;
            }
        }
        return false;
    }

    public String getFileExtension(String fileName) {
        // Returns the text after the last dot: "/music/a.mp3" gives "mp3", while no dot or a
        // trailing dot gives null.
        if ((fileName != null) && (fileName.length() > 0)) {
            int i = fileName.lastIndexOf('.');
            if ((i > -1) && (i < (fileName.length() - 1))) {
                return fileName.substring(i + 1);
            }
        }
        return null;
    }

    @Override
    public PlaybackInfo getCurrentAudioErrorInfo() {
        // The seeking flag is true when the redirect host is an IP address, buffering when the
        // system player is in use, and prepared when bufferMode is set; then the same fields as in
        // error reports are added.
        PlaybackInfo info = new PlaybackInfo(this.redirectHost,
                this.sourcePath, retryController.getRetryCount(), localFilePath);
        info.setSeeking(this.redirectHost != null && StringUtils.isIpAddress(this.redirectHost));
        info.setBuffering(this.curMediaPlayer != null && this.curMediaPlayer.isSystemPlayer());
        info.setPrepared(bufferMode);
        fillErrorInfo(info);
        return info;
    }

    private short[] fftBuffer = null;

    /**
     * @return 获取系统均衡频谱
     */
    @Override
    public boolean getFreq(int[] frequencyFunctionValue, int frequencyFunctionValueNum) {
        // Returns false when the output array is shorter than requested, or when the engine read
        // of 512 samples or the spectrum computation returns non-zero.
        if (frequencyFunctionValue.length < frequencyFunctionValueNum) {
            return false;
        }

        int result = curMediaPlayer.getCurFreq(fftBuffer, 512);
        if (result != 0)
            return false;
        result = SpectrumUtils.computeFrequency(frequencyFunctionValue, frequencyFunctionValueNum, fftBuffer, 512);
        return result == 0;
    }


    /**
     * @return 获取波形图pcm
     */
    @Override
    public boolean getWave(short[] PCMValue, int bufferSize) {
        // Fills PCMValue directly from the engine; returns false on a short array or a non-zero
        // engine result.
        if (PCMValue.length < bufferSize) {
            return false;
        }
        int result = curMediaPlayer.getCurWave(PCMValue, bufferSize);
        return result == 0;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume(volume, volume);
    }

    /**
     * Balance shifts volume between channels: a balance of 0.2 with volume 1.0 gives left 0.8 and
     * right 1.2.
     */
    private void applyVolume(float left, float right) {
        if (effectSettings != null) {
            float balance = effectSettings.getBalance();
            left *= (1.f - balance);
            right *= (1.f + balance);
        }
        curMediaPlayer.setVolume(left, right);
    }

    @Override
    public void setEffectEnabled(boolean enabled) {
        // Disabling also drops the settings, so the next prepare does not reload them and volume
        // balance no longer applies.
        effectHandle.setEqualizerEnabled(enabled);
        if (!enabled) {
            effectSettings = null;
        }
    }

    @Override
    public void setEffectData(EffectData effectData) {
        this.effectSettings = effectData;
        // Applies the settings at once; they are also reloaded on every prepare.
        EffectsLoader.load(effectHandle, this.effectSettings, curMediaPlayer);
    }

    @Override
    public void onStartPlay() {
        if (listener != null) {
            // The start cost is recorded only when a listener is set.
            startPlayCostTime = SystemClock.uptimeMillis() - loadStartTime;
            listener.onStartPlay();
        }
    }

    private class ReliablePreparedListener implements MediaPlayer.OnPreparedListener {
        private TTAudioPlayer player;

        ReliablePreparedListener(TTAudioPlayer player) {
            this.player = player;
        }

        public void onPrepared(MediaPlayer mp) {
            // Turns the system player's prepared callback into notify 1 on the current proxy.
            player.curMediaPlayer.onMediaPlayerNotify(1, 0, 0, null);
        }
    }

    private class ReliableCompletionListener implements MediaPlayer.OnCompletionListener {

        private TTAudioPlayer player;

        ReliableCompletionListener(TTAudioPlayer player) {
            this.player = player;
        }

        public void onCompletion(MediaPlayer mp) {
            // Skipped once the proxy has been released; otherwise completion becomes notify 3.
            if (player.curMediaPlayer != null) {
                player.curMediaPlayer.onMediaPlayerNotify(3, 0, 0, null);
            }
        }
    }

    private class ReliableErrorListener implements MediaPlayer.OnErrorListener {
        private TTAudioPlayer player;

        ReliableErrorListener(TTAudioPlayer player) {
            this.player = player;
        }

        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (player.curMediaPlayer != null) {
                // Errors become notify 6 with what and extra as args. For an Android MediaPlayer,
                // returning false means the completion listener is called as well.
                player.curMediaPlayer.onMediaPlayerNotify(6, what, extra, null);
            }
            return false;
        }
    }
}
