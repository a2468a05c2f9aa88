/*
 * Wraps engine equalizer band levels in an immutable Settings value.
 */
package com.ali.music.media.audiofx;

import java.util.Arrays;

/**
 * Equalizer of the player engine.
 */
public class TTEqualizer {

    /**
     * Band levels in millibels, lowest band first.
     */
    public static class Settings {
        private final short[] bandLevels;

        public Settings(short[] bandLevels) {
            // Copies the array so later changes by the caller do not leak in; null becomes zero
            // bands, which isFlat reports as flat.
            this.bandLevels = bandLevels != null ? bandLevels.clone() : new short[0];
        }

        public int getNumberOfBands() {
            return bandLevels.length;
        }

        public short getBandLevel(int band) {
            // band must be in 0..count-1; any other value throws ArrayIndexOutOfBoundsException.
            return bandLevels[band];
        }

        /**
         * Flat when no band is raised or lowered.
         */
        public boolean isFlat() {
            for (short level : bandLevels) {
                if (level != 0) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            // For example, levels {0, 300} print as TTEqualizer.Settings[0, 300].
            return "TTEqualizer.Settings" + Arrays.toString(bandLevels);
        }
    }
}
