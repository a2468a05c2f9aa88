/*
 * Declares a PCM playback service: init takes the input sample rate and bit depth, start, pause
 * and stop control playback, and a listener set through setHumPlayerListener receives the
 * lifecycle callbacks.
 */
package com.selvanix.music.common.service.commoninterface;

public interface IHumPCMPlayerService {
    String SERVICE_NAME = "IHumPCMPlayerService";
    String PROXY_NAME = "IHumPCMPlayerServiceProxy";

    interface HumPlayerListener {
        void onStartPlay(int playId);
        void onPlayComplete();
        void onPlaying(int pos);
        void onPause();
        void onRun();
        void onError(int errorCode);
        void onRelease();
    }

    void init(int inputSampleRate, int inputSampleBit);

    void start();

    void pause();

    void stop();

    void setHumPlayerListener(HumPlayerListener humPlayerListener);
}
