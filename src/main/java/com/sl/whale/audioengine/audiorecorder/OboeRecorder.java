/*
 * Exposes a native recording engine through the recorder interface, with most methods forwarding
 * straight to native calls. The native libraries are loaded when the class initializes, before any
 * native call. The constructor then initializes the engine, creates the native instance and tunes
 * it for the device. The platform's preferred output sample rate and frames per buffer become
 * native defaults, and low-latency mode is turned off for listed models. Recording files use fixed
 * format values, and the decibel reading is gated on the native duration.
 */
package com.sl.whale.audioengine.audiorecorder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.sl.whale.audioengine.AudioEngineInitializer;
import com.sl.whale.audioengine.NativeLibraryLoader;

import java.lang.reflect.Method;

public class OboeRecorder implements IAudioRecorder {
    private static final String TAG = OboeRecorder.class.getSimpleName();

    static {
        // Runs once at class load, before the constructor or any native method.
        NativeLibraryLoader.loadNativeLibraries();
    }

    // Devices on which low latency mode is disabled.
    public final static String[] blacklistedModels = {
            "SM-G9500"
    };

    public OboeRecorder(Context context) {
        AudioEngineInitializer.initialize(context);
        // Creates the native instance before configureDevice, which calls instance native methods
        // such as the low-latency switch.
        native_create();
        configureDevice(context);
    }

    private void configureDevice(Context context){
        // AudioManager.getProperty exists from API 17, so older devices skip the defaults and go
        // straight to the feature checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int sampleRate = 0;
            int framesPerBurst = 0;

            String sampleRateText = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            try {
                // Integer.parseInt throws NumberFormatException for null or non-numeric text. The
                // value then stays 0, and the matching native setter below is skipped.
                sampleRate = Integer.parseInt(sampleRateText);
            } catch (NumberFormatException ignored) {}

            String framesPerBurstText = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            try {
                framesPerBurst = Integer.parseInt(framesPerBurstText);
            } catch (NumberFormatException ignored) {}

            int outputLatency = 0;
            try{
                Class cls = am.getClass();
                // getOutputLatency is looked up by reflection. Any exception leaves the value at
                // 0, and it is only logged.
                Method m = cls.getMethod("getOutputLatency", int.class);
                outputLatency = (int) m.invoke(am, AudioManager.STREAM_MUSIC);

            } catch (Exception ignored) {}
            AudioEngineInitializer.info(TAG, "AudioManager getProperty defaultSampleRate = " + sampleRate + ", defaultFramesPerBurst = " + framesPerBurst +
                    ", outputLatency = " + outputLatency);
            if (sampleRate > 0) {
                native_setDefaultSampleRate(sampleRate);
            }
            if (framesPerBurst > 0) {
                native_setDefaultFramesPerBurst(framesPerBurst);
            }
        }
        // Both feature flags are only logged. The PRO feature query is made only on API 23 and
        // later.
        boolean hasLowLatencyFeature =
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
        boolean hasProFeature = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO);
        AudioEngineInitializer.info(TAG, "Device feature hasLowLatencyFeature = " + hasLowLatencyFeature + ", hasProFeature = " + hasProFeature);
        // Only listed models have low-latency mode changed here; every other device keeps the
        // native default.
        if (isBlacklistedDevice()) {
            AudioEngineInitializer.warn(TAG, "Found device in blacklist : " + Build.MODEL);
            native_enableLowLatencyMode(false);
        }
    }

    private boolean isBlacklistedDevice() {
        // Get the device model
        String buildModel = Build.MODEL;

        // Check if the device is in the blacklist
        boolean isBlacklisted = false;
        for (String model : blacklistedModels) {
            // TextUtils.equals on lower-cased strings makes the match case-insensitive, so
            // sm-g9500 matches SM-G9500.
            if (TextUtils.equals(model.toLowerCase(), buildModel.toLowerCase())) {
                isBlacklisted = true;
                break;
            }
        }
        return isBlacklisted;
    }

    @Override
    public void enableInEarMonitoring(boolean on) {
        native_enableAudioPreview(on);
    }

    public native void native_create();

    @Override
    public int start() {
        return native_start();
    }

    public native int native_start();

    @Override
    public void stop() {
        native_stop();
    }

    public native void native_stop();

    @Override
    public int prepare(long startOffsetTimeMills) {
        return native_prepare(startOffsetTimeMills);
    }
    public native int native_prepare(long startOffsetTimeMills);
    public native void native_destroy();
    public native void native_enableAudioPreview(boolean on);
    public native void native_enableLowLatencyMode(boolean on);
    public native void native_setAudioApi(int api);
    public native int native_getSampleRate();
    public static native void native_setDefaultSampleRate(int sampleRate);
    public static native void native_setDefaultFramesPerBurst(int framesPerBurst);
    public native void native_configRecordingFile(int sampleRate, int channelCount, int bitRate, String recordFile);
    public native void native_setAccompanyFilePath(String accompanyFilePath, String accompanyFilePathOriginal);
    public native int native_getDuration();
    public native double native_getCurrentDb();
    public native void enableEffect();
    public native void disableEffect();
    public native void native_setAccompanyMode(int flag);

    @Override
    public void release() {
        // Destroys the native instance. This Java object keeps no fields of its own.
        native_destroy();
    }

    @Override
    public int getRecorderSampleRate() {
        return native_getSampleRate();
    }

    @Override
    public void setRecorderSampleRate(int sampleRate) {

    }

    @Override
    public void setRecorderChannelCount(int channelCount) {

    }

    @Override
    public void setRecordingFilePath(String path) {
        // Always passes 48000 Hz, one channel and a bit rate of 131072 (128 * 1024).
        // setRecorderSampleRate and setRecorderChannelCount have no effect on these values.
        native_configRecordingFile(48000, 1, 128 * 1024, path);
    }

    @Override
    public void setAccompanyFilePath(String accompanyFilePath, String accompanyFilePathOriginal) {
        native_setAccompanyFilePath(accompanyFilePath, accompanyFilePathOriginal);
    }

    public int getDuration() {
        return native_getDuration();
    }

    public double getCurrentDecibel() {
        // Returns 0 while the native duration is still 0, so no level is reported before anything
        // has been recorded. Otherwise it returns the native level.
        return native_getDuration() == 0 ? 0 : getCurrentDb();
    }

    @Override
    public void enableAudioEffect(boolean enable) {
        if (enable) {
            enableEffect();
        } else {
            disableEffect();
        }
    }

    @Override
    public void setAccompanyMode(int flag) {
        native_setAccompanyMode(flag);
    }

    public double getCurrentDb(){
        return native_getCurrentDb();
    };
}
