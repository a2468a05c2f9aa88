/*
 * Extends Robolectric's media player shadow. A path with no media info registered gets it from the
 * sound's first 44 bytes, and the call then goes on to the stock setDataSource. A path that was
 * registered beforehand keeps its own info.
 */
package com.sl.whale;

import android.media.MediaPlayer;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host device's media player knows the length of the sound it is given (a WAV file or address,
 * from its header), as a phone's player does, so it prepares, plays to the end and reports its
 * position (Robolectric's own player knows no source unless a test names it).
 */
@Implements(MediaPlayer.class)
public class MediaPlayerShadow extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        DataSource source = DataSource.toDataSource(path);
        if (getMediaInfo(source) == null) {
            // 44 bytes is the standard WAV header: the RIFF tag is at offset 0, the byte rate at
            // 28 and the data chunk size at 40.
            byte[] header = new byte[44];
            try (InputStream in = path.contains("://") ? new URL(path).openStream() : new FileInputStream(path)) {
                new DataInputStream(in).readFully(header);
            } catch (IOException e) {
                // no such sound: the player refuses it below
            }
            ByteBuffer wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            if (wav.getInt(0) == 0x46464952 && wav.getInt(28) > 0) { // "RIFF"
                // Duration in ms = data size × 1000 / byte rate, computed in long so the product
                // cannot overflow; for example, 352800 bytes at 176400 bytes per second gives 2000
                // ms. The check above rules out a zero byte rate.
                addMediaInfo(source, new MediaInfo((int) (wav.getInt(40) * 1000L / wav.getInt(28)), 0));
            }
        }
        super.setDataSource(path);
    }
}
