/*
 * Represents one cached file on disk, built from its FileCacheDescriptor, with a payload of type V
 * and a codec supplied by the subclass. Size and MD5 checksum are computed from the file on first
 * request and stored back into the descriptor, so they travel with its serialized form.
 */
package com.selvanix.music.storage.cache.manager;

import com.selvanix.music.storage.cache.BaseCacheObject;
import com.selvanix.music.storage.cache.descriptor.FileCacheDescriptor;
import com.selvanix.music.util.Destroyable;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.StringUtils;
import com.selvanix.music.util.file.FileEncodeDecodeInterface;
import com.selvanix.music.util.file.FileMd5Helper;

import java.io.File;

/**
 * 文件缓存信息
 */
public abstract class FileCache<V, K extends FileEncodeDecodeInterface> extends BaseCacheObject<FileCacheDescriptor> {
    protected String path = ""; // 文件真实路径

    protected V payload;

    boolean destroyed = false;

    protected K codec; // 文件编码解码

    public FileCache(FileCacheDescriptor description) {
        super(description);
        this.path = description.filePath;
        // createCodec is called from this constructor, so an override runs before the subclass's
        // own field initializers.
        codec = createCodec();
    }

    protected abstract K createCodec();

    @Override
    public void destroyObject(boolean deleteFile) {
        // The file at path is deleted, the payload is dropped and the destroyed flag is set, which
        // isDestroyed then reports.
        FileUtil.deleteFile(path);
        this.payload = null;
        destroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void setState(Destroyable.DestroyableObjectState state) {
    }

    @Override
    public long getObjectSize() {
        // Zero also means "not yet measured", so an empty file is measured again on every call.
        if (this.description.fileSize == 0) {
            this.description.fileSize = FileUtil.getFileSize(new File(path));
        }

        return getDescription().fileSize;
    }

    public String getChecksum() {
        // An empty checksum triggers one hash of the whole file; later calls reuse the stored
        // value.
        if (StringUtils.isEmpty(this.description.checksum)) {
            this.description.checksum = FileMd5Helper.getFileMd5(new File(path));
        }

        return description.checksum;
    }
}
