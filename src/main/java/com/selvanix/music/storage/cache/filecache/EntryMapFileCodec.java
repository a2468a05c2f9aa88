/*
 * Persists the cache's index of FileCacheEntry objects through IndexFile. Writing stores each
 * entry's serialized descriptor as one line, then writes a header. Reading parses the lines back
 * into a map keyed by cache key, and IndexFile drops entries whose files are missing, changed or
 * expired. Info reads and writes go to the IndexFile header. A null line list or a null header on
 * read deletes the index file.
 */
package com.selvanix.music.storage.cache.filecache;

import com.selvanix.music.util.EncodingConfig;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.file.FileEncodeDecodeInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 缓存索引文件的编解码:读写FileCacheEntry表
 */
public class EntryMapFileCodec implements FileEncodeDecodeInterface {
    @Override
    public Object readFileData(File targetFile) {
        return readEntryMap(targetFile);
    }

    @Override
    public boolean writeFileData(File targetFile, Object content) {
        // This is an unchecked cast, so a map with other value types fails only later, when getKey
        // is called on an entry.
        return writeEntryMap(targetFile,(HashMap<String,FileCacheEntry>)content);
    }


    public HashMap<String,FileCacheEntry> readEntryMap(File file) {
        // A missing path returns null without deleting anything; deletion happens only when an
        // existing file yields no lines.
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        IndexFile indexFile = new IndexFile(file, EncodingConfig.charset);
        ArrayList<String> lines = indexFile.readLines();
        HashMap<String,FileCacheEntry> map = null;
        if (lines != null) {
            map = indexFile.parseEntries(lines);
        } else {
            FileUtil.deleteFile(file);
        }
        return map;
    }

    /**
     * Each entry's key is its serialized descriptor (BaseCacheObject.getKey), one per line; the
     * map keys themselves are not stored.
     */
    public boolean writeEntryMap(File file,HashMap<String,FileCacheEntry> entryMap) {
        IndexFile indexFile = new IndexFile(file, EncodingConfig.charset);
        Set<Map.Entry<String, FileCacheEntry>> entrySet = entryMap.entrySet();
        ArrayList<String> lines = new ArrayList<String>();
        for (Map.Entry<String, FileCacheEntry> entry : entrySet) {
            lines.add(entry.getValue().getKey());
        }
        // The non-short-circuit & makes writeHeader run even when writeLines fails. The result is
        // true only if both succeed, and the header is given an empty map.
        return indexFile.writeLines(lines) & indexFile.writeHeader(new HashMap<String, Object>());
    }

    @Override
    public HashMap<String, Object> readFileInfo(File targetFile) {
        HashMap<String, Object> infoMap = null;
        if (targetFile != null && targetFile.exists() && targetFile.isFile()) {
            IndexFile indexFile = new IndexFile(targetFile, EncodingConfig.charset);
            infoMap = indexFile.readHeader();
            // A header that cannot be read marks the whole index as unusable, so the file is
            // removed.
            if (infoMap == null) {
                FileUtil.deleteFile(targetFile);
            }
        }
        return infoMap;
    }

    @Override
    public boolean writeFileInfo(File targetFile, HashMap infoMap) {
        // The header is written only into an existing index file; otherwise the result is false.
        if (targetFile != null && targetFile.exists() && targetFile.isFile()) {
            IndexFile indexFile = new IndexFile(targetFile, EncodingConfig.charset);
            return indexFile.writeHeader(infoMap);
        }
        return false;
    }
}
