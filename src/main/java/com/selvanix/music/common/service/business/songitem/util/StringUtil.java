/*
 * Colors every case-insensitive, literal occurrence of each search term in a text with one
 * foreground color. By default this is skin_CA0, read from the current skin's resources.
 */
package com.selvanix.music.common.service.business.songitem.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.selvanix.music.common.service.R;
import com.selvanix.music.skin.SkinManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static CharSequence getHighLightCharSequence(CharSequence content, List<String> highlights) {
        return getHighLightCharSequence(content, highlights, SkinManager.getInstance().getSkinResources().getColor(R.color.skin_CA0));
    }


    /**
     * @param content         原始文本
     * @param highlights      需要高亮的文本
     * @param hightLightColor 高亮颜色
     * @return CharSequence
     */
    public static CharSequence getHighLightCharSequence(CharSequence content, List<String> highlights, int hightLightColor) {
        // Null content gives an empty string, and null highlights give a copy of the content
        // without spans. The returned builder is a new object, so the caller's content is left
        // unchanged.
        if (content == null) {
            return "";
        }

        SpannableStringBuilder result = new SpannableStringBuilder(content);
        if (null == highlights) {
            return result;
        }

        int startPos;
        int endPos;
        for (int i = 0; i < highlights.size(); i++) {
            // Each entry matches literally, as in SongCellUtil.highlight, so characters like '(' or
            // '.' in a search term are not read as a regex.
            String pattern = Pattern.quote(highlights.get(i));
            // Matching runs against the builder, whose text equals content. Spans set during the
            // loop do not change the text, so match positions stay valid.
            Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(result);
            while (matcher.find()) {

                startPos = matcher.start();
                endPos = matcher.end();
                result.setSpan(new ForegroundColorSpan(hightLightColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }
 
}
