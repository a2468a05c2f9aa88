/*
 * InputStreamFactory that wraps each stream in a BufferedInputStream with the default buffer size,
 * so reads pass through an in-memory buffer.
 */
package com.selvanix.core.network;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class BufferedStreamFactory implements InputStreamFactory {
    @Override
    public InputStream build(InputStream in) {
        return new BufferedInputStream(in);
    }
}
