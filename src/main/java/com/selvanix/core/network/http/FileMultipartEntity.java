/*
 * Supplies a file on disk as the file part of a multipart upload; the base class writes the parts
 * and boundaries and pulls the file bytes from the stream opened here.
 */
package com.selvanix.core.network.http;

import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * File Source for multipart body part
 */
public class FileMultipartEntity extends MultipartEntity {

    private final File file;

    public FileMultipartEntity(File file, String fileName, String contentType, List<Pair<String, String>> params) {
        super(fileName, contentType, params);
        this.file = file;
    }

    @Override
    protected InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public boolean hasFile() {
        // A null file turns off the file part.
        return file != null;
    }

}
