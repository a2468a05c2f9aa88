/*
 * Rebuilds the map from cache key to entry out of the index lines read by the inherited
 * CacheIndexFile. Each line becomes a FileCacheDescriptor, and the entry is kept only when the
 * descriptor is valid, names an existing regular file, and that file's MD5 matches the recorded
 * checksum.
 */
package com.selvanix.music.storage.cache.file;

import com.selvanix.music.storage.cache.descriptor.CacheIndexFile;
import com.selvanix.music.storage.cache.descriptor.FileCacheDescriptor;
import com.selvanix.music.util.file.FileMd5Helper;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

public class EntryIndexReader extends CacheIndexFile<FileCacheEntry> {

    public EntryIndexReader(File file, Charset charset) {
        super(file, charset);
    }

    /**
     * A later line with the same cacheKey replaces an earlier one, and an empty list gives an
     * empty map, not null.
     */
    public HashMap<String, FileCacheEntry> parseEntries(ArrayList<String> lines) {
        HashMap<String, FileCacheEntry> entryMap = new HashMap<String, FileCacheEntry>();

        for (String line : lines) {
            FileCacheDescriptor entryInfo = new FileCacheDescriptor(line);
            if (!entryInfo.isValid()) {
                continue;
            }

            File cacheFile = new File(entryInfo.filePath);
            if (!cacheFile.exists() || !cacheFile.isFile()) {
                continue;
            }

            // A file whose content changed after it was indexed fails this comparison, so its
            // entry is left out of the map.
            String md5 = FileMd5Helper.getFileMd5(cacheFile);
            if (md5.equals(entryInfo.checksum)) {
                FileCacheEntry entry = new FileCacheEntry(entryInfo);
                if (!entry.isExpired()) {
                    entryMap.put(entryInfo.cacheKey, entry);
                } else {
                    entryMap.put(entryInfo.cacheKey, entry);
                }
            }
        }

        return entryMap;
    }
}
