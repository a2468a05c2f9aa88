/*
 * Builds sample arrays and writes or reads them as 16-bit little-endian PCM, either raw or behind
 * a 44-byte WAV header. Tests use these helpers to produce inputs for the audio engine and to
 * compare its outputs sample by sample.
 */
package com.sl.whale.audioengine;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;

/**
 * Test files of 16-bit little-endian PCM, raw or in a 44-byte WAV header.
 */
public final class PcmFiles {
    private PcmFiles() {
    }

    /** Samples start, start + step, ... wrapping inside the short range. */
    public static short[] ramp(int count, int start, int step) {
        short[] s = new short[count];
        for (int i = 0; i < count; i++) {
            // The % 30000 keeps values within ±29999, so they fit a short. A negative start stays
            // negative until the sum passes zero. For example, ramp(3, -10000, 2) gives -10000,
            // -9998, -9996, and ramp(2, 29999, 1) gives 29999, 0.
            s[i] = (short) ((start + i * step) % 30000);
        }
        return s;
    }

    public static File writeWav(File f, int rate, int channels, short[] samples) throws IOException {
        // 44 header bytes plus two bytes per sample. The RIFF size is the file length minus 8,
        // hence 36 plus the data bytes.
        ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        // A 16-byte format chunk with format 1 (PCM), byte rate rate*channels*2 and block align
        // channels*2 for 16-bit samples. For example, 48000 Hz stereo gives 192000 bytes per
        // second and 4 bytes per frame.
        b.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(samples.length * 2);
        for (short v : samples) {
            b.putShort(v);
        }
        Files.write(f.toPath(), b.array());
        return f;
    }

    public static File writeRaw(File f, short[] samples) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short v : samples) {
            b.putShort(v);
        }
        Files.write(f.toPath(), b.array());
        return f;
    }

    /** Samples of a raw file (skip 0) or of a WAV file written with a 44-byte header (skip 44). */
    public static short[] read(File f, int skip) throws IOException {
        byte[] d = Files.readAllBytes(f.toPath());
        // A trailing odd byte is dropped, because the short view covers whole pairs only. skip
        // must not exceed the file length.
        ShortBuffer sb = ByteBuffer.wrap(d, skip, d.length - skip).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        short[] s = new short[sb.remaining()];
        sb.get(s);
        return s;
    }
}
