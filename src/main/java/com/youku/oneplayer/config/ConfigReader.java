/*
 * Reads a whole config file into a string, either from a uri through the content resolver or from
 * an open stream.
 */
package com.youku.oneplayer.config;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a config file named by a uri (android.resource://, file://, content://) as text.
 */
final class ConfigReader {
    private ConfigReader() {
    }

    static String read(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // The resolver can answer null, which is turned into an IOException so that callers handle
        // one failure type.
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return read(in);
    }

    static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The loop ends at -1, the end of the stream. Bytes are collected first and decoded
            // once, so a UTF-8 character split across two reads still decodes correctly.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed in every case, including on read errors, so the caller gives up
            // ownership of it.
            in.close();
        }
    }
}
