/*
 * Single-method contract answering yes or no for whether a given File is acceptable.
 */
package com.selvanix.music.util.file;

import java.io.File;

public interface FileAvailableInterface {
    boolean isAvailableFile(File file);
}
