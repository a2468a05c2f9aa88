/*
 * A FileCache whose content is kept as raw bytes. createCodec returns the codec registered under
 * "NormalFileEncodeDecode", cast to ByteArrayFileCodec. isDestroyed always reports false.
 */
package com.selvanix.music.storage.cache.filecache;

import com.selvanix.music.storage.cache.FileEncodeDecodeRegistry;
import com.selvanix.music.storage.cache.descriptor.FileCacheDescriptor;
import com.selvanix.music.storage.cache.manager.FileCache;
import com.selvanix.music.util.file.FileEncodeDecodeInterface;

public class FileCacheEntry extends FileCache {

    @Override
    protected FileEncodeDecodeInterface createCodec() {
        return getByteArrayCodec();
    }

    protected ByteArrayFileCodec getByteArrayCodec() {
        // The cast throws ClassCastException if the registry holds another codec type under this
        // name.
        return (ByteArrayFileCodec)FileEncodeDecodeRegistry.getInstance().getCodec("NormalFileEncodeDecode");
    }
    
    public FileCacheEntry(FileCacheDescriptor descriptor) {
        super(descriptor);
    }


    @Override
    public boolean isDestroyed() {
        return false;
    }
}
