/*
 * Reads the tags of an audio file once, when the tag is created, and keeps them in memory.
 * createMediaTag checks the path, parses the ID3v2 tag at the start of the file into a map of text
 * frames plus the first picture, then asks MediaMetadataRetriever for bit rate and duration. The
 * getters only look up or parse stored values and never touch the file again.
 */
package com.ali.music.media;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Tags of one audio file: the ID3v2 (2.3/2.4) frames are read from the file, bit rate (kbit/s)
 * and duration (ms) come from the platform's MediaMetadataRetriever.
 */
public class MediaTag {
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    /**
     * Indexed by the ID3v2 text-encoding byte: 0 ISO-8859-1, 1 UTF-16 with BOM, 2 UTF-16BE, 3
     * UTF-8.
     */
    private static final Charset[] TEXT_CHARSETS = {LATIN1, Charset.forName("UTF-16"),
            Charset.forName("UTF-16BE"), Charset.forName("UTF-8")};

    private final String path;
    /**
     * Keyed by four-letter frame id; holds only the first frame seen for each id.
     */
    private final Map<String, String> texts = new HashMap<>();
    private byte[] cover;
    private int bitRate;
    private int duration;

    private MediaTag(String path) {
        this.path = path;
    }

    /**
     * @return null when the file cannot be read
     */
    public static MediaTag createMediaTag(String path, boolean readOnly) {
        // A missing path or a directory returns null before any stream is opened.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        MediaTag tag = new MediaTag(path);
        try (InputStream in = new FileInputStream(path)) {
            // A file without a usable ID3v2 tag is no error: readId3v2 just returns and the tag
            // has no texts.
            tag.readId3v2(in);
        } catch (IOException e) {
            // Only I/O errors while reading the tag give null; failures in the stream-info step do
            // not.
            return null;
        }
        // Runs after the stream is closed; the retriever opens the path on its own.
        tag.readStreamInfo();
        return tag;
    }

    private void readId3v2(InputStream in) throws IOException {
        // The 10-byte header holds "ID3", the major version, the revision, the flags, then a
        // 4-byte sync-safe tag size that excludes this header.
        byte[] header = readFully(in, 10);
        if (header == null || header[0] != 'I' || header[1] != 'D' || header[2] != '3') {
            return;
        }
        // Only 2.3 and 2.4 are parsed; 2.2 uses 3-letter ids and 6-byte frame headers.
        int version = header[3];
        if (version != 3 && version != 4) {
            return;
        }
        // Reads the whole tag body into memory; a file shorter than the declared size gives null
        // and leaves no tags.
        byte[] body = readFully(in, syncSafe(header, 6));
        if (body == null) {
            return;
        }
        int pos = 0;
        if ((header[5] & 0x40) != 0) {
            // extended header: v2.4 counts its own size bytes, v2.3 does not
            int extSize = version == 4 ? syncSafe(body, 0) : bigEndian(body, 0) + 4;
            // Example: a v2.3 extended size field of 6 skips 6 + 4 = 10 bytes, while a v2.4 field
            // of 10 already counts itself and also skips 10.
            pos += extSize;
        }
        // Stops at the end of the body or at a zero byte, which starts the padding after the last
        // frame; each frame needs at least its 10-byte header.
        while (pos + 10 <= body.length && body[pos] != 0) {
            String id = new String(body, pos, 4, LATIN1);
            // Frame sizes exclude the 10-byte frame header. For example, size bytes 00 00 02 01
            // mean 257 in v2.4 (sync-safe) and 513 in v2.3 (big-endian).
            int size = version == 4 ? syncSafe(body, pos + 4) : bigEndian(body, pos + 4);
            int start = pos + 10;
            // A zero or oversized size means the data is corrupt or cut short, so parsing ends and
            // the frames read so far are kept.
            if (size <= 0 || start + size > body.length) {
                break;
            }
            // Every id starting with T counts as text. The first occurrence of an id wins, and
            // later duplicates are skipped, as is every APIC after the first.
            if (id.startsWith("T") && !texts.containsKey(id)) {
                texts.put(id, decodeText(body, start, size));
            } else if ("APIC".equals(id) && cover == null) {
                cover = pictureData(body, start, size);
            }
            pos = start + size;
        }
    }

