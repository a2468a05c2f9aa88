/*
 * Holds one lyric line whose text is split into timed regions, each covering a run of characters
 * with its own duration and measured pixel width. Regions are appended with addRegion and given
 * widths by measureRegions. getSeperateWidth then turns an elapsed time into a highlighted width
 * by interpolating inside the current region. splitToRegions copies the region pieces covering a
 * character range into another sentence, which the wrap builders use when a long line is cut into
 * chunks. setDuration folds regions that overrun the new duration into one, and the copy
 * constructor deep-copies the region list through serialization.
 */
package com.selvanix.music.uikit.ttpod;

import com.selvanix.music.util.logtrack.LogTrack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RegionSentence extends LrcSentence {
    /**
     * Null until the first addRegion. While it is null the line has no per-region timing, and
     * methods fall back to the sentence's own duration, text and width.
     */
    private ArrayList<TrcTimeRegion> regions;

    @Override
    public int compareTo(Sentence object) {
        return compareSentence((Sentence) object);
    }

    /**
     * The copy gets new region objects, so measuring or truncating its regions leaves the source's
     * regions untouched. If serialization fails, the copy ends up with no regions (null).
     */
    public RegionSentence(RegionSentence src) {
        super(src);
        this.regions = (ArrayList) deepCopy(src.regions);
    }

    /**
     * Round-trips the list through an in-memory object stream, producing new element objects.
     * Returns null for null input, or when either stream step throws after the message is logged.
     */
    private static <T> List<T> deepCopy(List<T> src) {
        List<T> list = null;
        if (src == null) {
            return list;
        }
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            new ObjectOutputStream(byteOut).writeObject(src);
            list = (List) new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray())).readObject();
        } catch (IOException e) {
            LogTrack.warning(e.getMessage());
        } catch (ClassNotFoundException e2) {
            LogTrack.warning(e2.getMessage());
        }
        return list;
    }

    public RegionSentence() {
    }

    public RegionSentence(long timeStamp, String text, int duration, int index, int textWidth) {
        super(timeStamp, text, duration, index, textWidth);
    }

    public ArrayList<TrcTimeRegion> getRegions() {
        return this.regions;
    }

    public void addRegion(TrcTimeRegion region) {
        if (this.regions == null) {
            this.regions = new ArrayList<>(8);
        }
        this.regions.add(region);
    }

    /**
     * Sum of all region durations when regions exist, otherwise the sentence's own duration.
     * TimedLyric uses it to measure the silence before the next line.
     */
    public int getTotalRegionDuration() {
        return this.regions == null ? this.duration : sumRegionDurations();
    }

    private int sumRegionDurations() {
        int result = 0;
        Iterator<TrcTimeRegion> it = this.regions.iterator();
        while (it.hasNext()) {
            result += it.next().getDuration();
        }
        return result;
    }

    private void addNewRegion(int charsCount, int duration) {
        addRegion(new TrcTimeRegion(charsCount, duration));
    }

    /**
     * Rebuilds tagged text in which each region's characters are preceded by its duration in angle
     * brackets. For example, regions (2 chars, 300) and (3 chars, 450) over "HiYou" give
     * "<300>Hi<450>You". Character counts must stay within the text or substring throws.
     */
    @Override
    protected String formatText() {
        if (this.regions == null) {
            return this.text;
        }
        StringBuilder builder = new StringBuilder(this.regions.size() * 7);
        int seq = 0;
        Iterator<TrcTimeRegion> it = this.regions.iterator();
        while (it.hasNext()) {
            TrcTimeRegion r = it.next();
            int end = r.getCharsCount() + seq;
            builder.append(String.format("<%d>%s", new Object[]{Integer.valueOf(r.getDuration()), this.text.substring(seq, end)}));
            seq = end;
        }
        return builder.toString();
    }

    @Override
    public int getSeperateWidth(int offset) {
        return this.regions == null ? super.getSeperateWidth(offset) : getWidthAtOffset(offset);
    }

    /**
     * Accumulates time region by region: each finished region adds its whole width, and the region
     * containing offset adds a proportional share. Example: regions (500, 40 px) and (1000, 60 px)
     * at offset 800 give 40 + 60*300/1000 = 58. Offsets past the last region give the sum of all
     * widths.
     */
    private int getWidthAtOffset(int offset) {
        int tmpTimeOffset = 0;
        int width = 0;
        Iterator<TrcTimeRegion> it = this.regions.iterator();
        while (it.hasNext()) {
            TrcTimeRegion r = it.next();
            int regionDur = r.getDuration();
            if (offset <= tmpTimeOffset + regionDur) {
                width += (r.getTextWidth() * (offset - tmpTimeOffset)) / regionDur;
                break;
            }
            tmpTimeOffset += regionDur;
            width += r.getTextWidth();
        }
        return width;
    }

    /**
     * Appends to newSentence the region pieces covering characters offset..offset+length-1,
     * walking regions with inclusive bounds tmpStart..tmpEnd. Example: regions "Hey " (4, 400) and
     * "there" (5, 500) with offset 2 and length 5 ("y the") add (2, 400*2/4=200) and (3,
     * 500*3/5=300), and the method returns {500, 0}. With no regions, it returns {0, 0}.
     */
    public int[] splitToRegions(RegionSentence newSentence, int offset, int length) {
        int duration = 0;
        boolean skipFirstSpace = false;
        int end = (offset + length) - 1;
        if (this.regions != null) {
            Iterator<TrcTimeRegion> it = this.regions.iterator();
            int accumulated = 0;
            int tmpStart = 0;
            while (true) {
                if (!it.hasNext()) {
                    duration = accumulated;
                    break;
                }
                TrcTimeRegion tr = it.next();
                int charsCount = tr.getCharsCount();
                duration = tr.getDuration();
                int tmpEnd;
                // A zero-character region occupies the single position tmpStart, so a chunk
                // reaching it picks it up as a (0, duration) region.
                if (charsCount == 0) {
                    tmpEnd = tmpStart;
                } else {
                    tmpEnd = (tmpStart + charsCount) - 1;
                }
                if (offset >= tmpStart && end <= tmpEnd) {
                    // the whole chunk lies inside this region
                    if (charsCount > 0) {
                        // The chunk sits inside one region, so it takes the region's duration
                        // scaled by its share of that region's characters.
                        duration = (duration * length) / charsCount;
                    }
                    newSentence.addNewRegion(length, duration);
                    break;
                }
                if (offset >= tmpStart && offset <= tmpEnd) {
                    int appendCount = (charsCount - offset) + tmpStart;
                    // The chunk begins on a region's last character and that character is a space.
                    // The space becomes no region, accumulated stays unchanged, and the flag tells
                    // the caller to strip it from the text.
                    if (appendCount == 1 && this.text.charAt(offset) == ' ') {
                        skipFirstSpace = true;
                    } else {
                        // Starting exactly at the region start keeps the region's full duration;
                        // starting later scales it by the remaining characters.
                        if (offset != tmpStart) {
                            duration = (duration * appendCount) / charsCount;
                        }
                        newSentence.addNewRegion(appendCount, duration);
                        accumulated = duration;
                    }
                } else if (offset < tmpStart && end >= tmpStart) {
                    if (charsCount == 0) {
                        newSentence.addNewRegion(0, duration);
                    } else {
                        int appendCount = (end - tmpStart) + 1;
                        if (appendCount < charsCount) {
                            // When the only character left out of the region is a trailing space,
                            // the piece keeps the region's full duration instead of a scaled
                            // share.
                            if (charsCount - appendCount != 1 || this.text.charAt(tmpEnd) != ' ') {
                                duration = (duration * appendCount) / charsCount;
                            }
                            newSentence.addNewRegion(appendCount, duration);
                            duration += accumulated;
                            break;
                        }
                        newSentence.addNewRegion(charsCount, duration);
                        duration += accumulated;
                        // appendCount equal to charsCount means the chunk ends exactly at this
                        // region's last character.
                        if (appendCount == charsCount) {
                            break;
                        }
                        accumulated = duration;
                    }
                }
                // The next region starts after tmpEnd; an empty region does not advance the
                // position.
                tmpStart = (charsCount == 0 ? 0 : 1) + tmpEnd;
            }
        }
        // Returned pair: the total duration of the appended pieces, and 1 if a leading space was
        // skipped.
        return new int[]{duration, skipFirstSpace ? 1 : 0};
    }

    /**
     * Measures each region's slice of text in order, so each region's width matches its own
     * characters.
     */
    public void measureRegions(OnMeasureTextListener measureListener) {
        if (this.regions != null) {
            int seq = 0;
            for (TrcTimeRegion r : this.regions) {
                int end = r.getCharsCount() + seq;
                r.setTextWidth(measureListener.onMeasureText(this.text.substring(seq, end)));
                seq = end;
            }
        }
    }

    /**
     * After the base update, finds the first region whose cumulative end passes the new duration
     * and merges it with all later regions into one region holding the remainder. Example: regions
     * 300, 300, 300 with a new duration of 700 become 300, 300, 100.
     */
    @Override
    public void setDuration(int duration) {
        super.setDuration(duration);
        if (this.regions != null && !this.regions.isEmpty()) {
            int size = this.regions.size();
            int seq = 0;
            int i = 0;
            while (i < size) {
                int end = seq + this.regions.get(i).getDuration();
                if (end > this.duration) {
                    replaceTailRegions(i, this.duration - seq);
                    return;
                } else {
                    i++;
                    seq = end;
                }
            }
        }
    }

    /**
     * Removes regions from the end back to pos while summing their widths and character counts. It
     * then appends one region with those totals and the given duration, so the same text and width
     * stay covered.
     */
    private void replaceTailRegions(int pos, int duration) {
        int size = this.regions.size();
        int totalWidth = 0;
        int charsCount = 0;
        int i = size - 1;
        while (i >= pos) {
            TrcTimeRegion tr = this.regions.get(i);
            totalWidth += tr.getTextWidth();
            charsCount += tr.getCharsCount();
            this.regions.remove(i);
            i--;
        }
        TrcTimeRegion tail = new TrcTimeRegion(charsCount, duration);
        tail.setTextWidth(totalWidth);
        this.regions.add(tail);
    }

    /**
     * Orders sentences by offset-adjusted timestamp, adding one day (86,400,000 ms) to a sentence
     * flagged as next day so it sorts after same-day lines. The difference is cast to int.
     */
    @Override
    public int compareSentence(Sentence another) {
        long otherTime;
        long selfTime = isNextDay() ? getOffsetAdjustTimeStamp() + 86400000 : getOffsetAdjustTimeStamp();
        long anotherTime = another.getOffsetAdjustTimeStamp();
        if (another instanceof LrcSentence) {
            if (((LrcSentence) another).isNextDay()) {
                otherTime = anotherTime + 86400000;
                return (int) (selfTime - otherTime);
            }
        }
        otherTime = anotherTime;
        return (int) (selfTime - otherTime);
    }
}
