/*
 * Wraps an IMediaPlayer and lets each playback call through only in certain play statuses, which
 * it tracks locally under a lock. The constructor registers this object as the wrapped player's
 * notify listener. onMediaPlayerNotify then moves the status on messages 1, 2, 4 and 5 and passes
 * every message on to the listener given to setOnNotifyEventListener. A refused call logs, sends a
 * code through statusReporter when one is set, and then returns -1 or 0, does nothing, or throws
 * StatusException. Voice URL and cache paths are only stored until setDataSourceAsync pushes them
 * on, and many other methods simply forward.
 */
package com.selvanix.core.audio;

import android.view.Surface;
import android.view.SurfaceView;

import com.ali.music.media.player.IMediaPlayer;
import com.ali.music.media.player.NativePlayStatus;
import com.selvanix.music.util.TraceInvocationHandler;
import com.selvanix.music.util.logtrack.LogTrack;

public class ReliableProxyMediaPlayer implements IMediaPlayer, IMediaPlayer.OnNotifyEventListener {

    /**
     * Stored by setVoiceUrl and handed to the wrapped player only inside setDataSourceAsync, so it
     * must be set before that call to take effect.
     */
    private String voiceUrl = null;
    /**
     * Assigned only by setVoicePcmCachePath and passed as the second argument of the wrapped
     * player's setVoiceUrl during setDataSourceAsync.
     */
    private String voicePcmCachePath = null;
    private String voiceCachePath = null;

    /**
     * Proxy-side status, written through setPlayStatus and read by isInStatus under lock. It
     * starts STOPPED, so setDataSourceAsync is the first playback call accepted.
     */
    PlayStatus playStatus = PlayStatus.STATUS_STOPPED;
    /**
     * Guards playStatus so that a status written on the notify thread is seen by calls made on
     * other threads.
     */
    Object lock = new Object();
    /**
     * Receives every message from the wrapped player, but only after onMediaPlayerNotify has
     * updated playStatus.
     */
    IMediaPlayer.OnNotifyEventListener notifyListener;
    private final IMediaPlayer player;

    /**
     * Taking over the wrapped player's listener slot is what lets onMediaPlayerNotify see each
     * event before the caller's listener does.
     */
    ReliableProxyMediaPlayer(IMediaPlayer player) {
        this.player = player;
        player.setOnNotifyEventListener(this);
    }

    /**
     * Logs the new value and then writes it under lock; it does not compare against the old value
     * or reject any transition.
     */
    private void setPlayStatus(PlayStatus playStatus) {
        LogTrack.infoAlt("setPlayStatus:" + playStatus);
        synchronized (lock) {
            this.playStatus = playStatus;
        }
    }

