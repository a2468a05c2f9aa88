/*
 * A lyric sentence whose text is divided into consecutive time regions, each with a character
 * count, a duration and a measured width. The regions follow text order, so each one's characters
 * begin where the previous region's characters end; toTagString, measureRegions and
 * getSeperateWidth all walk them this way. splitRegions copies the regions of a text slice into a
 * new sentence with scaled durations. setDuration merges trailing regions so they fit a shorter
 * duration. Without regions, the methods fall back to BaseSentence behaviour or do nothing.
 */
package com.sl.whale.ttpod;

import com.selvanix.music.util.logtrack.LogTrack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 带字时间标签的一句歌词
 */
public class TrcSentence extends BaseSentence {

    /**
     * Stays null until the first addRegion. A null value means the sentence has no word tags.
     */
    private ArrayList<TrcTimeRegion> regions;

    /**
     * 按时间戳比较，见{@link #compareTimeStamp(Sentence)}
     *
     * @param o 另一个sentence
     */
    @Override
    public int compareTo(Sentence o) {
        return compareTimeStamp((Sentence) o);
    }

    public TrcSentence() {

    }

    public TrcSentence(TrcSentence s) {
        super(s);
        // Regions are copied through Java serialization so the copy owns its own region objects.
        // If serialization fails, the error is logged and the copy has null regions.
        regions = (ArrayList<TrcTimeRegion>) deepCopy(s.regions);
    }

    private static <T> List<T> deepCopy(List<T> src) {
        if(src!=null){
            try{
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(byteOut);
                out.writeObject(src);
                ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
                ObjectInputStream inputStream = new ObjectInputStream(byteIn);
                return (List<T>) inputStream.readObject();
            }catch(IOException e){
                LogTrack.warning(e.getMessage());
            }catch(ClassNotFoundException e){
                LogTrack.warning(e.getMessage());
            }
        }
        return null;
    }

    public TrcSentence(long startTime, String text, int level, int position, int duration) {
        super(startTime, text, level, position, duration);
    }

    public ArrayList<TrcTimeRegion> getRegions() {
        return regions;
    }

    public void addRegion(TrcTimeRegion region) {
        if (regions == null) regions = new ArrayList<TrcTimeRegion>(8);
        regions.add(region);
    }

    /**
     * 所有句子或者子句的播放时间,单位毫秒
     *
     * @return 如果没有任何字标签，直接返回{@link #duration}
     */
    public int getTotalDuration() {
        if (regions == null) return duration;
        // For example, regions of 300, 200 and 500 ms give 1000, whatever the duration field
        // holds.
        return sumRegionDurations();
    }

    private int sumRegionDurations() {
        int total = 0;
        for (TrcTimeRegion region : regions) {
            total += region.getDuration();
        }
        return total;
    }

    private void addRegionOf(int charsCount, int duration) {
        TrcTimeRegion region = new TrcTimeRegion(charsCount, duration);
        addRegion(region);
    }

    @Override
    protected String toTagString() {
        if (regions == null) return text;
        int end;
        int start = 0;
        // Each region writes its duration followed by its characters. For example, text "ab" with
        // regions (1 char, 300) and (1 char, 200) gives "<300>a<200>b". The character counts must
        // not exceed the text length, or substring throws.
        StringBuilder sb = new StringBuilder(regions.size() * 7);
        for (TrcTimeRegion region : regions) {
            end = start + region.getCharsCount();
            sb.append(String.format("<%d>%s", region.getDuration(), text.substring(start, end)));
            start = end;
        }
        return sb.toString();
    }

    @Override
    public int getSeperateWidth(int drawOffset) {
        // drawOffset is a time in ms into the sentence. Finished regions add their full width, and
        // the region being played adds a proportional share. For example, widths 40 and 60 with
        // durations 400 and 600 at drawOffset 700 give 40 + 60*300/600 = 70. Past the last region,
        // the full width is returned.
        if (regions == null) return super.getSeperateWidth(drawOffset);
        int timer = 0;
        int duration = 0;
        int width = 0;
        for (TrcTimeRegion region : regions) {
            duration = region.getDuration();
            if (drawOffset <= timer + duration) {
                width += region.getTextWidth() * (drawOffset - timer) / duration;
                break;
            }
            timer += duration;
            width += region.getTextWidth();
        }
        return width;

    }

