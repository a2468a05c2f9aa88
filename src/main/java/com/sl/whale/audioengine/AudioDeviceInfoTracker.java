/*
 * Serializable value holder for audio device facts: recording implementation type, default sample
 * rate, frames per burst and two feature flags.
 */
package com.sl.whale.audioengine;

import java.io.Serializable;

public class AudioDeviceInfoTracker implements Serializable {
    public int recordingImplType;
    public int defaultSampleRate;
    public int defaultFramesPerBurst;
    public boolean hasLowLatencyFeature;
    public boolean hasProFeature;
}
