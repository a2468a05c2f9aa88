/*
 * Returns a file's MD5 string from NativeMD5. It returns an empty string instead when the path is
 * missing, is not a regular file, or hashing yields null.
 */
package com.selvanix.music.util.file;

import com.selvanix.core.utils.md5.NativeMD5;

import java.io.File;

public class FileMd5Helper {
    public static String getFileMd5(File file) {
        String rst = "";
        if (file.exists() && file.isFile()) {
            rst = NativeMD5.getFileMd5(file);
            if (rst == null) {
                rst = "";
            }
        }
        return rst;
    }

}
