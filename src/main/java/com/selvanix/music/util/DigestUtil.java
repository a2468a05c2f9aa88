/*
 * Computes MD5 digests of streams and files as lower-case hexadecimal, two characters per byte.
 * The file overload opens a stream and hands it to the stream overload. That overload reads the
 * stream to its end, closes it, and returns null on any read error.
 */
package com.selvanix.music.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests as lower-case hex.
 */
public final class DigestUtil {

    private DigestUtil() {
    }

    public static final class Md5 {

        private Md5() {
        }

        /**
         * Digest of the whole stream, which is then closed; null when it cannot be read.
         */
        public static String hex(InputStream in) {
            if (in == null) {
                return null;
            }
            // Try-with-resources closes the caller's stream on success and on failure alike.
            try (InputStream stream = in) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                int n;
                // Reads in 8 KiB chunks, so a large file is never held in memory at once.
                while ((n = stream.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : digest.digest()) {
                    // High nibble, then low nibble: byte 0x0A becomes "0a", keeping leading zeros
                    // so the result is always 32 characters.
                    sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
                }
                return sb.toString();
            } catch (IOException | NoSuchAlgorithmException e) {
                return null;
            }
        }

        /**
         * Digest of the file's contents; null when it cannot be read.
         */
        public static String hex(File file) {
            try {
                // A missing or unreadable file throws FileNotFoundException, an IOException, and
                // gives null; once opened, the stream overload closes the stream.
                return hex(new FileInputStream(file));
            } catch (IOException e) {
                return null;
            }
        }
    }
}