    /**
     * Returns true if the current status equals any argument, and false for an empty argument
     * list. For example, status PAUSED with isInStatus(PAUSED, PREPARED) gives true.
     */
    public boolean isInStatus(PlayStatus... status) {
        synchronized (lock) {
            for (PlayStatus playStatu : status) {
                if (playStatus == playStatu) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Optional sink for the numeric codes; while it is null, reportCode does nothing.
     */
    TraceInvocationHandler statusReporter;

    private void reportCode(String code) {
        if (statusReporter != null) {
            statusReporter.trace(code);
        }
    }

    /**
     * Accepted only while STOPPED. The stored voice cache path and voice URL are applied before
     * the data source is set. The status is left unchanged here and becomes PREPARED only when
     * message 1 arrives. In any other status it reports "100" and throws StatusException instead
     * of loading.
     */
    @Override
    public void setDataSourceAsync(String data, int type) throws Exception {
        LogTrack.error("Local Loading TTAudioPlayer setDataSourceAsync" + " thread-" + Thread.currentThread().getName() + "  status:" + playStatus + " aUrl-" + data);
        if (isInStatus(PlayStatus.STATUS_STOPPED)) {
            LogTrack.error("Local Loading TTAudioPlayer setDataSourceAsync STATUS_STOPPED" + " thread-" + Thread.currentThread().getName() + " aUrl-" + data);
            LogTrack.error("voiceUrl : " + voiceUrl + " voiceCachePath : " + voiceCachePath + " voicePcmCachePath : " + voicePcmCachePath);
            player.setVoiceCache(voiceCachePath);
            player.setVoiceUrl(voiceUrl, voicePcmCachePath);
            player.setDataSourceAsync(data, type);
        } else {
            reportCode("100");
            LogTrack.error("~~execute setDataSourceAsync failed");
            throw new StatusException("play status is not stop status");
        }
    }

    @Override
    public void setActiveNetWorkType(int activeNetWorkType) {
        player.setActiveNetWorkType(activeNetWorkType);
    }

    /**
     * Accepted only while STOPPED. Otherwise it reports "101" and ignores the path without
     * throwing, unlike setDataSourceAsync.
     */
    @Override
    public void setCacheFilePath(String cacheFilePath) {
        if (isInStatus(PlayStatus.STATUS_STOPPED)) {
            player.setCacheFilePath(cacheFilePath);
        } else {
            reportCode("101");
            LogTrack.error("~~execute setCacheFilePath failed");
        }
    }

    /**
     * Accepted from PAUSED or PREPARED; from STOPPED or PLAYING it reports "102" and returns -1.
     * Only for a system player does a result above -1, such as 0, set PLAYING here. For other
     * players the status waits for message 2 from the notify path.
     */
    @Override
    public int play() {
        LogTrack.infoAlt("ReliableRpxyMediaPlayer~play()~status:" + playStatus);
        if (isInStatus(PlayStatus.STATUS_PAUSED, PlayStatus.STATUS_PREPARED)) {
            LogTrack.error("Local Loading core play" + " thread-" + Thread.currentThread().getName());
            int result = player.play();
            if (player.isSystemPlayer()) {
                if (result > -1) {
                    setPlayStatus(PlayStatus.STATUS_PLAYING);
                }
            }
            return result;
        } else {
            LogTrack.error("Local Loading core no play" + " thread-" + Thread.currentThread().getName());
            reportCode("102");
            return -1;
        }
    }

    /**
     * Accepted from PREPARED or PLAYING. PAUSED is set immediately for every player type, without
     * waiting for message 4. Any other status reports "103".
     */
    @Override
    public void pause(boolean b) {
        LogTrack.infoAlt("ReliableRpxyMediaPlayer~pause()~status:" + playStatus);
        if (isInStatus(PlayStatus.STATUS_PREPARED, PlayStatus.STATUS_PLAYING)) {
            LogTrack.error("Local Loading core pause" + " thread-" + Thread.currentThread().getName());
            player.pause(b);
            setPlayStatus(PlayStatus.STATUS_PAUSED);
        } else {
            LogTrack.error("Local Loading core no pause" + " thread-" + Thread.currentThread().getName());
            reportCode("103");
        }
    }

    /**
     * Accepted only from PAUSED, and otherwise reports "104". Like play, it sets PLAYING itself
     * only for a system player and otherwise leaves that to message 2.
     */
    @Override
    public void resume(boolean b) {
        LogTrack.infoAlt("ReliableRpxyMediaPlayer~resume()~status:" + playStatus);
        if (isInStatus(PlayStatus.STATUS_PAUSED)) {
            LogTrack.error("Local Loading core resume" + " thread-" + Thread.currentThread().getName());
            player.resume(b);
            if (player.isSystemPlayer()) {
                setPlayStatus(PlayStatus.STATUS_PLAYING);
            }
        } else {
            LogTrack.error("Local Loading core no resume" + " thread-" + Thread.currentThread().getName());
            reportCode("104");
        }
    }

    /**
     * Any status except STOPPED stops the wrapped player, sets STOPPED and reports "106". A second
     * stop is only logged.
     */
    @Override
    public void stop() {
        LogTrack.infoAlt("ReliableRpxyMediaPlayer~stop()~status:" + playStatus);
        if (!isInStatus(PlayStatus.STATUS_STOPPED)) {
            LogTrack.error("Local Loading core stop" + " thread-" + Thread.currentThread().getName());
            player.stop();
            setPlayStatus(PlayStatus.STATUS_STOPPED);
            reportCode("106");
        } else {
            LogTrack.error("Local Loading core no stop" + " thread-" + Thread.currentThread().getName());
        }
    }

    /**
     * Seeks in PAUSED, PLAYING or PREPARED; otherwise reports "105" and returns -1 without
     * touching the player.
     */
    @Override
    public int setPosition(int a, int b) {
        LogTrack.infoAlt("ReliableRpxyMediaPlayer~setPosition()~status:" + playStatus);
        if (isInStatus(PlayStatus.STATUS_PAUSED, PlayStatus.STATUS_PLAYING, PlayStatus.STATUS_PREPARED)) {
            return player.setPosition(a, b);
        } else {
            reportCode("105");
            return -1;
        }
    }

    @Override
    public void setPlayRange(int a, int b) {
        player.setPlayRange(a, b);
    }

    /**
     * Returns 0 outside PAUSED and PLAYING, so a PREPARED player reads as position 0 even after
     * setPosition.
     */
    @Override
    public int getPosition() {
        if (isInStatus(PlayStatus.STATUS_PAUSED, PlayStatus.STATUS_PLAYING)) {
            return player.getPosition();
        } else {
            return 0;
        }
    }

    /**
     * Like getFileSize, duration and bufferedPercent below, this queries the wrapped player in any
     * status but STOPPED and returns 0 while STOPPED.
     */
    @Override
    public int getBufferSize() {
        if (!isInStatus(PlayStatus.STATUS_STOPPED)) {
            return player.getBufferSize();
        } else {
            return 0;
        }
    }

    @Override
    public int getFileSize() {
        if (!isInStatus(PlayStatus.STATUS_STOPPED)) {
            return player.getFileSize();
        } else {
            return 0;
        }
    }

    @Override
    public int duration() {
        if (!isInStatus(PlayStatus.STATUS_STOPPED)) {
            return player.duration();
        } else {
            return 0;
        }
    }

    @Override
    public int bufferedPercent() {
        if (!isInStatus(PlayStatus.STATUS_STOPPED)) {
            return player.bufferedPercent();
        } else {
            return 0;
        }
    }

    /**
     * The spectrum and waveform readers forward in every status, including STOPPED.
     */
    @Override
    public int getCurFreqAndWave(short[] data, short[] data_fft, int type) {
        return player.getCurFreqAndWave(data, data_fft, type);
    }

    @Override
    public int getCurFreq(short[] data_fft, int type) {
        return player.getCurFreq(data_fft, type);
    }

    @Override
    public int getCurWave(short[] data, int type) {
        return player.getCurWave(data, type);
    }

    @Override
    public void setViewSize(int width, int height) {
        player.setViewSize(width, height);
    }

    @Override
    public void videoSizeChanged(int width, int height) {
        player.videoSizeChanged(width, height);
    }

    @Override
    public void setVideoViewInfo(int parentWidth, int parentHeight, int rotate, Surface mSurface) {

    }

    @Override
    public void setView(SurfaceView view) {
        player.setView(view);
    }

    @Override
    public void setVolume(float a, float b) {
        player.setVolume(a, b);
    }

    /**
     * Forwarded with no status check; playStatus is not changed here.
     */
    @Override
    public void release() {
        player.release();
    }

    @Override
    public float getBufferPercent() {
        return player.getBufferPercent();
    }

    @Override
    public int bufferedBandWidth() {
        return player.bufferedBandWidth();
    }

    @Override
    public int bufferedBandPercent() {
        return player.bufferedBandPercent();
    }

    @Override
    public void setChannelBalance(float a) {
        player.setChannelBalance(a);
    }

    /**
     * Returns the wrapped player's native status, not this proxy's playStatus; use isInStatus for
     * the proxy's own view.
     */
    @Override
    public NativePlayStatus getPlayStatus() {
        return player.getPlayStatus();
    }

    @Override
    public boolean isSystemPlayer() {
        return player.isSystemPlayer();
    }

    @Override
    public void setSpeedMonitorTime(int time) {
        player.setSpeedMonitorTime(time);
    }

    @Override
    public void configProxyServerByDigest(String host, int port, String sessionId, String md5, boolean useProxy) {
        player.configProxyServerByDigest(host, port, sessionId, md5, useProxy);
    }

    @Override
    public void setParseTimeout(int timeout) {
        player.setParseTimeout(timeout);
    }

    @Override
    public void setDecoderType(int type) {
        player.setDecoderType(type);
    }

    @Override
    public void setAudioEffectLowDelay(boolean a) {
        player.setAudioEffectLowDelay(a);
    }

    @Override
    public void setProxyServerConfig(String localServerIp, int port, String hostAddr, boolean needsProxies) {
        player.setProxyServerConfig(localServerIp, port, hostAddr, needsProxies);
    }

    @Override
    public int getPcmData(String path, byte[] buffer) {
        return player.getPcmData(path, buffer);
    }

    @Override
    public int getPcmDataSize() {
        return player.getPcmDataSize();
    }

    @Override
    public int getPcmDataChannel() {
        return player.getPcmDataChannel();
    }

    @Override
    public int getPcmDataSamplerate() {
        return player.getPcmDataSamplerate();
    }

    @Override
    public void cancelPcm() {
        player.cancelPcm();
    }

    @Override
    public void setPcmRange(int pcmStart, int pcmEnd, int totalDuration) {
        player.setPcmRange(pcmStart, pcmEnd, totalDuration);
    }

    @Override
    public void setHostAddr(String hostAddr) {
        player.setHostAddr(hostAddr);
    }

    @Override
    public int setVideoFileUrl(String data, int type) {
        return 0;
    }

    @Override
    public void setProxyServerConfigByDomain(String localServerIp, int port, String host, boolean hijacked) {
        player.setProxyServerConfigByDomain(localServerIp, port, host, hijacked);
    }

    @Override
    public void setLogOpenSwitch(boolean logOpenSwitch) {
        player.setLogOpenSwitch(logOpenSwitch);
    }

    @Override
    public int decodeEntireFile(String url, String filePath) {
        return player.decodeEntireFile(url, filePath);
    }

    @Override
    public int getDataFromSpecifiedTimePos(String path, byte[] buffer, int start, int end) {
        return player.getDataFromSpecifiedTimePos(path, buffer, start, end);
    }

    @Override
    public void stopVideoView(int id) {

    }

    /**
     * Kept locally rather than forwarded, because the wrapped player's listener slot already
     * points at this proxy.
     */
    @Override
    public void setOnNotifyEventListener(IMediaPlayer.OnNotifyEventListener l) {
        notifyListener = l;
    }

    /**
     * Nothing is forwarded here; setDataSourceAsync passes the stored values on.
     */
    @Override
    public void setVoiceUrl(String url, String voicePcmCachePath) {
        voiceUrl = url;
        voiceCachePath = voicePcmCachePath;
    }

    @Override
    public void setVoiceVolume(int volume) {
        player.setVoiceVolume(volume);
    }

    @Override
    public void setVoiceCache(String path) {
        voiceCachePath = path;
    }

    /**
     * Not part of IMediaPlayer; callers need the concrete type to set the PCM path used by
     * setDataSourceAsync.
     */
    public void setVoicePcmCachePath(String path) {
        voicePcmCachePath = path;
    }

    /**
     * Fired from onMediaPlayerNotify on message 2, on the thread that delivers notify events.
     */
    public interface OnStartPlayListener {
        void onStartPlay();
    }

    OnStartPlayListener startPlayListener;

    public void setOnStartPlayListener(OnStartPlayListener l) {
        startPlayListener = l;
    }

    /**
     * Each message is reported as "110-" plus its id, for example "110-4" for a pause. Message 1
     * sets PREPARED, 2 sets PLAYING, 4 sets PAUSED and 5 sets STOPPED. Any other id leaves the
     * status unchanged.
     */
    @Override
    public void onMediaPlayerNotify(int msg, int ext1, int ext2, Object obj) {
        reportCode("110-" + msg);
        LogTrack.infoAlt("##MsgId:" + msg);
        switch (msg) {
            case 1:
                setPlayStatus(PlayStatus.STATUS_PREPARED);
                break;
            case 2:
                // The previous status has to be captured before setPlayStatus overwrites it. For
                // example, a PAUSED-to-PLAYING change gives false, so no start callback is made on
                // resume.
                boolean needPrepareNextSource = playStatus == PlayStatus.STATUS_STOPPED || playStatus== PlayStatus.STATUS_PREPARED;
                setPlayStatus(PlayStatus.STATUS_PLAYING);
                if (needPrepareNextSource) {
                    // 只在从停止或准备好的状态开始播放时回调
                    if (startPlayListener != null) {
                        startPlayListener.onStartPlay();
                    }
                }
                break;
            case 4:
                setPlayStatus(PlayStatus.STATUS_PAUSED);
                break;
            case 5:
                setPlayStatus(PlayStatus.STATUS_STOPPED);
                break;

            default:
                break;
        }
        // Forwarding happens after the status change, so a listener calling isInStatus already
        // sees the new status.
        if (notifyListener != null) {
            notifyListener.onMediaPlayerNotify(msg, ext1, ext2, obj);
        }
    }
}
