/*
 * Contract to write and read, per File, a string-keyed info map and a typed payload V.
 */
package com.selvanix.music.util.file;

import java.io.File;
import java.util.HashMap;

public interface FileEncodeDecodeInterface<V> {
    boolean writeFileInfo(File file, HashMap<String,Object> info);
    HashMap<String,Object> readFileInfo(File file);

    boolean writeFileData(File file ,V data);
    V readFileData(File file);
}
