/*
 * A process-wide singleton that lazily creates and hands out one music decoder and one native
 * record processor, and stores merge info. It also tracks a packet buffer time that starts at
 * TWENTY_PERCENT and can be stepped up or reset. Loading the class first loads the native
 * libraries.
 */
package com.sl.whale.audioengine;

import com.sl.whale.audioengine.preview.merger.MergeMusicInfo;
import com.sl.whale.audioengine.recording.service.impl.player.common.MusicDecoder;
import com.sl.whale.audioengine.recording.service.impl.recorder.common.NativeRecordProcessor;

public class AudioEngineManager {
    private MusicDecoder musicDecoder;
    private NativeRecordProcessor recordProcessor;
    private MergeMusicInfo mergeMusicInfo;
    private PacketBufferTimeEnum bufferTime = PacketBufferTimeEnum.TWENTY_PERCENT;
    /**
     * Shared default sample rate in Hz that any class can read or overwrite.
     */
    public static int sampleRate = 44100;

    static {
        NativeLibraryLoader.loadNativeLibraries();
    }

    private AudioEngineManager() {
    }

    public static AudioEngineManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is built
     * then, once, under the JVM's class-init locking.
     */
    private static class SingletonHolder {
        static final AudioEngineManager INSTANCE = new AudioEngineManager();
    }

    public void setMergeMusicInfo(MergeMusicInfo mergeMusicInfo){
        this.mergeMusicInfo = mergeMusicInfo;
    }

    public MusicDecoder getMusicDecoder() {
        // Built on the first call and reused afterwards; the getters themselves take no lock.
        if (musicDecoder == null || !(musicDecoder instanceof MusicDecoder)) {
            musicDecoder = new MusicDecoder();
        }
        return musicDecoder;
    }

    public NativeRecordProcessor getRecordProcessor() {
        if (recordProcessor == null) {
            recordProcessor = new NativeRecordProcessor();
        }
        return recordProcessor;
    }

    public PacketBufferTimeEnum getBufferTime() {
        return bufferTime;
    }

    public void resetBufferTime() {
        bufferTime = PacketBufferTimeEnum.TWENTY_PERCENT;
    }

    public void upgradeBufferTime() {
        // Replaces the current value with whatever Upgrade() returns; resetBufferTime restores the
        // starting value.
        bufferTime = bufferTime.Upgrade();
    }
}
