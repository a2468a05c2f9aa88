/*
 * Ties one cache entry's descriptor to a response file on disk. The inherited codec comes from
 * createCodec, which returns the registry's ResponseFileCodec, and every file operation casts to
 * that type. The Response is read lazily into the inherited payload field, and a successful read
 * is reused until clearResponse sets it back to null.
 */
package com.selvanix.music.storage.cache.file;

import com.selvanix.core.network.response.Response;
import com.selvanix.music.storage.cache.FileEncodeDecodeRegistry;
import com.selvanix.music.storage.cache.descriptor.FileCacheDescriptor;
import com.selvanix.music.storage.cache.manager.FileCache;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.file.FileEncodeDecodeInterface;

import java.io.File;
import java.util.HashMap;

public class FileCacheEntry extends FileCache {

    public FileCacheEntry(FileCacheDescriptor entryInfo) {
        super(entryInfo);
    }

    public void clearResponse() {
        payload = null;
    }

    @Override
    protected FileEncodeDecodeInterface createCodec() {
        return responseCodec();
    }

    protected ResponseFileCodec responseCodec() {
        return (ResponseFileCodec) FileEncodeDecodeRegistry.getInstance().getCodec(
                "ResponseFileEncodeDecode");
    }

    /**
     * Returns null when the file is absent or the codec could not read it, and payload then stays
     * null so the next call tries the disk again.
     */
    public Response getResponse() {
        if (payload == null) {
            File cachedFile = new File(this.path);
            if (cachedFile.exists() && cachedFile.isFile()) {
                this.payload = ((ResponseFileCodec)codec).readResponse(cachedFile);
            }
        }

        return (Response) payload;
    }


    public boolean writeResponse(Response response) {
        // The old file is removed before writing even when response is null, in which case the
        // method returns false and the file is gone.
        FileUtil.deleteFile(this.path);
        return response != null ? ((ResponseFileCodec)codec).writeResponse(new File(this.path), response) : false;
    }

    public HashMap<String, Object> getFileInfo() {
        File cachedFile = new File(this.path);
        return cachedFile.exists() && cachedFile.isFile() ? ((ResponseFileCodec)codec).readFileInfo(cachedFile) : null;
    }

    public boolean writeEntryInfo(HashMap<String, Object> info) {
        File cachedFile = new File(this.path);
        boolean ret;
        // After the header write, the descriptor's checksum and size are refreshed because the
        // header bytes change the file's MD5. Without this, EntryIndexReader would drop the entry
        // on the next reload.
        if (cachedFile.exists() && cachedFile.isFile()) {
            ret = ((ResponseFileCodec)codec).writeFileInfo(cachedFile, info);
            ((FileCacheDescriptor) description).checksum = getChecksum();
            ((FileCacheDescriptor) description).fileSize = getObjectSize();
        } else {
            ret = false;
        }
        return ret;
    }

}
