/*
 * Reads and writes one cache file that holds a serialized Response and a fixed header. writeInfo
 * puts the header at offset 0 as an 8-byte marker, a 1-byte format number and a 4-byte app version
 * code. readInfo checks the marker and the format and returns the version under
 * "app_version_code". Response bodies pass through Response.convertToSerialize and setResponse by
 * way of the FileUtil byte helpers. Failures are logged and reported as false or null.
 */
package com.selvanix.music.storage.cache.file;

import com.selvanix.core.network.response.Response;
import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.util.Destroyable;
import com.selvanix.music.util.FileUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.HashMap;

public class ResponseFileStore implements Destroyable {

    private final Charset charset;
    private final File file;

    public ResponseFileStore(File file, Charset charset) {
        if (file == null || charset == null) {
            throw new NullPointerException();
        }
        this.file = file;
        this.charset = charset;
    }

    /**
     * The file is opened in "rw" mode and only its first 13 bytes (8 + 1 + 4) are overwritten, so
     * any later bytes stay in place and the file is not truncated.
     */
    public boolean writeInfo(HashMap<String, Object> info) {
        RandomAccessFile stream = null;
        try {
            stream = new RandomAccessFile(file, "rw");
            stream.seek(0);
            stream.writeLong(364995506L); //header marker
            stream.writeByte(1); //info format
            stream.writeInt(EnvHolder.coreEnvironment.getVersionCode()); //app version code

            return true;
        } catch (IOException e) {
            LogTrack.error(e.getMessage());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogTrack.error(e.getMessage());
                }
            }
        }
        return false;
    }

    public HashMap<String, Object> readInfo() {
        DataInputStream stream = null;

        try {
            stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

            // Reads the layout that writeInfo writes: an 8-byte long, then the format byte read as
            // 0 to 255. A file shorter than 9 bytes throws EOFException, which is logged and gives
            // null.
            long managerVersion = stream.readLong();
            int infoVersion = stream.readUnsignedByte();

            if (managerVersion == 364995506L) {
                // Only format 1 is understood. Any other value, or a version read that fails and
                // breaks out of the switch, falls through to null.
                switch (infoVersion) {
                    case 1:
                        HashMap<String, Object> info = new HashMap<>();
                        HashMap<String, Object> version = readVersionInfo(stream);
                        if (version != null) {
                            info.putAll(version);
                        } else {
                            break;
                        }
                        return info;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            LogTrack.error(e.getMessage());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogTrack.error(e.getMessage());
                }
            }
        }
        return null;
    }

    public boolean writeResponse(Response response) {
        byte[] bytes = response.convertToSerialize();
        return FileUtil.writeFileBytes(file, bytes, 100);
    }

    public Response readResponse() {
        byte[] bytes = FileUtil.readFileBytes(file, 100);
        // A null byte array from FileUtil becomes a null Response, which ResponseFileCodec treats
        // as corrupt and deletes.
        if (bytes != null) {
            Response response = new Response();
            response.setResponse(bytes);
            return response;
        }
        return null;
    }

    /**
     * Returns a single-key map, for example {"app_version_code": 42} when the stored int is 42. A
     * truncated int is logged and returns null.
     */
    private HashMap<String, Object> readVersionInfo(DataInputStream stream) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("app_version_code", stream.readInt());
            return map;
        } catch (Exception e) {
            LogTrack.error(e.getMessage());
        }
        return null;
    }

    @Override
    public void destroyObject(boolean recycle) {

    }

    @Override
    public boolean isDestroyed() {
        return false;
    }

    @Override
    public void setState(DestroyableObjectState state) {

    }

}
