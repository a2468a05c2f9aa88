// Stand-in for the spectrum helper of the TTPod media player SDK (not available): folds the
// frequency samples of the player into the requested number of display bands.
package com.lansabex.android.ttpod.media.player;

public class SpectrumUtils {

    /**
     * Each of the bandCount output values is the mean magnitude of an equal share of the first
     * sampleCount frequency samples.
     *
     * @return 0 on success, -1 on bad arguments
     */
    public static int computeFrequency(int[] bands, int bandCount, short[] frequency, int sampleCount) {
        if (bands == null || frequency == null || bandCount <= 0 || bands.length < bandCount
                || sampleCount <= 0 || frequency.length < sampleCount) {
            return -1;
        }
        for (int band = 0; band < bandCount; band++) {
            int from = band * sampleCount / bandCount;
            int to = Math.max(from + 1, (band + 1) * sampleCount / bandCount);
            long sum = 0;
            for (int i = from; i < to && i < sampleCount; i++) {
                sum += Math.abs(frequency[i]);
            }
            bands[band] = (int) (sum / (to - from));
        }
        return 0;
    }
}
