/*
 * Reads and writes a cache index file in two forms: a binary header and a list of text lines. The
 * header is a long magic number, a one-byte format version and the app's int version code.
 * readHeader checks the magic, dispatches on the version and returns the fields in a map under
 * "app_version_code". writeLines rewrites the whole file as a reserved first line followed by one
 * entry per line, and readLines skips that first line and returns the rest. Each method logs I/O
 * failures and returns false or null instead of throwing.
 */
package com.selvanix.music.storage.cache.descriptor;

import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.storage.cache.manager.FileCache;
import com.selvanix.music.util.EncodingConfig;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缓存索引文件操作接口
 */
public abstract class CacheIndexFile<V extends FileCache> {
    private final File cacheFile;
    private final Charset charset;

    public CacheIndexFile(File cacheFile, Charset charset) {
        // Both arguments are required, so a null fails here at construction rather than on the
        // first read or write.
        if (cacheFile == null || charset == null) {
            throw new NullPointerException();
        }

        this.cacheFile = cacheFile;
        this.charset = charset;
    }

    public boolean writeHeader(HashMap<String, Object> headerInfo) {
        RandomAccessFile raf = null;
        try {
            // Mode "rw" creates the file if it is absent and does not truncate it, so any bytes
            // past the 13-byte header (8 + 1 + 4) keep their old contents.
            raf = new RandomAccessFile(this.cacheFile, "rw");
            raf.seek(0);
            raf.writeLong(CACHE_INDEX_FILE_MAGIC);
            final int version = CACHE_INDEX_FILE_VERSION;
            // writeByte keeps only the low 8 bits, so the version must stay within 0–255 for
            // readHeader's readUnsignedByte to read it back unchanged.
            raf.writeByte(version);
            raf.writeInt(EnvHolder.coreEnvironment.getVersionCode());
            return true;
        } catch (IOException e) {
            LogTrack.error(e.getMessage());
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                LogTrack.error(e.getMessage());
            }
        }
        return false;
    }

    public HashMap<String, Object> readHeader() {
        DataInputStream ins = null;
        try {
            ins = new DataInputStream(new BufferedInputStream(new FileInputStream(this.cacheFile)));
            final long magic = ins.readLong();
            // Both fields are read before the magic check, which leaves the stream at the
            // version-specific data; a file shorter than 9 bytes throws EOFException, which is
            // logged and yields null.
            final int version = ins.readUnsignedByte();
            if (magic != CACHE_INDEX_FILE_MAGIC) {
                return null;
            }
            // Only version 1 is understood; any other version byte returns null, so callers get
            // the same result as for a wrong magic.
            switch (version) {
                case CACHE_INDEX_FILE_VERSION: {
                    final HashMap<String, Object> headerInfo = new HashMap<String, Object>();
                    HashMap<String, Object> moreHeaderInfo = this.readHeaderVersion1(ins);
                    if (moreHeaderInfo == null) {
                        return null;
                    } else {
                        headerInfo.putAll(moreHeaderInfo);
                    }
                    return headerInfo;
                }
                default:
                    return null;
            }
        } catch (Exception e) {
            LogTrack.error(e.getMessage());
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    LogTrack.error(e.getMessage());
                }
            }
        }

        return null;
    }

    public boolean writeLines(ArrayList<String> lines) {
        BufferedWriter writer = null;
        try {
            // FileWriter without append truncates the file, so any header written by writeHeader
            // and all earlier lines are replaced.
            writer = new BufferedWriter(new FileWriter(this.cacheFile));
            // The reserved first line has no line break of its own and each entry is preceded by
            // newLine, so the file has no trailing separator and an empty list leaves only the
            // reserved line.
            writer.write(new String(new byte[100] /*reserved 100 bytes*/, EncodingConfig.charset.name()));
            for (String line : lines) {
                writer.newLine();
                writer.write(line);
                // Flushing after every entry pushes each line to the file as it is written, so an
                // exception partway through still leaves the earlier entries on disk.
                writer.flush();
            }

            return true;
        } catch (IOException e) {
            LogTrack.error(e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignore) {
                }
            }
        }

        return false;
    }

    public ArrayList<String> readLines() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(this.cacheFile));
            // The first line is discarded to match the reserved line that writeLines writes first.
            // For an empty file this returns null, the loop adds nothing and an empty list is
            // returned.
            String line = reader.readLine(); // skip the reserved first line
            final ArrayList<String> lines = new ArrayList<String>();
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }

            return lines;
        } catch (FileNotFoundException e) {
            LogTrack.error(e.getMessage());
        } catch (IOException e) {
            LogTrack.error(e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }

            }
        }

        // Reached only after an exception has been logged.
        return null;
    }

    private HashMap<String, Object> readHeaderVersion1(DataInputStream ins) {
        try {
            // Reads the 4-byte app version code that writeHeader stores after the version byte; a
            // truncated file throws here, and the null result makes readHeader return null.
            final int version = ins.readInt();
            final HashMap<String, Object> headerInfo = new HashMap<String, Object>();
            headerInfo.put("app_version_code", version);
            return headerInfo;
        } catch (Exception e) {
            LogTrack.error(e.getMessage());
        }

        return null;
    }

    private final static long CACHE_INDEX_FILE_MAGIC = 2040327724L;
    private final static int CACHE_INDEX_FILE_VERSION = 1;
}
