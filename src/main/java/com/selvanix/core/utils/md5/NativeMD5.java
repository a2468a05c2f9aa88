/*
 * Computes MD5 with the platform MessageDigest and renders it as 32 lower-case hex characters.
 * Strings are hashed as their UTF-8 bytes, and files are streamed in 8 KB chunks. Each call gets
 * its own digest instance, so calls share no state. Every failure comes back as null instead of an
 * exception.
 */
package com.selvanix.core.utils.md5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, of text (UTF-8) and of files.
 */
public final class NativeMD5 {

    private NativeMD5() {
    }

    public static String md5(String data) {
        if (data == null) {
            return null;
        }
        MessageDigest digest = newDigest();
        // A null digest, when MD5 is unavailable, gives null just like a null input.
        return digest == null ? null : toHex(digest.digest(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** Null when the file cannot be read. */
    public static String getFileMd5(File file) {
        MessageDigest digest = newDigest();
        if (digest == null || file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // A fixed 8 KB buffer keeps memory the same whatever the file size.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            // Any read error, including a missing file, gives null, and the partial digest is
            // dropped.
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble is written before the low one, and forDigit gives lower-case
            // letters. For byte -1 (0xff), (b >> 4) & 0xf is 15 and b & 0xf is 15, giving "ff".
            // The mask undoes the sign extension of negative bytes.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
