/*
 * Turns index-file lines back into FileCacheEntry objects keyed by cache key, and reuses
 * CacheIndexFile for reading and writing lines and the header. parseEntries keeps an entry only
 * when its descriptor is valid, its file exists and the file's current MD5 matches the recorded
 * checksum. Expired entries are destroyed through destroyObject(true) instead of being returned.
 */
package com.selvanix.music.storage.cache.filecache;

import com.selvanix.music.storage.cache.descriptor.CacheIndexFile;
import com.selvanix.music.storage.cache.descriptor.FileCacheDescriptor;
import com.selvanix.music.util.file.FileMd5Helper;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

public class IndexFile extends CacheIndexFile<FileCacheEntry> {

    public IndexFile(File file, Charset charset) {
        super(file, charset);
    }

    public HashMap<String, FileCacheEntry> parseEntries(ArrayList<String> lines) {
        HashMap<String, FileCacheEntry> map = new HashMap<String, FileCacheEntry>();
        for (String descriptionString : lines) {
            FileCacheDescriptor descriptor = new FileCacheDescriptor(descriptionString);
            if (descriptor.isValid()) {
                File gotFile = new File(descriptor.filePath);
                if (gotFile.exists() && gotFile.isFile()) {
                    String checksum = FileMd5Helper.getFileMd5(gotFile);
                    // A file whose content changed since it was indexed is skipped, and it is left
                    // on disk.
                    if (checksum.equals(descriptor.checksum)) {
                        FileCacheEntry entry = new FileCacheEntry(descriptor);
                        if (entry.isExpired()) {
                            entry.destroyObject(true);
                        } else {
                            // If two lines carry the same cache key, the later line replaces the
                            // earlier one.
                            map.put(descriptor.cacheKey, entry);
                        }
                    }
                }
            }
        }
        return map;
    }
}
