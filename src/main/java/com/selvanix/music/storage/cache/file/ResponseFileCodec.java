/*
 * Adapts ResponseFileStore to FileEncodeDecodeInterface for single response files. Each call opens
 * a new store with EncodingConfig.charset, and reads delete the file when the store returns null,
 * so a corrupt response or header is dropped on the first failed read. writeResponse always
 * deletes the target before writing, while writeFileInfo only works on a file that already exists.
 */
package com.selvanix.music.storage.cache.file;

import com.selvanix.core.network.response.Response;
import com.selvanix.music.util.EncodingConfig;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.file.FileEncodeDecodeInterface;

import java.io.File;
import java.util.HashMap;

public class ResponseFileCodec implements FileEncodeDecodeInterface {

    @Override
    public Object readFileData(File file) {
        return readResponse(file);
    }

    @Override
    public boolean writeFileData(File file, Object data) {
        return writeResponse(file, (Response) data);
    }

    public Response readResponse(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }

        ResponseFileStore store = new ResponseFileStore(file, EncodingConfig.charset);
        Response response = store.readResponse();
        store.destroyObject(false);
        if (response == null) {
            FileUtil.deleteFile(file);
        }
        return response;
    }

    public boolean writeResponse(File file, Response response) {
        // The file is deleted even for a null response, which then returns false and leaves no
        // file.
        FileUtil.deleteFile(file);
        return response != null ? new ResponseFileStore(file, EncodingConfig.charset).writeResponse(response) : false;
    }


    @Override
    public HashMap<String, Object> readFileInfo(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }

        ResponseFileStore store = new ResponseFileStore(file, EncodingConfig.charset);
        HashMap<String, Object> info = store.readInfo();
        store.destroyObject(false);
        // readInfo returns null for a wrong marker, an unknown format or a read error, and all
        // three lead to deletion here.
        if (info == null) {
            FileUtil.deleteFile(file);
        }
        return info;
    }

    @Override
    public boolean writeFileInfo(File file, HashMap info) {
        if (file == null || !file.exists() || !file.isFile()) {
            return false;
        }
        return new ResponseFileStore(file, EncodingConfig.charset).writeInfo(info);
    }

}
