/*
 * Reads and writes the index file of the response directory cache. The entry map is stored as one
 * descriptor line per entry through EntryIndexReader, and a separate header map goes through the
 * same reader. Loading deletes the index file when its lines or header cannot be read, so a broken
 * index is thrown away instead of being parsed again. The generic readFileData/writeFileData pair
 * forwards to loadEntries/saveEntries, which lets the registry hand this codec out as a plain
 * FileEncodeDecodeInterface.
 */
package com.selvanix.music.storage.cache.file;

import com.selvanix.music.util.EncodingConfig;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.file.FileEncodeDecodeInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EntryMapFileCodec implements FileEncodeDecodeInterface {

    @Override
    public Object readFileData(File file) {
        return loadEntries(file);
    }

    @Override
    public boolean writeFileData(File file, Object data) {
        // Only the HashMap cast happens here; a value that is not a FileCacheEntry fails later, at
        // the cast inside saveEntries.
        return saveEntries(file, (HashMap<String, FileCacheEntry>) data);
    }

    /**
     * Returns null both for a missing file and for unreadable lines, but only unreadable lines
     * delete the file.
     */
    public HashMap<String, FileCacheEntry> loadEntries(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }

        EntryIndexReader reader = new EntryIndexReader(file, EncodingConfig.charset);
        ArrayList<String> lines = reader.readLines();
        if (lines != null) {
            return reader.parseEntries(lines);
        } else {
            FileUtil.deleteFile(file);
            return null;
        }
    }

    /**
     * Each entry's key is its serialized descriptor (BaseCacheObject.getKey), one line each, which
     * is what loadEntries parses; the map keys themselves are not stored.
     */
    public boolean saveEntries(File file, HashMap<String, FileCacheEntry> entryMap) {
        EntryIndexReader reader = new EntryIndexReader(file, EncodingConfig.charset);
        Set<Map.Entry<String, FileCacheEntry>> entrys = entryMap.entrySet();
        ArrayList<String> cacheKeys = new ArrayList<String>();
        for (Map.Entry entry : entrys) {
            cacheKeys.add(((FileCacheEntry) entry.getValue()).getKey());
        }
        return reader.writeLines(cacheKeys);
    }

    @Override
    public HashMap<String, Object> readFileInfo(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }

        EntryIndexReader reader = new EntryIndexReader(file, EncodingConfig.charset);
        HashMap<String, Object> dirInfo = reader.readHeader();
        if (dirInfo == null) {
            FileUtil.deleteFile(file);
        }
        return dirInfo;
    }

    @Override
    public boolean writeFileInfo(File file, HashMap info) {
        if (file == null || !file.exists() || !file.isFile()) {
            return false;
        }
        EntryIndexReader reader = new EntryIndexReader(file, EncodingConfig.charset);
        return reader.writeHeader(info);
    }
}
