/*
 * Checked exception signalling that player initialization failed; its only constructor sets a
 * fixed message.
 */
package com.sl.whale.audioengine.recording.exception;

/**
 * 播放器初始化失败
 */
public class InitPlayerFailException extends RecordingStudioException {

    private static final long serialVersionUID = 1204332793566791080L;

    public InitPlayerFailException() {
        super("初始化播放器失败");
    }
}
