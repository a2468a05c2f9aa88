/*
 * Java front end for a native music decoder. Each public method forwards to a private native
 * method. openSource and openSourceWithOriginal call openFile, read calls readSamples with a short
 * array, and close calls closeFile. The remaining methods set volumes, set the source flag or
 * fetch metadata.
 */
package com.sl.whale.audioengine.recording.service.impl.player.common;

import com.sl.whale.audioengine.recording.service.MusicSourceFlag;

public class MusicDecoder {

    /**
     * Arguments reach openFile in the same order, and its int result is dropped; musicVolume is an
     * int here, unlike the float in openSource.
     */
    public void openSourceWithOriginal(String songPath, String originalPath, float originalVolume, int accompanyStartOffset, int originalStartOffset, int musicVolume, float[] gainFactor) {
        (MusicDecoder.this).openFile(songPath, originalPath, originalVolume, accompanyStartOffset, originalStartOffset, musicVolume, gainFactor);
    }

    public void openSource(String songPath, float musicVolume, int originalStartOffset, int accompanyStartOffset, int backStartOffset, float[] gainFactor) {
        (MusicDecoder.this).openFile(songPath, musicVolume, originalStartOffset, accompanyStartOffset, backStartOffset, gainFactor);
    }

    public void close() {
        (MusicDecoder.this).closeFile();
    }

    public int read(short[] audioData, int[] musicMeta) {
        // Requests as many samples as audioData holds; a null array throws NullPointerException
        // before the native call.
        return (MusicDecoder.this).readSamples(audioData, audioData.length, musicMeta);
    }

    public void applyVolume(float musicVolume, float vocalVolume) {
        (MusicDecoder.this).setVolume(musicVolume, vocalVolume);
    }

    public void applyMusicSourceFlag(MusicSourceFlag musicSourceFlag) {
        (MusicDecoder.this).setMusicSourceFlag(musicSourceFlag.ordinal());
    }

    public int fetchMusicMetaWithOriginal(String songPath, String originalPath, int[] musicMeta) {
        // The native getMusicMeta overload is chosen by argument count, with originalPath here and
        // without it in fetchMusicMeta; its int result is returned unchanged.
        return (MusicDecoder.this).getMusicMeta(songPath, originalPath, musicMeta);
    }

    public int fetchMusicMeta(String songpath, int[] musicMeta) {
        return (MusicDecoder.this).getMusicMeta(songpath, musicMeta);
    }


    private native int openFile(String songPath, float musicVolume, int originalStartOffset, int accompanyStartOffset, int backStartOffset, float[] gainFactor);

    private native int openFile(String songPath, String originalPath, float originalVolume, int accompanyStartOffset, int originalStartOffset, int musicVolume, float[] gainFactor);

    private native int readSamples(short[] samples, int size, int[] musicMeta);

    private native void closeFile();

    private native void setVolume(float musicVolume, float vocalVolume);

    private native void setMusicSourceFlag(int musicSourceFlag);

    private native int getMusicMeta(String songPath, String originalPath, int[] musicMeta);

    private native int getMusicMeta(String songPath, int[] musicMeta);
}
