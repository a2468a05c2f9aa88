/*
 * Keeps an in-memory map of buffered media files, keyed by identifier. onEntryRead adds each read
 * entry whose file exists. onLoaded then drops entries whose file is gone or shorter than its
 * recorded size. entries() exposes the map's values.
 */
package com.selvanix.basic.player;

import com.selvanix.music.download.download.internal.DiskConfigStorage;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * 缓存文件存储对象
 */
class BufferFileStorage extends DiskConfigStorage<BufferFile> {
    /**
     * 缓存文件集合
     */
    Map<String, BufferFile> files;

    /**
     * Returns null when no file is stored under the key.
     */
    public BufferFile getBufferFile(String key) {
        return files.get(key);
    }

    /**
     * 移除无效的缓存对象
     */
    @Override
    public synchronized void onLoaded() {
        Iterator<Map.Entry<String, BufferFile>> it = files.entrySet().iterator();
        while (it.hasNext()) {
            BufferFile file = it.next().getValue();
            String path = file.getPath();
            File f = new File(path);
            // A file shorter than its recorded size counts as incomplete; a record of 5000 bytes
            // with 3000 bytes on disk is removed.
            if (!f.exists() || f.length() < file.getSize()) {
                // Removing through the iterator lets the map shrink while it is being walked
                // without a ConcurrentModificationException.
                it.remove();
                LogTrack.infoFormat("clean buffered line:%s", path);
            }
        }
    }

    public void clearFiles() {
        files.clear();
    }

    @Override
    public void onEntryRead(BufferFile bufferFile) {
        // Entries whose file does not exist are never stored, so getBufferFile returns null for
        // them.
        if (bufferFile.exists()) {
            files.put(bufferFile.getIdentifier(), bufferFile);
        }
    }

    @Override
    public Iterator<BufferFile> entries() {
        return files.values().iterator();
    }

    protected BufferFileStorage() {
        super(null, null);
    }
}
