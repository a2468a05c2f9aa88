/*
 * Single callback that receives a directory File during scanning.
 */
package com.selvanix.music.util.file;

import java.io.File;

public interface FileScanInterface {
    void scanDirectory(File parentDir);

}
