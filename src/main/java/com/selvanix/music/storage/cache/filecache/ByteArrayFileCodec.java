/*
 * Stores raw byte arrays as cache files through VersionedDataFile, and treats that file's
 * versioned header as the info map. A null result from either read deletes the file, so a broken
 * cache file is removed on first access. writeBytes deletes the old file before writing.
 * writeFileInfo only works on a file that already exists, so the data must be written before the
 * info.
 */
package com.selvanix.music.storage.cache.filecache;

import com.selvanix.music.util.EncodingConfig;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.file.FileEncodeDecodeInterface;

import java.io.File;
import java.util.HashMap;

public class ByteArrayFileCodec implements FileEncodeDecodeInterface<byte[]>{


    @Override
    public byte[] readFileData(File targetFile) {
        return readBytes(targetFile);
    }

    @Override
    public boolean writeFileData(File targetFile, byte[] content) {
        // The cast is redundant because the generic signature already fixes the type to byte[].
        return writeBytes(targetFile,(byte[])content);
    }


    public byte[] readBytes(File file) {
        byte[] result = null;
        if (file != null && file.exists() && file.isFile()) {
            VersionedDataFile db = new VersionedDataFile(file, EncodingConfig.charset);
            result = db.readBytes();
            db.destroyObject(false);
            // A null read means the file is missing, unreadable or corrupt, so it is removed to
            // keep it from being read again.
            if (result == null) {
                FileUtil.deleteFile(file);
            }
        }
        return result;
    }

    public boolean writeBytes(File file,byte[] bytes) {
        // The old file is deleted even when bytes is null, so a null write leaves no file and
        // returns false.
        FileUtil.deleteFile(file);
        boolean ret = false;
        if (bytes != null) {
            VersionedDataFile db = new VersionedDataFile(file, EncodingConfig.charset);
            ret = db.writeBytes(bytes);
        }
        return ret;
    }

    @Override
    public HashMap<String, Object> readFileInfo(File targetFile) {
        HashMap<String,Object> map = null;
        if(targetFile!=null && targetFile.exists() && targetFile.isFile()){
            VersionedDataFile db = new VersionedDataFile(targetFile, EncodingConfig.charset);
            map = db.readInfo();
            db.destroyObject(false);
            // A bad magic number, an unknown version or a truncated header all give null here, and
            // the file is then deleted.
            if(map==null){
                FileUtil.deleteFile(targetFile);
            }
        }
        return map;
    }

    @Override
    public boolean writeFileInfo(File targetFile, HashMap<String, Object> infoMap) {
        // No file is created for a header alone; a missing target returns false.
        if(targetFile!=null && targetFile.exists() && targetFile.isFile()){
            VersionedDataFile db = new VersionedDataFile(targetFile, EncodingConfig.charset);
            return db.writeInfo(infoMap);
        }
        return false;
    }


}
