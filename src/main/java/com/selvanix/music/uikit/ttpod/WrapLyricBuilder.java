/*
 * Wraps region-timed lines to maxWidth, turning each over-wide RegionSentence into several rows
 * whose regions and durations are cut from the source through splitToRegions. Sentences without
 * regions use NormalFormattedLyric's layout. Chunks are produced left to right, and each one
 * starts at the previous start plus its duration.
 */
package com.selvanix.music.uikit.ttpod;

public class WrapLyricBuilder extends NormalFormattedLyric {
    public WrapLyricBuilder(BasicLyricSource lyric, int maxWidth, OnMeasureTextListener listener) {
        super(lyric, maxWidth, listener);
    }

    @Override
    protected void appendSentence(LrcSentence sentence, int index) {
        // The cast requires every source sentence to be a RegionSentence, which is the type
        // BasicLyricSource creates.
        RegionSentence rs = (RegionSentence) sentence;
        if (rs.getRegions() == null) {
            super.appendSentence(sentence, index);
            return;
        }
        String tmpText = rs.getText();
        long tmpStartTime = rs.getTimeStamp();
        int tmpTotalDuration = rs.getDuration();
        int tmpTextWidth = this.measurer.onMeasureText(tmpText);
        // The width ratio picks the break: up to twice maxWidth uses findWordBreak, more uses
        // findSpaceBreak. The loop ends once the remainder fits.
        if (tmpTextWidth > this.maxWidth) {
            float widthFoldRatio = ((float) tmpTextWidth) / ((float) this.maxWidth);
            int offset = 0;
            do {
                int breakOffset;
                if (widthFoldRatio <= 2.0f) {
                    breakOffset = findWordBreak(tmpText);
                } else {
                    breakOffset = findSpaceBreak(tmpText);
                }
                String part = tmpText.substring(0, breakOffset);
                tmpText = tmpText.substring(breakOffset);
                int chunkDuration = addChunk(part, tmpStartTime, offset, index, tmpTotalDuration, false, this.measurer.onMeasureText(part));
                tmpStartTime += (long) chunkDuration;
                tmpTotalDuration -= chunkDuration;
                // offset is the next chunk's start index in the original text, because remainders
                // are not trimmed.
                offset += breakOffset;
                widthFoldRatio = ((float) this.measurer.onMeasureText(tmpText)) / ((float) this.maxWidth);
            } while (widthFoldRatio > 1.0f);
            addChunk(tmpText, tmpStartTime, offset, index, tmpTotalDuration, true, this.measurer.onMeasureText(tmpText));
            return;
        }
        addChunk(tmpText, tmpStartTime, 0, index, tmpTotalDuration, true, tmpTextWidth);
    }

    /**
     * A non-final chunk takes the duration of the regions it covers, or half the remaining total
     * when those reach it; the final chunk takes the rest, with a minimum of 1. Example: a total
     * of 3000 split into chunks covering 1200 and 1800 gives 1200, then the remaining 1800.
     */
    private int addChunk(String text, long startTime, int offset, int index, int totalDuration, boolean finished, int textWidth) {
        RegionSentence newRegionSentence = new RegionSentence(startTime, text, 0, index, textWidth);
        int[] sentenceRegions = ((RegionSentence) this.lyric.sentenceAt(index)).splitToRegions(newRegionSentence, offset, text.length());
        int expectDuration = finished ? totalDuration : sentenceRegions[0] >= totalDuration ? totalDuration >> 1 : sentenceRegions[0];
        if (expectDuration <= 0) {
            expectDuration = 1;
        }
        newRegionSentence.setDuration(expectDuration);
        // Dropping a skipped leading space keeps the text aligned with the regions splitToRegions
        // copied.
        if (sentenceRegions[1] > 0) {
            newRegionSentence.setText(text.substring(1));
        }
        newRegionSentence.measureRegions(this.measurer);
        this.sentences.add(newRegionSentence);
        return expectDuration;
    }

    @Override
    protected void addSentence(String value, long timeStamp, int duration, int index, int textWidth, boolean isLineEnd) {
        RegionSentence sentence = new RegionSentence(timeStamp, value, duration, index, textWidth);
        sentence.setLineEnd(isLineEnd);
        this.sentences.add(sentence);
    }
}
