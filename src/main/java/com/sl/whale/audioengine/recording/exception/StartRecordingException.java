/*
 * Thrown from RecorderService.start when starting fails; it carries one fixed message.
 */
package com.sl.whale.audioengine.recording.exception;

/**
 * 启动录音器失败异常
 */
public class StartRecordingException extends RecordingStudioException {

    private static final long serialVersionUID = -1450096806486292659L;

    public StartRecordingException() {
        super("启动录音器失败");
    }
}