    private static String decodeText(byte[] data, int start, int size) {
        // Byte 0 of a text frame is the encoding, and unknown values fall back to ISO-8859-1. The
        // rest is decoded and cut at the first NUL, so a multi-value 2.4 frame "Rock\0Pop" gives
        // "Rock".
        int encoding = data[start] & 0xff;
        Charset charset = encoding < TEXT_CHARSETS.length ? TEXT_CHARSETS[encoding] : LATIN1;
        String text = new String(data, start + 1, size - 1, charset);
        int end = text.indexOf('\0');
        return end >= 0 ? text.substring(0, end) : text;
    }

    /**
     * APIC: encoding, mime type (0-ended), picture type, description (0-ended), picture data.
     */
    private static byte[] pictureData(byte[] data, int start, int size) {
        int end = start + size;
        int encoding = data[start] & 0xff;
        int pos = start + 1;
        // Skips the mime string, then, after the next step, skips the description up to its
        // terminator: one NUL for encodings 0 and 3, a double NUL for the UTF-16 encodings 1 and
        // 2.
        while (pos < end && data[pos] != 0) {
            pos++;
        }
        pos += 2; // mime terminator and picture type
        boolean wide = encoding == 1 || encoding == 2;
        while (pos < end) {
            if (!wide && data[pos] == 0) {
                pos += 1;
                break;
            }
            // Wide terminators are checked at every two-byte step from the start of the
            // description; for example, description "A" in UTF-16BE is 00 41 00 00, and the
            // picture starts 4 bytes later.
            if (wide && pos + 1 < end && data[pos] == 0 && data[pos + 1] == 0) {
                pos += 2;
                break;
            }
            pos += wide ? 2 : 1;
        }
        // No bytes left after the description means the frame has no picture.
        if (pos >= end) {
            return null;
        }
        // The rest of the frame is the image file itself and is copied out whole.
        byte[] picture = new byte[end - pos];
        System.arraycopy(data, pos, picture, 0, picture.length);
        return picture;
    }

    private void readStreamInfo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The retriever gives bits per second as text, which is divided down to kbit/s; for
            // example, "320000" gives 320, and a missing value gives 0.
            bitRate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1000;
            // The duration text is already in milliseconds.
            duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Throwable t) {
            // no platform decoder for this file: bit rate and duration stay 0
        } finally {
            try {
                // Released in finally whether or not setDataSource worked; a failing release is
                // swallowed too.
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        // Loops because read may return fewer bytes than asked. An end of stream before length
        // bytes gives null, never a partial array, and a length of 0 returns an empty array at
        // once.
        byte[] buffer = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(buffer, read, length - read);
            if (n < 0) {
                return null;
            }
            read += n;
        }
        return buffer;
    }

    private static int syncSafe(byte[] b, int off) {
        // Four 7-bit groups with the top bit of each byte ignored: 00 00 02 01 is 2*128 + 1 = 257,
        // and the largest value is 2^28 - 1.
        return ((b[off] & 0x7f) << 21) | ((b[off + 1] & 0x7f) << 14) | ((b[off + 2] & 0x7f) << 7) | (b[off + 3] & 0x7f);
    }

    private static int bigEndian(byte[] b, int off) {
        // A first byte of 0x80 or more gives a negative int, which the frame loop rejects as size
        // <= 0.
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    /**
     * Leading number of a value such as "3/12"; 0 when there is none.
     */
    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        int end = 0;
        String s = value.trim();
        // Only leading digits count after trimming: " 12 " gives 12, while "-3" or "" give 0.
        while (end < s.length() && Character.isDigit(s.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(s.substring(0, end));
    }

    public String getTitle() {
        return texts.get("TIT2");
    }

    public String getArtist() {
        return texts.get("TPE1");
    }

    public String getAlbum() {
        return texts.get("TALB");
    }

    public int track() {
        // Track number before any slash; 0 when the frame is missing.
        return parseInt(texts.get("TRCK"));
    }

    public byte[] cover() {
        return cover;
    }

    public String getAlbumArtist(String path) {
        return texts.get("TPE2");
    }

    public int getDisc(String path) {
        // Disc number from TPOS; for example, "1/2" gives 1.
        return parseInt(texts.get("TPOS"));
    }

    public String getEncodeBy(String path) {
        return texts.get("TENC");
    }

    public int bitRate() {
        // In kbit/s; 0 when the platform could not read the file.
        return bitRate;
    }

    public int duration() {
        return duration;
    }

    public void close() {
        // Frees only the texts and the picture. Afterwards the text getters return null, but
        // bitRate and duration still answer.
        texts.clear();
        cover = null;
    }
}
