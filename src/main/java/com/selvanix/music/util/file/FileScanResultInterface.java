/*
 * Callback that receives the collected files of a scan as one LinkedList.
 */
package com.selvanix.music.util.file;

import java.io.File;
import java.util.LinkedList;

public interface FileScanResultInterface {
    void scanResult(LinkedList<File> scanMp3File);
}
