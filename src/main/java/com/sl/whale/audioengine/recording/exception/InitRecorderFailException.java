/*
 * Checked exception signalling that recorder initialization failed; its only constructor sets a
 * fixed message.
 */
package com.sl.whale.audioengine.recording.exception;

/**
 * 录音器初始化失败
 */
public class InitRecorderFailException extends RecordingStudioException {

    private static final long serialVersionUID = 1204332793566791080L;

    public InitRecorderFailException() {
        super("初始化录音器失败");
    }
}
