/*
 * Wraps one cache data file that has a fixed header. writeInfo stores a long magic number, a
 * one-byte format version and the app's version code at the start of the file, 13 bytes in all.
 * readInfo checks the magic number and the version, then returns the version code under
 * "app_version_code". Byte content is read and written through FileUtil. The Destroyable methods
 * do nothing, so callers may call destroyObject at any time.
 */
package com.selvanix.music.storage.cache.filecache;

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

class VersionedDataFile implements Destroyable {
    private final File file;
    private final Charset charset;

    public VersionedDataFile(File dataFile, Charset charset) {
        if (dataFile == null || charset == null) {
            // Both arguments are required up front, so every later method can use the fields
            // without null checks.
            throw new NullPointerException();
        }
        this.file = dataFile;
        this.charset = charset;
    }

    //文件头:魔数、版本号、应用版本号
    public boolean writeInfo(HashMap<String, Object> map) {
        boolean ret = false;
        RandomAccessFile raf = null;
        int version = 1;
        try {
            // Mode "rw" creates the file if it is absent. Writing from offset 0 overwrites only
            // the first 13 bytes and does not truncate the rest.
            raf = new RandomAccessFile(file, "rw");
            raf.seek(0);

            raf.writeLong(0x3AAB3E13L);
            raf.writeByte(version);
            raf.writeInt(EnvHolder.coreEnvironment.getVersionCode());

            // Version 1 defines no fields beyond the app version code, so this switch adds
            // nothing.
            switch (version) {
                default:
                    break;
            }
            ret = true;
        } catch (IOException e) {
            LogTrack.error(e.getMessage());
            ret = false;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    LogTrack.error(e.getMessage());
                }
            }
        }
        return ret;
    }

    public HashMap<String, Object> readInfo() {
        HashMap<String, Object> result = null;
        DataInputStream dis = null;
        int version = -1;
        try {
            dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            long magic = dis.readLong();
            // The version is read before the magic number is checked, so a file shorter than 9
            // bytes throws EOFException. That exception is caught below and gives null.
            version = dis.readUnsignedByte();
            if (magic != 0x3AAB3E13L) {
                return null;
            }

            // Only version 1 is understood; any other version byte, from 0 to 255, returns null.
            switch (version) {
                case 1:
                    result = new HashMap<String, Object>();
                    HashMap<String, Object> _result = readAppVersionInfo(dis);
                    if (_result != null) {
                        result.putAll(_result);
                    } else {
                        // A header cut off before the 4-byte version code makes the whole read
                        // fail.
                        return null;
                    }
                    break;
                default:
                    return null;
            }
        } catch (Exception e) {
            LogTrack.error(e.getMessage());
            return null;
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    LogTrack.error(e.getMessage());
                }
            }
        }
        return result;
    }

    public boolean writeBytes(byte[] contentBytes) {
        return FileUtil.writeFileBytes(file,contentBytes,100);
    }

    public byte[] readBytes() {
        return FileUtil.readFileBytesFromChannel(file,100);
    }

    private HashMap<String, Object> readAppVersionInfo(DataInputStream dis) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        HashMap<String, Object> result = null;
        try {
            // The version code is the 4-byte int that follows the magic number and the version
            // byte.
            int appVersionCode = dis.readInt();
            params.put("app_version_code", appVersionCode);
            result = params;
        } catch (Exception e) {
            LogTrack.error(e.getMessage());
        }
        return result;
    }

    /**
     * Nothing is held open between calls, because each method opens and closes its own stream.
     */
    @Override
	public void destroyObject(boolean releaseResource) {
	}

	@Override
	public boolean isDestroyed() {
		return false;
	}

	@Override
	public void setState(DestroyableObjectState state) {
	}
}
