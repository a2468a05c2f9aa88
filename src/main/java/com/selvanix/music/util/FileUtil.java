/*
 * Static helpers for local files: existence and size checks, recursive deletion, reading from an
 * offset to the end of a file, positioned writes, directory creation with a hidden-name fallback,
 * copying, file-name parsing and reading a file as UTF-8 text. The class keeps no instance state,
 * and its only shared values are the platform path separators. Most failures are absorbed: readers
 * log and return null or 0, and only copyFile declares and rethrows IOException. Deleting any path
 * that contains "audio" also commits an analytics event before the delete.
 */
package com.selvanix.music.util;

import android.os.Environment;
import android.text.TextUtils;

import com.selvanix.music.analytics.Track;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Properties;

public class FileUtil {
    private static String separator = File.separator;
    /**
     * Used by getFileName to find the last path segment; on Android this is '/'.
     */
    private static char separatorChar = File.separatorChar;

    public FileUtil() {
    }

    /**
     * Commits a "delete_file" analytics event carrying the path and a caller tag. Appending ""
     * turns a null path into the text "null", so Properties, a Hashtable that rejects null values,
     * never receives one.
     */
    private static void trackDeleteEvent(String filepath, String MethodID) {
        Properties properties = new Properties();
        properties.setProperty("filepath", filepath + "");
        properties.setProperty("methodID", MethodID);
        Track.commitEvent("delete_file", properties);
    }

    /**
     * True only for a non-blank path that names an existing file or directory. Null, empty or
     * whitespace-only paths give false without touching the file system.
     */
    public static boolean isFileExists(String filePath) {
        if(!isBlank(filePath)) {
            File file = new File(filePath);
            if(file.exists()) {
                return true;
            }
        }

        return false;
    }

    private static boolean isBlank(String string) {
        return string == null || string.trim().length() == 0;
    }

    public static void deleteFile(String filePath) {
        // A null path makes the File constructor throw NullPointerException before anything is
        // logged.
        deleteFile(new File(filePath));
    }

    /**
     * Deletes a file or a whole directory tree depth-first. The result of each delete is ignored,
     * so an entry that can't be removed is left in place without any signal to the caller.
     */
    public static void deleteFile(File file) {

        // Every call is logged at error level with the current process name, before the existence
        // check runs.
        LogTrack.error("process:" + ProcessUtil.getProcessName(ContextHolder.getAppContext()) + " deleteFile:" + file.getAbsolutePath());
        if(file.exists()) {
            if(file.isFile()) {
                // Any absolute path that contains "audio" anywhere, not only in the file name, is
                // reported before deletion.
                if(file.getAbsolutePath().contains("audio")) {
                    trackDeleteEvent(file.getAbsolutePath(), "FileUtil-deleteFile1");
                }

                file.delete();
            } else if(file.isDirectory()) {
                // listFiles returns null on an I/O error. In that case no children are removed,
                // and the final delete fails for a non-empty directory.
                File[] filePaths = file.listFiles();
                if(filePaths != null && filePaths.length > 0) {
                    for(int i = 0; i < filePaths.length; ++i) {
                        // Children go first because File.delete cannot remove a directory that
                        // still has entries.
                        deleteFile(filePaths[i]);
                    }
                }

                if(file.getAbsolutePath().contains("audio")) {
                    trackDeleteEvent(file.getAbsolutePath(), "FileUtil-deleteFile2");
                }

                file.delete();
            }
        } else {
            LogTrack.error("所删除的文件不存在！");
        }

    }

    /**
     * Returns 0 for a null, missing or directory argument and when opening or measuring fails, so
     * a 0 result can't be told apart from an empty file.
     */
    public static long getFileSize(File file) {
        long size = 0L;
        if(file != null && file.exists() && file.isFile()) {
            try {
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
                size = randomAccessFile.length();
                randomAccessFile.close();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
                size = 0L;
            }

            return size;
        } else {
            return size;
        }
    }