    /**
     * 按照字标签分割歌词，此方法只针对{@link #regions}字段，不对{@link #text}进行设置和测量
     *
     * @param newSentence  接收分割出的字标签的新句子
     * @param offset       在当前句子(sentence)的截取起始位置
     * @param sentenceSize 当前句子的截取长度
     * @return 第一个元素为新句子的时长，第二个元素为1时说明跳过了一颗空格
     */
    public int[] splitRegions(TrcSentence newSentence, int offset, int sentenceSize) {
        int totalDuration=0;
        int ret = 0;
        if (regions == null) {
            return new int[]{totalDuration, 0};
        }
        TrcTimeRegion region;
        int trcCountTotal;
        int end;
        // countTotalCounter is the text index where the current region begins, end is its
        // inclusive last index, and offsetEndTag is the slice's last index.
        int offsetEndTag = offset + sentenceSize - 1;
        int countTotalCounter = 0;
        // For example, with regions (2 chars, 400) and (3 chars, 600), no spaces, offset 1 and
        // size 3: the first region hits the second branch with countSize 1 and gives 200 ms. The
        // second region hits the tail case with count 2 and gives 400 ms, so the result is {600,
        // 0}.
        for (Iterator<TrcTimeRegion> i = regions.iterator(); i.hasNext(); ) {
            region = i.next();
            trcCountTotal = region.getCharsCount();
            int duration = region.getDuration();
            end = trcCountTotal == 0 ? countTotalCounter : countTotalCounter + trcCountTotal - 1;
            if (offset >= countTotalCounter && offsetEndTag <= end) {//新句完全落在一个字标签内
                if (trcCountTotal > 0) {
                    // The duration is scaled by the share of the region's characters the slice
                    // takes. A zero-character region keeps its whole duration.
                    duration = duration * sentenceSize / trcCountTotal;

                }
                newSentence.addRegionOf(sentenceSize, duration);
                totalDuration = duration;
                break;
            } else if (offset >= countTotalCounter && offset <= end) {//新行占用第一个字标签

                int countSize = trcCountTotal - offset + countTotalCounter;
                // Here the slice would begin with only the region's last character. If that
                // character is a space, no region is added, and ret = 1 tells the caller to drop
                // the leading space from its text.
                if (countSize == 1 && text.charAt(offset) == ' ') {//只剩一颗空格字符
                    ret = 1;
                } else {
                    if (offset != countTotalCounter) {//不是从该区域开头截取
                        duration = duration * countSize / trcCountTotal;
                    }
                    newSentence.addRegionOf(countSize, duration);
                    totalDuration = duration;
                }
            } else if (offset < countTotalCounter && offsetEndTag >= countTotalCounter) {
                // This region starts inside the slice. A zero-character region is copied with its
                // full duration.
                if (trcCountTotal == 0) {//没有时间标签，空行
                    newSentence.addRegionOf(0, duration);
                } else {
                    int count = offsetEndTag - countTotalCounter + 1;
                    if (count < trcCountTotal) {//尾行
                        //该空格也会算进来，一般空格只有属于一个标签，而这里无法给它加duration,就从该区域duration分配，之后区域也延后，
                        //感应不到，但一般不会把一个字标签占有多个字符，所以统一分配
                        if (trcCountTotal - count == 1 && text.charAt(end) == ' ') {
                        } else {
                            // The duration is scaled to the covered characters. The exception is
                            // when the one uncovered character is a trailing space; then the whole
                            // duration stays with this part.
                            duration = duration * count / trcCountTotal;
                        }

                        newSentence.addRegionOf(count, duration);
                        totalDuration = totalDuration + duration;
                        break;
                    } else {//完全包含
                        newSentence.addRegionOf(trcCountTotal, duration);
                        totalDuration = totalDuration + duration;
                        if (count == trcCountTotal) {//到行尾
                            break;
                        }
                    }

                }

            }
            // Zero-character regions do not advance the text position.
            countTotalCounter = trcCountTotal == 0 ? countTotalCounter : end + 1;

        }
        return new int[]{totalDuration, ret};
    }

    public void measureRegions(OnMeasureTextListener l) {
        // Each region is measured on its own substring, so the widths match the current text.
        // WordSplitLyric calls this after setText for that reason.
        if (regions == null) return;
        int start = 0;
        int end;
        for (TrcTimeRegion region : regions) {
            end = start + region.getCharsCount();
            region.setTextWidth(l.onMeasureText(text.substring(start, end)));
            start = end;
        }
    }

    @Override
    public void setDuration(int duration) {
        super.setDuration(duration);
        if (regions == null || regions.isEmpty()) {
            return;
        }
        // The first region whose cumulative end exceeds the new duration is merged with all later
        // regions into one region holding the remaining time. For example, regions of 300, 300 and
        // 300 with duration 500 become 300 and 200, and the second region holds the other two
        // regions' characters and widths.
        int sum = 0;
        int size = regions.size();
        for (int i = 0; i < size; i++) {
            TrcTimeRegion r = regions.get(i);
            sum += r.getDuration();
            if (sum > this.duration) {
                mergeRegionsFrom(i, this.duration - (sum - r.getDuration()));
                return;
            }
        }
    }

    private void mergeRegionsFrom(int start, int duration) {
        int widthSum = 0;
        int textSum = 0;
        // Removing from the end keeps the lower indices valid while the tail is summed.
        for (int i = regions.size() - 1; i >= start; i--) {
            TrcTimeRegion r = regions.get(i);
            widthSum += r.getTextWidth();
            textSum += r.getCharsCount();
            regions.remove(i);
        }
        TrcTimeRegion newR = new TrcTimeRegion(textSum, duration);
        newR.setTextWidth(widthSum);
        regions.add(newR);
    }

    /**
     * 获取和传入sentence间的start time差,正数说明此句在sentence句子之后,负数说明在之前
     */
    @Override
    public int compareTimeStamp(Sentence sentence) {
        // A sentence flagged as next day is shifted by 86400000 ms on either side before the
        // difference is taken. This puts it after same-day sentences with a later time of day.
        long thisStartTime = isNextDay() ? getOffsetAdjustTimeStamp() + 86400000L : getOffsetAdjustTimeStamp();
        long targetStartTime = sentence.getOffsetAdjustTimeStamp();
        targetStartTime = (sentence instanceof BaseSentence && ((BaseSentence) sentence).isNextDay()) ? targetStartTime + 86400000L : targetStartTime;
        return (int) (thisStartTime - targetStartTime);
    }
}
