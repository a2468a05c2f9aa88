/*
 * Keeps one lyric file's metadata, in a LyricInfo that also holds the file path and time offsets,
 * together with the list of parsed sentences, and serves both through the Lyric interface. format
 * hands this object to NormalFormattedLyric or LrcFormattedLyric, which read the sentences back
 * through count and getSentenceAt. A reason sentence can be put at index 0 and taken out again;
 * toString skips it and sentences excluded from saving, and saveOffset rewrites the lyric file
 * from toString. Offset changes live only in info until saveOffset writes them, which resetOffset
 * does at once.
 */
package com.sl.whale.ttpod;

import android.text.TextUtils;

import com.selvanix.music.analytics.DeleteTrackUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 逐行描述歌词的每一句的时间戳及对应的歌词文本内容
 * <p/>
 * <pre>
 * LrcLyric lrcLyric = new LrcLyric(path);
 * lrcLyric.getSentenceList(). ...//对歌词集合进行操作
 * lrcLyric.format(...)//格式化歌词
 * </pre>
 */
public class LrcLyric implements Lyric {

    private final LyricInfo info;
    /**
     * getSentenceList returns this same list, so changes made by callers, such as a parser filling
     * it, change this lyric directly.
     */
    private final ArrayList<BaseSentence> sentences;

    public LrcLyric(String path) {
        info = new LyricInfo();
        info.setPath(path);
        sentences = new ArrayList<BaseSentence>(32);//保存解析后的歌词列表
    }

    @Override
    public int hashCode() {
        // Built only from info and the sentence count, matching equals, which also ignores
        // sentence content: two lyrics with equal info and the same number of lines compare equal.
        int result = 1;
        result = 31 * result + info.hashCode();
        return 31 * result + sentences.size();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null || object.getClass() != getClass()) {
            return false;
        }
        LrcLyric lrcLyric = (LrcLyric) object;
        if (!info.equals(lrcLyric.info)) {
            return false;
        }
        if (sentences.size() != lrcLyric.sentences.size()) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder string;
        string = new StringBuilder(info.toString());
        for (Sentence sentence : sentences) {
            if (!((BaseSentence) sentence).isReasonSentence() && !((BaseSentence) sentence).isExcludedFromSave()) {
                string.append(((BaseSentence) sentence).toString());
            }
        }
        return string.toString();
    }

    public int adjustOffset(int offsetms) {
        // Offset is in milliseconds; the change is kept in info and not written to the file until
        // saveOffset runs.
        return info.adjustOffset(offsetms);
    }

    public int resetOffset() {
        // isTrack is passed as true so the reset offset is written to the lyric file immediately,
        // when info reports it needs saving.
        int offsetms = info.resetOffset();
        saveOffset(true);
        return offsetms;
    }

    public boolean saveOffset(boolean isTrack) {
        boolean isSuccess = true;
        // Nothing is written, and true is returned, when info reports no pending offset, when
        // isTrack is false, or when the path is empty.
        if (info.needSaveOffset()) {
            String path = info.getPath();
            if (isTrack && !LyricUtils.isEmpty(path)) {
                DeleteTrackUtil.trackFileDelete(path, "LrcLyric-saveOffset");
                // The old file is deleted first; the new one starts with the ByteOrderMark bytes
                // followed by toString encoded as UTF-8. Any exception makes the result false and
                // is only logged.
                new File(path).delete();
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(path);
                    outputStream.write(ByteOrderMark.BYTES);
                    outputStream.write(toString().getBytes("UTF8"));
                    outputStream.flush();
                } catch (Exception e) {
                    isSuccess = false;
                    LogTrack.warning(e.getMessage());
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            LogTrack.warning(e.getMessage());
                        }
                    }
                }
            }
        }
        return isSuccess;
    }

    @Override
    public int count() {
        return sentences.size();
    }

    public ArrayList<BaseSentence> getSentenceList() {
        return sentences;
    }

    @Override
    public void setReasonSentence(String reason) {
        if (!TextUtils.isEmpty(reason) && sentences != null) {
            // Inserts only if the list is empty or does not already start with a reason sentence,
            // so repeated calls add at most one.
            if (sentences.isEmpty() || !sentences.get(0).isReasonSentence()) {
                long timeStamp = 0;
                if (sentences.size() > 0) {
                    BaseSentence firstSentence = sentences.get(0);
                    if (firstSentence != null) {
                        timeStamp = firstSentence.getTimeStamp();
                    }
                }
                BaseSentence cloneSentence;
                // A lyric that is also a LyricSource gets a TrcSentence, any other a BaseSentence.
                if (this instanceof LyricSource) {//TRC歌词使用TrcSentence
                    cloneSentence = new TrcSentence();
                } else {
                    cloneSentence = new BaseSentence();
                }
                cloneSentence.setText(reason);
                // The reason line starts at 0 and lasts until the first real line begins: a first
                // sentence at 12000 ms gives a reason sentence from 0 lasting 12000 ms. The
                // timestamp is cast to int.
                cloneSentence.setDuration((int) timeStamp);
                cloneSentence.setTimeStamp(0L);
                cloneSentence.setReasonSentence(true);
                sentences.add(0, cloneSentence);
            }
        }
    }

    @Override
    public void clearReasonSentence() {
        // Does nothing if the list is empty.
        if (sentences.isEmpty()) {
            return;
        }
        BaseSentence firstSentence = sentences.get(0);
        // Only a reason sentence at index 0 is removed, so calling this twice removes at most one
        // line.
        if (firstSentence.isReasonSentence()) {
            sentences.remove(0);
        }
    }

    public BaseSentence createSentence() {
        return new BaseSentence();
    }

    public BaseSentence getSentenceAt(int index) {
        try {
            // An out-of-range index yields a new empty sentence from createSentence instead of an
            // exception, which the formatters rely on when reading by index.
            return sentences.get(index);
        } catch (IndexOutOfBoundsException e) {
            return createSentence();
        }
    }

    @Override
    public Sentence getSentence(int index) {
        return getSentenceAt(index);
    }

    @Override
    public List<? extends Sentence> getSentences() {
        return getSentenceList();
    }

    @Override
    public Sentence newSentenceInstance() {
        return createSentence();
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
        // With no total time in info, the last sentence's timestamp plus 5000 ms is used: a last
        // line at 180000 ms gives 185000. With no sentences the result stays 0.
        if (totalTime == 0 && count() > 0) {
            totalTime = getSentenceList().get(
                    count() - 1).getTimeStamp()
                    + 5000;
        }
        return totalTime;
    }

    @Override
    public LyricInfo getInfo() {
        return info;
    }

    @Override
    public FormattedLyric format(int type, int lineWidth,
                                 OnMeasureTextListener listener) {
        FormattedLyric lyric = null;
        // TYPE_FORMATTED_NORMAL can still yield null, since NormalFormattedLyric.format returns
        // null for a line width under 10 or a null listener; any other type, including
        // TYPE_FORMATTED_TRANSLATE_IGONRE, returns null.
        switch (type) {
            case FormattedLyric.TYPE_FORMATTED_NORMAL:
                NormalFormattedLyric normalFormattedLyric = new NormalFormattedLyric(
                        this, lineWidth, listener);
                lyric = normalFormattedLyric.format();
                break;
            case FormattedLyric.TYPE_FORMATTED_MTV:
                LrcFormattedLyric mtvLyric = new LrcFormattedLyric(this, lineWidth, listener);
                lyric = mtvLyric.buildLyric();
                break;

            default:
                break;
        }
        return lyric;
    }
}