    /**
     * Reads from startPos to the end of the file into one array, in 4096-byte chunks. Example: a
     * 10000-byte file with startPos 2000 reads 4096 bytes and then 3904, and returns 8000 bytes. A
     * startPos past the end gives an empty array. A negative startPos makes seek throw, and any
     * IOException returns null.
     */
    public static byte[] readFileBytes(File file, int startPos) {
        RandomAccessFile fis = null;
        ByteArrayOutputStream ous = null;

        byte[] buf;
        try {
            fis = new RandomAccessFile(file, "r");
            fis.seek((long)startPos);
            ous = new ByteArrayOutputStream();
            buf = new byte[4096];

            int readCount;
            while((readCount = fis.read(buf, 0, buf.length)) != -1) {
                ous.write(buf, 0, readCount);
            }

            buf = ous.toByteArray();
        } catch (IOException ex) {
            LogTrack.error(ex.getMessage());
            byte[] result = null;

            return result;
        } finally {
            if(ous != null) {
                try {
                    ous.close();
                } catch (IOException ex) {
                    LogTrack.error(ex.getMessage());
                }
            }

            if(fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    LogTrack.error(ex.getMessage());
                }
            }

        }

        return buf;
    }

    /**
     * Opening in "rw" mode creates the file if it is missing. Bytes are overwritten from startPos
     * without truncating, and a write past the end extends the file. Example: writing 10 bytes at
     * position 95 of a 100-byte file leaves it 105 bytes long. Any IOException is logged and gives
     * false.
     */
    public static boolean writeFileBytes(File file, byte[] buffer, int startPos) {
        RandomAccessFile rf = null;

        boolean success;
        try {
            rf = new RandomAccessFile(file, "rw");
            rf.seek((long)startPos);
            rf.write(buffer);
            success = true;
            // The finally block still closes the file before this value reaches the caller.
            return success;
        } catch (IOException ex) {
            LogTrack.error(ex.getMessage());
            success = false;
        } finally {
            if(rf != null) {
                try {
                    rf.close();
                } catch (IOException ex) {
                    LogTrack.error(ex.getMessage());
                }
            }

        }

        return success;
    }

    /**
     * Gives the same result as readFileBytes but reads through a FileChannel. Because the file is
     * opened in "rw" mode, a missing file is created empty and an empty array is returned. Any
     * exception gives null.
     */
    public static byte[] readFileBytesFromChannel(File file, int startPos) {
        RandomAccessFile rf = null;
        FileChannel channel = null;
        ByteArrayOutputStream ous = null;

        byte[] b;
        try {
            rf = new RandomAccessFile(file, "rw");
            channel = rf.getChannel();
            channel.position((long)startPos);
            ByteBuffer buff = ByteBuffer.wrap(new byte[4096]);
            ous = new ByteArrayOutputStream();

            int readBytes;
            while((readBytes = channel.read(buff)) != -1) {
                buff.flip();
                // After clear on the previous pass, the data always starts at index 0 of the
                // backing array, so copying readBytes bytes from offset 0 is exact.
                ous.write(buff.array(), 0, readBytes);
                buff.clear();
            }

            b = ous.toByteArray();
            return b;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogTrack.error(ex.getMessage());
        } finally {
            if(channel != null) {
                try {
                    channel.close();
                } catch (IOException ex) {
                    LogTrack.error(ex.getMessage());
                }
            }

            if(rf != null) {
                try {
                    rf.close();
                } catch (IOException ex) {
                    LogTrack.error(ex.getMessage());
                }
            }

            if(ous != null) {
                try {
                    ous.close();
                } catch (IOException ex) {
                    LogTrack.error(ex.getMessage());
                }
            }

        }

        b = null;
        return b;
    }

    /**
     * Tries to create the directory first, then a hidden sibling named "._" plus the name, then
     * the same name under a fallback directory for the parent. Returns a directory path, or null
     * when file is null or every level fails. Example with levels 0 and 1: /a/b/c fails and
     * /a/b/._c fails, so /a/b is retried at level 1. If that gives /a/._b, the result is /a/._b/c.
     */
    public static File mkdirsWithFallback(File file, int currentFallbackLevel, int maxFallbackLevel) {
        if(file != null && !file.exists() && !file.mkdirs()) {
            File hideFile = new File(file.getParentFile(), "._" + file.getName());
            if(!hideFile.exists() && !hideFile.mkdirs()) {
                // Recursion stops once the level exceeds the maximum. Starting at level 0 with
                // maximum m, the parent chain is climbed at most m+1 times.
                if(currentFallbackLevel > maxFallbackLevel) {
                    hideFile = null;
                } else {
                    hideFile = mkdirsWithFallback(file.getParentFile(), currentFallbackLevel + 1, maxFallbackLevel);
                }

                if(hideFile != null) {
                    File targetFile = new File(hideFile, file.getName());
                    if(targetFile.exists() || targetFile.mkdirs()) {
                        file = targetFile;
                        return file;
                    }
                }

                file = null;
                return file;
            } else {
                // The hidden sibling already existed or was just created, and it is returned in
                // place of the requested path.
                file = hideFile;
            }
        }

        return file;
    }

    /**
     * Copies src to tag through NIO channels with a 1024-byte direct buffer; FileOutputStream
     * creates or truncates tag first. Any IOException during the copy is printed and rethrown,
     * while errors on close are only printed.
     */
    public static void copyFile(File src, File tag) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;

        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(tag);
            inputChannel = fis.getChannel();
            outputChannel = fos.getChannel();
            ByteBuffer buffer = ByteBuffer.allocateDirect(1024);

            while(inputChannel.read(buffer) != -1) {
                // flip limits the write to the bytes just read, and clear then readies the buffer
                // for the next read.
                buffer.flip();
                outputChannel.write(buffer);
                buffer.clear();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if(fis != null) {
                    fis.close();
                }
                if(inputChannel != null) {
                    inputChannel.close();
                }
                if(fos != null) {
                    fos.close();
                }
                if(outputChannel != null) {
                    outputChannel.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * Example: "/music/a.mp3?x=1" gives "a.mp3", and null or empty input gives "". Char 63 is '?'.
     */
    public static String getFileName(String filePathName) {
        if(TextUtils.isEmpty(filePathName)) {
            return "";
        }
        // Drop a trailing query part, then keep the last path segment
        int queryIndex = filePathName.lastIndexOf(63);
        // Only an index above 0 cuts, so a '?' at the very start is left in place.
        if(queryIndex > 0) {
            filePathName = filePathName.substring(0, queryIndex);
        }
        int separatorIndex = filePathName.lastIndexOf(separatorChar);
        return separatorIndex >= 0?filePathName.substring(separatorIndex + 1):filePathName;
    }

    /**
     * Strips from the last '.' (char 46) of the bare file name. Example: "/x/song.tar.gz" gives
     * "song.tar". A name that starts with a dot, such as ".nomedia", is returned whole because the
     * index must be above 0.
     */
    public static String getFileNameWithoutExtension(String fileName) {
        String assetFilePath = getFileName(fileName);
        return assetFilePath.lastIndexOf(46) > 0?assetFilePath.substring(0, assetFilePath.lastIndexOf(46)):assetFilePath;
    }

    /**
     * Returns a subfolder of the shared Pictures directory and tries to create it. The mkdirs
     * result is ignored, so the returned folder may not exist.
     */
    public static File getAppPicturesDir() {
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File downloadPath = new File(downloadDir.getAbsolutePath().concat("/soundhub"));
        if(!downloadPath.exists()) {
            downloadPath.mkdirs();
        }

        return downloadPath;
    }

    /**
     * Calls are serialized on FileUtil.class. Returns null for an empty path or when the path
     * can't be made a directory, for example when a regular file already occupies it.
     */
    public static synchronized File createDirectory(String dirPath) {
        if(!TextUtils.isEmpty(dirPath)) {
            File dir = new File(dirPath);
            return !dir.isDirectory() && !dir.mkdirs()?null:dir;
        } else {
            return null;
        }
    }

    /**
     * Reads the whole file as UTF-8 text. Any IOException, including a missing file, is logged and
     * gives null.
     */
    public static String readFileToString(String filePath) {
        String fileStr;
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(filePath));

            try {
                long length = (new File(filePath)).length();
                // A Java array holds at most Integer.MAX_VALUE bytes, so larger files fail here.
                if(length > 2147483647L) {
                    throw new IOException("File " + filePath + " too large, was " + length + " bytes.");
                }

                byte[] bytes = new byte[(int)length];
                // readFully throws EOFException, which is an IOException, if the file shrank after
                // its length was taken.
                in.readFully(bytes);
                fileStr = new String(bytes, "UTF-8");
            } finally {
                in.close();
            }

            LogTrack.infoWithTag("readFileContentStr", "Successfully to read out string from file " + filePath);
        } catch (IOException ex) {
            fileStr = null;
            LogTrack.errorWithTag("readFileContentStr", "Fail to read out string from file " + filePath);
        }

        return fileStr;
    }
}
