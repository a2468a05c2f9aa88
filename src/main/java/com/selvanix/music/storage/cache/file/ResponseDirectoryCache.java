/*
 * Keeps cached responses in one directory with a capacity of 100 MB, indexed by a ".dirInfo" file.
 * readDirInfo accepts the index only when its header's app_version_code equals the running app's
 * version code, and then adds the checksum-verified entries through putAll. createEmptyIndex wipes
 * and recreates the directory, then writes the current snapshot and a fresh header. The registry
 * codec "ResponseDescriptionFileEncodeDecode" is cast to EntryMapFileCodec in readDirInfo, so it
 * must be registered as that type.
 */
package com.selvanix.music.storage.cache.file;

import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.storage.cache.FileEncodeDecodeRegistry;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.file.FileEncodeDecodeInterface;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ResponseDirectoryCache extends com.selvanix.music.storage.cache.manager.DirectoryCache<FileCacheEntry> {

    public ResponseDirectoryCache(String repositoryPath) {
        super(repositoryPath);
    }

    @Override
    public void onInit() {
        super.onInit();
        // This is set after super.onInit(), so it replaces any capacity the base initialisation
        // assigned.
        capacity = 100 * 1024 * 1024; //100 MB in bytes unit
    }

    @Override
    protected void loadEntries() {
        File file = new File(directoryPath + File.separator + ".dirInfo");
        FileEncodeDecodeInterface fedi = FileEncodeDecodeRegistry.getInstance().getCodec(
                "ResponseDescriptionFileEncodeDecode");
        // Entries are written before the header because writeFileInfo does nothing for a file that
        // does not exist.
        fedi.writeFileData(file, snapshot());
        fedi.writeFileInfo(file, new HashMap<>());

    }

    @Override
    protected boolean readDirInfo(File file) {
        EntryMapFileCodec fedi = (EntryMapFileCodec) FileEncodeDecodeRegistry.getInstance().getCodec(
                "ResponseDescriptionFileEncodeDecode");
        HashMap<String, Object> dirInfo = fedi.readFileInfo(file);
        // A missing header, or a version code different from the running app's, skips loading and
        // returns false.
        if (dirInfo != null && dirInfo.get("app_version_code") != null
                && dirInfo.get("app_version_code").equals(EnvHolder.coreEnvironment.getVersionCode())) {
            HashMap<String, FileCacheEntry> entryMap = fedi.loadEntries(file);
            if (entryMap != null) {
                putAll(entryMap);
                return true;
            }
        }
        return false;
    }


    @Override
    protected boolean createEmptyIndex() {
        // Deleting the whole directory first discards every stored response together with the old
        // index.
        FileUtil.deleteFile(new File(directoryPath));

        new File(directoryPath).mkdirs();

        File file = new File(directoryPath + File.separator + ".dirInfo");

        // A failed createNewFile is only logged, and the writes below then decide the result.
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogTrack.error(e.getMessage());
        }

        FileEncodeDecodeInterface fedi = FileEncodeDecodeRegistry.getInstance().getCodec(
                "ResponseDescriptionFileEncodeDecode");
        boolean ret = fedi.writeFileData(file, snapshot());
        // With &=, the result is false if either write fails, and both writes still run.
        ret &= fedi.writeFileInfo(file, new HashMap<>());

        return ret;

    }
}
