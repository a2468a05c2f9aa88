/*
 * Holds a loaded lyric as a LyricInfo, which keeps metadata and offsets, plus a list of timed
 * LrcSentence lines. Most getters and the offset calls pass straight through to the info. format
 * hands this object to NormalFormattedLyric or MtvFormattedLyric, which read lines through
 * sentenceAt. A reason line can be put at index 0 and later removed, and saveOffset can rewrite
 * the lyric file from the text that toString builds.
 */
package com.selvanix.music.uikit.ttpod;

import android.text.TextUtils;

import com.selvanix.music.analytics.DeleteTrackUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LrcLyric implements Lyric {
    private LyricInfo info;
    private ArrayList<LrcSentence> sentences;

    public LrcLyric() {
    }

    @Override
    public Sentence getSentence(int row) {
        return sentenceAt(row);
    }

    @Override
    public List getSentences() {
        return getSentenceList();
    }

    /**
     * Built only from the info's hash and the number of lines, matching equals, which compares no
     * line content either.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + info.hashCode();
        result = 31 * result + sentences.size();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o != null && o.getClass() == getClass() && info.equals(((LrcLyric) o).info)
                && sentences.size() == ((LrcLyric) o).sentences.size();
    }

    @Override
    public String toString() {
        // Writes the info's text and then every line that is neither a reason line nor ignored;
        // saveOffset stores exactly this text, so a reason line is never written to the file.
        StringBuilder text = new StringBuilder();
        text.append(info.toString());
        for (LrcSentence sentence : sentences) {
            if (!sentence.isReason() && !sentence.isIgnored()) {
                text.append(sentence.toString());
            }
        }
        return text.toString();
    }

    @Override
    public int adjustOffset(int delta) {
        return info.adjustOffset(delta);
    }

    @Override
    public int resetOffset() {
        // Returns the info's base offset after saveOffset(true) has rewritten the file.
        int resetOffset = info.getBaseOffset();
        saveOffset(true);
        return resetOffset;
    }

    @Override
    public boolean saveOffset(boolean remove) {
        boolean success = true;
        // Returns true without touching disk when the info is not writable, when remove is false
        // or when the path is empty; only the remove branch writes.
        if (info.isWritable()) {
            String path = info.getPath();
            if (remove && !LyricUtils.isEmpty(path)) {
                DeleteTrackUtil.trackFileDelete(path, "LrcLyric-saveOffset");
                // The old file is deleted and recreated at the same path, holding a UTF-8 byte
                // order mark followed by the toString text.
                new File(path).delete();
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(path);
                    out.write(Utf8Bom.utf8Bom);
                    byte[] content = toString().getBytes("UTF8");
                    out.write(content);
                    out.flush();
                } catch (Exception ex) {
                    // Any exception while opening or writing turns the result false and is only
                    // logged.
                    success = false;
                    LogTrack.warning(ex.getMessage());
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ex) {
                            LogTrack.warning(ex.getMessage());
                        }
                    }
                }
            }
        }
        return success;
    }

    @Override
    public int count() {
        return sentences.size();
    }

    /**
     * 外部一般不使用这个方法,使用sentenceAt(int pos)来获取
     */
    public ArrayList<LrcSentence> getSentenceList() {
        return sentences;
    }

    @Override
    public void setReasonSentence(String newText) {
        // Does nothing for empty text, a null list, or when index 0 already holds a reason line,
        // so at most one reason line is ever inserted.
        if (!TextUtils.isEmpty(newText) && sentences != null) {
            if (!sentences.isEmpty() && sentences.get(0).isReason()) {
                return;
            }

            // Takes the first line's time so the reason line placed at index 0 keeps the time
            // order that the binary search in LyricUtils.findSentenceIndex needs; with no lines
            // the time is 0.
            long timeStamp = 0;
            if (sentences.size() > 0) {
                LrcSentence sen = sentences.get(0);
                if (sen != null) {
                    timeStamp = sen.getTimeStamp();
                }
            }
            LrcSentence reason;
            if (this instanceof BasicLyricSource) {
                reason = new RegionSentence();
            } else {
                reason = new LrcSentence();
            }
            reason.setText(newText);
            reason.setTimeStamp((int) timeStamp);
            reason.setOffsetAdjustTimeStamp(0L);
            reason.setReason(true);
            sentences.add(0, reason);
        }
    }

    @Override
    public void clearReasonSentence() {
        // Removes a line only when it is a reason line at index 0, the place setReasonSentence
        // puts it.
        if (!sentences.isEmpty() && sentences.get(0).isReason()) {
            sentences.remove(0);
        }
    }

    @Override
    public LrcSentence newSentenceInstance() {
        return new LrcSentence();
    }

    /**
     * 返回指定pos位置的歌词对象，如果指定pos没有对应的歌词对象则返回一个新的歌词对象，
     * 永远不会返回null
     */
    public LrcSentence sentenceAt(int pos) {
        LrcSentence sentence;
        try {
            // Any index outside the list, negative ones too, yields a new instance from
            // newSentenceInstance, which is not added to the list.
            sentence = sentences.get(pos);
        } catch (IndexOutOfBoundsException e) {
            sentence = newSentenceInstance();
        }
        return sentence;
    }

    @Override
    public String getTitle() {
        return info.getTitle();
    }

    @Override
    public String getArtist() {
        return info.getArtist();
    }

    @Override
    public String getAlbum() {
        return info.getAlbum();
    }

    @Override
    public String getAuthor() {
        return info.getAuthor();
    }

    @Override
    public long getOriginalOffset() {
        return info.getOriginalOffset();
    }

    @Override
    public long getCurrentOffset() {
        return info.getCurrentOffset();
    }

    @Override
    public long getTotalTime() {
        long totalTime = info.getTotalTime();
        // With no total time in the info, the last line's time plus five seconds is used: a last
        // line at 180000 ms gives 185000 ms.
        if (totalTime == 0 && count() > 0) {
            totalTime = sentences.get(count() - 1).getTimeStamp() + 5 * 1000;
        }
        return totalTime;
    }

    @Override
    public LyricInfo getInfo() {
        return info;
    }

    @Override
    public FormattedLyric format(int fmtType, int maxWidth, OnMeasureTextListener measurer) {
        // Any other type, TYPE_FORMATTED_TRANSLATE_IGONRE included, gives null, and build can also
        // return null, so callers must check the result.
        FormattedLyric result = null;
        switch (fmtType) {
            case FormattedLyric.TYPE_FORMATTED_NORMAL:
                result = new NormalFormattedLyric(this, maxWidth, measurer).build();
                break;
            case FormattedLyric.TYPE_FORMATTED_MTV:
                result = new MtvFormattedLyric(this, maxWidth, measurer).build();
                break;
            default:
                break;
        }
        return result;
    }
}
