/*
 * Reads a file's tag into a Tag through MediaTag, but only when the native library loaded in the
 * static initialiser. If that load failed, readTag returns null on every call; it also returns
 * null when MediaTag cannot be created. readTag is synchronized on the class, so reads run one at
 * a time, and it closes the MediaTag after copying the values out.
 */
package com.selvanix.core.audio;

import com.ali.music.media.MediaTag;
import com.selvanix.music.util.logtrack.LogTrack;

public class Tagger {

    /**
     * Written only by the static block, which runs once per class load; an UnsatisfiedLinkError
     * leaves it false instead of propagating.
     */
    private static boolean libraryLoaded = false;

    static {
        try {
            System.loadLibrary("xiamitag");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError ex) {
            LogTrack.error(ex.getMessage());
            libraryLoaded = false;
        }
    }

    private static native int writeTagImpl(String path, Tag tag);

    public static native void setLogable(boolean enable);

    public static synchronized Tag readTag(String path) {
        if (!libraryLoaded) {
            LogTrack.warning("read tag failed, tag library not init");
            return null;
        }

        // Null here means no Tag is built, and the caller gets null just as when the library is
        // missing.
        MediaTag mediaTag = MediaTag.createMediaTag(path, true);
        if (mediaTag == null) {
            LogTrack.warning("read tag failed, MediaTag NULL");
            return null;
        }

        String title = mediaTag.getTitle();
        String artist = mediaTag.getArtist();
        String album = mediaTag.getAlbum();
        int track = mediaTag.track();
        byte[] apic = mediaTag.cover();
        String albumArtist = mediaTag.getAlbumArtist(path);
        int cd = mediaTag.getDisc(path);
        // The encode-by frame holds the packed field that Tag's id and quality getters split
        // apart.
        String xiamiField = mediaTag.getEncodeBy(path);
        int bitrate = mediaTag.bitRate();
        int duration = mediaTag.duration();

        LogTrack.infoAlt("mediaTag : title: " + title);
        LogTrack.infoAlt("mediaTag : artist: " + artist);
        LogTrack.infoAlt("mediaTag : album: " + album);
        LogTrack.infoAlt("mediaTag : track: " + track);
        LogTrack.infoAlt("mediaTag : albumArtist: " + albumArtist);
        LogTrack.infoAlt("mediaTag : cover: " + (apic != null));
        LogTrack.infoAlt("mediaTag : disc: " + cd);
        LogTrack.infoAlt("mediaTag : encodeby: " + xiamiField);
        LogTrack.infoAlt("mediaTag : bitrate: " + bitrate);
        LogTrack.infoAlt("mediaTag : duration: " + duration);

        Tag tag = new Tag();
        tag.setTitle(title);
        tag.setSingers(artist);
        tag.setAlbum(album);
        tag.setTrack(track);
        // No mime type is read from the file, so it stays null.
        tag.setPic(apic, null);
        tag.setAlbumArtist(albumArtist);
        tag.setXiamiField(xiamiField);
        tag.setCdSerial(cd);
        tag.setBitrate(bitrate);
        tag.setDuration(duration);
        // Closed only after every value has been copied out; an exception thrown by an earlier
        // getter would skip this close.
        mediaTag.close();

        return tag;
    }
}
