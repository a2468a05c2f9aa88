package com.selvanix.music.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class is set to generate MD5 value.
 */
public class MD5Util {


    protected static MessageDigest digest = null;
    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f' };


    static {
        try {
            // If MD5 is unavailable, digest stays null and every hash method throws.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
    }

    /**
     * get file md5 in the file by File Object
     */
    public static String getFileMd5(File file) {
        FileInputStream in = null;
        int length = 4096;
        byte[] bytes = new byte[length];
        try {
            in = new FileInputStream(file);
            // Exceptions thrown while reading are caught and return null. Because the stream is
            // closed in finally, an input stream is never left open.
            while ((length = in.read(bytes, 0, bytes.length)) != -1) {
                digest.update(bytes, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reset before the early return so partial input in the shared digest is not
            // prepended to the next hash.
            digest.reset();
            return null;
        } finally {
            if (in != null) {
                try
                {
                    in.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Calling digest() also resets the digest, ready for the next call.
        return toHexString(digest.digest());
    }



    /**
     * get md5 for string
     */
    public static String getStringMd5(String str) {
        // This uses the platform default charset, so the same text can hash differently on devices
        // with different defaults.
        return getBytesMd5(str.getBytes());
    }

    /**
     * get md5 for byte array
     */
    public static String getBytesMd5(byte[] bytes) {
        digest.update(bytes);
        return toHexString(digest.digest());
    }

    /**
     * get hex string from bytes
     */
    private static String toHexString(byte bytes[]) {
        return toHexString(bytes, 0, bytes.length);
    }

    /**
     * get hex string from bytes by size
     */
    private static String toHexString(byte bytes[], int start, int len) {
        StringBuffer sb = new StringBuffer(len * 2);
        int end = start + len;
        for (int l = start; l < end; l++) {
            appendHex(bytes[l], sb);
        }
        return sb.toString();
    }

    /**
     * append the two hex digits of a byte
     */
    private static void appendHex(byte b, StringBuffer sb) {
        // For example, byte 0xA7 gives the high nibble 0xA, written "a", and the low nibble 7,
        // written "7".
        char c0 = hexDigits[(b & 0xf0) >> 4];
        char c1 = hexDigits[b & 0xf];
        sb.append(c0);
        sb.append(c1);
    }

}
