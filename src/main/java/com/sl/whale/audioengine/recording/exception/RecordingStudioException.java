/*
 * Abstract checked base of this package's exceptions; the no-argument constructor leaves the
 * message null, and the other stores the given one.
 */
package com.sl.whale.audioengine.recording.exception;

/**
 * lib中自定义异常的基类
 */
public abstract class RecordingStudioException extends Exception {

    private static final long serialVersionUID = -3494098857987918589L;

    public RecordingStudioException() {

    }

    public RecordingStudioException(String message) {
        super(message);
    }
}
