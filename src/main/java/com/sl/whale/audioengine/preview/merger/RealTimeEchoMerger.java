package com.sl.whale.audioengine.preview.merger;

/**
 * @hide
 */
public interface RealTimeEchoMerger {


    /**
     * Returns the native handle on success and -1 when an input file is missing or the output path
     * is null.
     */
    int init(MergeMusicInfo mergeMusicInfo, int startMills, int bufferMills);

    void destroy();

    /**
     * seek to
     * @param mills
     * @return seek to mills
     */
    int seekTo(int mills);

    /**
     * read audio sample
     * @param samplesArray
     * @return read samples size
     */
    int readSamples(short[] samplesArray);

    int getTotalTimeMills();

    int getByteCountPerSecond();

    void mergeMusic();

    void stopReadSamples();


    int getMergeProgress();

    void moveAudioTrack(float moveTime);

    void setAudioEffect(int sourceType);

    void setAudioVolume(float auVolume);

    void setAccompanyVolume(float accVolume);

}
