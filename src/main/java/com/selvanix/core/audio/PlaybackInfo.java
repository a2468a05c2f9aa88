/*
 * Holds the state of one playback attempt, fixed network identity plus mutable progress, cache and
 * status fields, and renders most of it as a single diagnostic line through toString. ip, url,
 * retryCount and cachePath are set once by a constructor; everything else is filled in later
 * through setters, and getCachePath is the only getter.
 */
package com.selvanix.core.audio;

/**
 *
 * 播放相关资料
 */
public class PlaybackInfo {

    private final String ip;//当前使用的ip地址
    private final String url;//当前要播放的url地址
    private final int retryCount; //重试次数
    /**
     * Filled in after construction via setRealUrl and printed beside url; it stays null until
     * then.
     */
    private String realUrl;
    private final String cachePath;//目标缓存文件路径
    private boolean autoPlay = false;//是否自动播放
    private boolean overThreshold = false;//文件大小是否超过了阀值
    /**
     * These three default to true, so they print as 1 until a setter clears them.
     */
    private boolean cacheExist = true;
    private boolean writable = true;
    private boolean readable = true;
    private int playSerial = 0;//播放次数的序列号
    private int playPosition;//播放的位置
    private int nativePlayPosition;//播放器从native取的进度
    private long startTime;
    private int totalSize;//文件大小
    private int cacheSize;//缓存文件大小
    /**
     * Printed after the cacheSize/totalSize pair in toString.
     */
    private long fileSizeBeforePlay;
    private int duration;
    private int networkExceptionCount;//网络异常次数
    private String extra;
    private String trace;
    private String detail;
    /**
     * Defaults to an empty string rather than null.
     */
    private String tag = "";

    /**
     * The seeking, buffering and prepared flags, startTime, tag, and the three timestamps below
     * are stored but do not appear in toString.
     */
    private boolean seeking;//正在seek
    private boolean buffering;//正在缓冲
    private boolean prepared;//准备开始播放

    private long lastPosition;
    private long lastTime;
    private long endTime;

    public PlaybackInfo(String ip, String url, int retryCount, String cachePath, String detail) {
        this.ip = ip;
        this.url = url;
        this.retryCount = retryCount;
        this.cachePath = cachePath;
        this.detail = detail;
    }

    /**
     * Delegates with detail null, which String.format prints as the text null in the detail slot.
     */
    public PlaybackInfo(String ip, String url, int retryCount, String cachePath) {
        this(ip, url, retryCount, cachePath, null);
    }

    public void setCacheExist(boolean cacheExist) {
        this.cacheExist = cacheExist;
    }

    public void setReadable(boolean bl){
        readable = bl;
    }

    public void setWritable(boolean bl) {
        writable = bl;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public void setNetworkExceptionCount(int networkExceptionCount) {
        this.networkExceptionCount = networkExceptionCount;
    }

    public void setPlaySerial(int playSerial) {
        this.playSerial = playSerial;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setFileSizeBeforePlay(long fileSizeBeforePlay){
        this.fileSizeBeforePlay = fileSizeBeforePlay;
    }

    public void setOverThreshold(boolean overThresdhold) {
        this.overThreshold = overThresdhold;
    }

    public void setDuration(int duration){
        this.duration = duration;
    }

    public void setDetail(String detail){
        this.detail = detail;
    }

    public String getCachePath(){
        return cachePath;
    }


    public void setExtra(String extra){
        this.extra = extra;
    }

    public void setNativePlayPosition(int nativePlayPosition){
        this.nativePlayPosition = nativePlayPosition;
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public void setSeeking(boolean seeking){
        this.seeking = seeking;
    }

    public void setBuffering(boolean buffering){
        this.buffering = buffering;
    }

    public void setPrepared(boolean prepared){
        this.prepared = prepared;
    }
    public void setLastPosition(long lastPosition){
        this.lastPosition = lastPosition;
    }
    public void setLastTime(long lastTime){
        this.lastTime = lastTime;
    }
    public void setEndTime(long endTime){
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Booleans writable, cacheExist, readable and autoPlay are printed as 1 or 0, while
        // overThreshold uses %b and prints true or false. Sizes appear as cached over total, so
        // cacheSize 512 and totalSize 2048 give size:512/2048, and extra goes into an unlabeled
        // bracket before trace. Argument order must match the format placeholders exactly or
        // String.format misaligns fields or throws on a type mismatch.
        return String.format("[nativePlayPosition:%d][writable:%s][cacheexist:%s][readable:%s][auto_play:%s][play position:%d][play serial:%d][url:%s realUrl:%s ip:%s cache path:%s ][tt networkexception count:%d]" +
                        "[retry:%d duartion:%d over threshold:%b][detail:%s][size:%d/%d filesizebeforePlay:%d][%s][trace:%s]",
                nativePlayPosition, writable?"1":"0", cacheExist?"1":"0", readable?"1":"0", autoPlay?"1":"0",
                playPosition, playSerial, url, realUrl, ip, cachePath, networkExceptionCount, retryCount, duration, overThreshold,
                detail, cacheSize, totalSize, fileSizeBeforePlay, extra, trace);
    }
}
