// Stand-in for the popup layer SDK (PopLayer): its runtime error.
package com.alibaba.poplayer.exception;

public class PoplayerException extends RuntimeException {
    public PoplayerException(String message) {
        super(message);
    }
}
