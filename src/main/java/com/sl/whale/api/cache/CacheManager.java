/*
 * One shared instance serves every key. put and get each lock it, so within the process a read
 * never meets a half-written file, and get gives null when the file is missing or reading fails.
 */
package com.sl.whale.api.cache;

import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keeps the answer text of API requests by request key, one file per key (MD5 of the key) under
 * the app's cache folder "api_cache", so it outlives the process for reading without network.
 */
public class CacheManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The holder class is loaded on the first getInstance call, so the instance is made lazily and
     * only once.
     */
    private static class SingletonHolder {
        private static final CacheManager INSTANCE = new CacheManager();
    }

    public static CacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void put(String key, String json) {
        File file = fileOf(key);
        // Creates the folder on first use; the stream opened next overwrites any earlier value for
        // the key.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(UTF8));
        } catch (IOException e) {
            LogTrack.errorWithTag("CacheManager", "put failed: " + e);
        }
    }

    /**
     * The stored text, or null when nothing is stored under the key.
     */
    public synchronized String get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // The whole file is read into one buffer sized by its length, in a loop because a single
        // read may return fewer bytes.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // An early end of stream stops the loop, and only the bytes actually read are
                // decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, UTF8);
        } catch (IOException e) {
            LogTrack.errorWithTag("CacheManager", "get failed: " + e);
            return null;
        }
    }

    private File fileOf(String key) {
        File dir = new File(ContextHolder.getAppContext().getCacheDir(), "api_cache");
        return new File(dir, md5(key));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
            // BigInteger with sign 1 keeps the value positive, and %032x pads leading zeros, so
            // every name is 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this branch is a fallback only.
            return Integer.toHexString(key.hashCode());
        }
    }
}
