/*
 * Listener for a file-moving job that receives per-file counts, the current directory, and a
 * finish signal.
 */
package com.selvanix.music.util.file;

import java.io.File;

public interface FileMoveInterface {
    void moveFinish();

    void moveCountProgress(File orginFile,int movedFileCout,int totalFileCout);

    void moveDirectoryProgress(File parentDir);
}
