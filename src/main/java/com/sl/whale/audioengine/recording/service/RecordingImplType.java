/*
 * Lists the four recording and playback implementations with their stored index, a display label,
 * and whether they can play the microphone back to the headset. Only the two Oboe entries allow
 * in-ear monitoring.
 */
package com.sl.whale.audioengine.recording.service;

/**
 * Which implementation records and plays in the recording studio. The value equals the ordinal:
 * the stored "recording_mode" preference indexes values() with it.
 */
public enum RecordingImplType {
    NATIVE_OPENSLES(0, "OpenSL ES", false),
    ANDROID_PLATFORM(1, "AudioRecord", false),
    OBOE_OPENSLES(2, "Oboe OpenSL ES", true),
    OBOE_AAUDIO(3, "Oboe AAudio", true);

    private final int value;
    /**
     * This private label is separate from Enum.name(). getName() returns "OpenSL ES" while name()
     * still returns "NATIVE_OPENSLES".
     */
    private final String name;
    /**
     * Only the Oboe service plays the microphone back to the headset.
     */
    private final boolean inEarMonitoringSupported;

    RecordingImplType(int value, String name, boolean inEarMonitoringSupported) {
        this.value = value;
        this.name = name;
        this.inEarMonitoringSupported = inEarMonitoringSupported;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public boolean isInEarMonitoringSupported() {
        return inEarMonitoringSupported;
    }
}
