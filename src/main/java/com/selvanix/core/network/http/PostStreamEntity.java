/*
 * Lets a POST body set up the connection before anything is written, then stream itself to the
 * connection's output. addParam adds one name/value pair to the body, and useChuncked reports
 * whether the body should go out with chunked transfer.
 */
package com.selvanix.core.network.http;

import android.util.Pair;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * The body of a POST request, written after the connection is configured.
 */
public interface PostStreamEntity {

    void configure(HttpURLConnection conn);

    void writeTo(OutputStream out) throws IOException;

    void addParam(Pair<String, String> entry);

    boolean useChuncked();
}
