/*
 * Checked exception that keeps the status for getHttpCode. The detail is appended without a
 * separator, e.g. 404 and " gone" give "http 404 gone".
 */
package com.selvanix.music.download.download.exceptions;

/**
 * The response headers were refused (bad status or vetoed by the interrupter).
 */
public class InvaildHttpResponseHeaderException extends Exception {
    private final int httpCode;

    public InvaildHttpResponseHeaderException(int httpCode, String detail) {
        super("http " + httpCode + detail);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
