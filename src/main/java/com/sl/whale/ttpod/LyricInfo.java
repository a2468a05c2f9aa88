/*
 * Keeps a lyric's path, header tags and two offsets, and sentences read getCurrentOffset to shift
 * their start times. adjustOffset and resetOffset change only the current offset, and
 * needSaveOffset compares it with the original. toString renders the header for writing a lyric
 * file.
 */
package com.sl.whale.ttpod;

import android.text.TextUtils;

/**
 * 歌词信息: the file path, the header tags and the time offset of a lyric. The offset read from the
 * file is kept apart from the current one, which adjustOffset moves.
 */
public class LyricInfo {
    private String path;
    private String title;
    private String artist;
    private String album;
    private String author;
    private long originalOffset;
    private long currentOffset;
    private long totalTime;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public long getOriginalOffset() {
        return originalOffset;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public long getTotalTime() {
        return totalTime;
    }

    /**
     * Moves the current offset by offsetms and returns the new offset.
     */
    public int adjustOffset(int offsetms) {
        currentOffset += offsetms;
        // Example: from 0, adjustOffset(200) returns 200, and then adjustOffset(-500) returns
        // -300; the long is narrowed to int for the return.
        return (int) currentOffset;
    }

    /**
     * Sets the offset back to 0 and returns the offset that was removed.
     */
    public int resetOffset() {
        int removed = (int) currentOffset;
        currentOffset = 0;
        return removed;
    }

    /**
     * True when the offset differs from the one in the file and there is a file to write.
     */
    public boolean needSaveOffset() {
        // Example: original 0, current -300 and a non-empty path give true; with no path the
        // result is false whatever the offset.
        return currentOffset != originalOffset && !TextUtils.isEmpty(path);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LyricInfo)) {
            return false;
        }
        LyricInfo other = (LyricInfo) o;
        // currentOffset takes part in equality, so adjusting the offset makes an equal LyricInfo
        // unequal. Album, author and originalOffset are not compared.
        return TextUtils.equals(path, other.path) && TextUtils.equals(title, other.title)
                && TextUtils.equals(artist, other.artist) && currentOffset == other.currentOffset;
    }

    @Override
    public int hashCode() {
        // Uses only path and currentOffset, both compared in equals, so equal objects hash alike.
        // A LyricInfo must not change its offset while it keys a hash map.
        return (path == null ? 0 : path.hashCode()) * 31 + (int) currentOffset;
    }

    /**
     * The header lines of a lyric file, offset included when not 0.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTag(sb, "ti", title);
        appendTag(sb, "ar", artist);
        appendTag(sb, "al", album);
        appendTag(sb, "by", author);
        if (currentOffset != 0) {
            // Example: an offset of -300 adds "[offset:-300]\r\n"; a zero offset writes no tag at
            // all.
            appendTag(sb, "offset", String.valueOf(currentOffset));
        }
        return sb.toString();
    }

    private static void appendTag(StringBuilder sb, String name, String value) {
        // Null or empty values write no line, so "[ti:...]" appears only when a title is set.
        if (!TextUtils.isEmpty(value)) {
            sb.append('[').append(name).append(':').append(value).append("]\r\n");
        }
    }
}
