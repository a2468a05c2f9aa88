/*
 * Keeps the tag values and offsets of one lyric. Sentences read the current offset when their time
 * is set, and toString writes the tag header back in lyric file form.
 */
package com.selvanix.music.uikit.ttpod;

import android.text.TextUtils;

/**
 * 歌词信息: the file path, the header tags and the time offset of a lyric. The offset read from the
 * file (the base offset) is kept apart from the current one, which adjustOffset moves.
 */
public class LyricInfo {
    private String path;
    private String title;
    private String artist;
    private String album;
    private String author;
    private long baseOffset;
    /**
     * Starts at 0 and moves only through adjustOffset.
     */
    private long currentOffset;
    private long totalTime;

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * The base offset narrowed to int; getOriginalOffset returns it as a long.
     */
    public int getBaseOffset() {
        return (int) baseOffset;
    }

    public long getOriginalOffset() {
        return baseOffset;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public long getTotalTime() {
        return totalTime;
    }

    /**
     * Moves the current offset by delta and returns the new offset.
     */
    public int adjustOffset(int delta) {
        // From 0, adjusting by 500 and then by -200 leaves 300. Sentences already timed keep their
        // old adjusted stamps.
        currentOffset += delta;
        return (int) currentOffset;
    }

    /**
     * Only a lyric read from a file can be written back.
     */
    public boolean isWritable() {
        return !TextUtils.isEmpty(path);
    }

    /**
     * The header lines of a lyric file (no offset line).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTag(sb, "ti", title);
        appendTag(sb, "ar", artist);
        appendTag(sb, "al", album);
        appendTag(sb, "by", author);
        return sb.toString();
    }

    private static void appendTag(StringBuilder sb, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            // A title of "Song" becomes "[ti:Song]" followed by CRLF; empty or null values are
            // skipped.
            sb.append('[').append(name).append(':').append(value).append("]\r\n");
        }
    }
}
