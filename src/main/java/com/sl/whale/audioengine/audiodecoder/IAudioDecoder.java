/*
 * Contract for a music decoder: init with path and pitch, read samples, query metadata, destroy.
 */
package com.sl.whale.audioengine.audiodecoder;

public interface IAudioDecoder {
    void init(String musicPath, float pitch);

    int readSamples(short[] samples, int[] writenSeamples);

    int getMusicMetaByPath(String musicPath, int[] metaSize);

    void destroy();
}
