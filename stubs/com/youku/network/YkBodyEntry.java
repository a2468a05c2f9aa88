// Stand-in for the video SDK's raw request body.
package com.youku.network;

public class YkBodyEntry {
    public final String contentType;
    public final byte[] bytes;

    public YkBodyEntry(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }
}
