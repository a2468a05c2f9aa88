/*
 * Declares one hook that takes the raw response stream of a connection and returns the stream that
 * is read in its place.
 */
package com.selvanix.core.network;

import java.io.InputStream;

/**
 * Wraps the raw response stream of a connection before it is read.
 */
public interface InputStreamFactory {
    InputStream build(InputStream in);
}
