/*
 * Mutable record of a buffered file, made of an identifier, a path and a size. exists checks
 * whether the path is present on disk.
 */
package com.selvanix.basic.player;

import com.selvanix.music.annotation.Keep;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;

@Keep
public class BufferFile {

    String identifier;

    long size;

    String path;

    /**
     * This package-private constructor leaves identifier and path null and size at 0.
     */
    BufferFile() {
        this(null, null, 0);
    }

    public BufferFile(String identifier, String path, long size) {
        this.identifier = identifier;
        this.size = size;
        this.path = path;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getIdentifier() {
        return identifier;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    /**
     * Logs the path at error level on every call. A null path returns false without touching the
     * file system.
     */
    public boolean exists() {
        LogTrack.errorFormat("~~path:%s", new Object[]{path});
        return path != null && new File(path).exists();
    }
}
